package cn.dravilix.app.utils;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Coins earned today ("coin"), their records and their daily conversion into balance.
 */
public class CoinHelper {
    public static final String KeyCoinRecords = "CoinRecords";
    public static final String KeyCoinUpdateTime = "CoinUpdateTime";

    /**
     * 1000 coins are worth 1 yuan.
     */
    private static final BigDecimal CoinsPerYuan = new BigDecimal(1000);

    /**
     * Appends one credit (where it came from, when, how many coins) to the stored records.
     */
    public static void saveRecord(String source, long time, int coin) {
        MMKV mmkv = MMKV.defaultMMKV();
        try {
            JSONArray records = new JSONArray(mmkv.decodeString(KeyCoinRecords, "[]"));
            JSONObject record = new JSONObject();
            record.put("source", source);
            record.put("time", time);
            record.put("coin", coin);
            records.put(record);
            mmkv.encode(KeyCoinRecords, records.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCoinUpdateTime(long time) {
        MMKV.defaultMMKV().encode(KeyCoinUpdateTime, time);
    }

    public static String getStringCoin() {
        return String.valueOf(MMKV.defaultMMKV().decodeInt("coin"));
    }

    /**
     * Coins last changed on an earlier day become balance and "coin" starts again from 0; coins
     * of today stay coins.
     */
    public static void dailyCoinToBalance() {
        MMKV mmkv = MMKV.defaultMMKV();
        long updateTime = mmkv.decodeLong(KeyCoinUpdateTime);
        int coin = mmkv.decodeInt("coin");
        if (updateTime == 0 || coin == 0
                || Utils.isSameData(String.valueOf(System.currentTimeMillis()), String.valueOf(updateTime))) {
            return;
        }
        BalanceHelper.incrBalance(new BigDecimal(coin).divide(CoinsPerYuan));
        mmkv.encode("coin", 0);
    }
}

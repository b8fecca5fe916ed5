package cn.dravilix.app.utils;

import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The withdrawable balance in yuan, stored as a decimal string in MMKV under "Balance".
 */
public class BalanceHelper {
    private static final String KeyBalance = "Balance";

    private static BigDecimal getBalance() {
        return new BigDecimal(MMKV.defaultMMKV().decodeString(KeyBalance, "0"));
    }

    public static void incrBalance(BigDecimal amount) {
        MMKV.defaultMMKV().encode(KeyBalance, getBalance().add(amount).toPlainString());
    }

    /**
     * Two decimals, cut rather than rounded, so no fraction of a fen is ever shown as owned.
     */
    public static String getStringBalance() {
        return getBalance().setScale(2, RoundingMode.DOWN).toPlainString();
    }
}

/*
 * Helpers for a reward-style video app: calendar-day checks, random coin grants, hourly task and
 * treasure-chest limits built on fixed daily time boundaries, and package, status bar and network
 * queries. Coin, task and award state lives in the default MMKV store under the keys TotalCoin,
 * coin, TaskNum, TaskTotalNum, LastTaskTime, LastAwardTime and AwardNum. completeTask and
 * completeAward write the keys that getIsOver, getNextTime and getIsAwardOver read back, so the
 * checks reflect the latest completion. Changes are announced on the default EventBus as
 * ChangeBalanceEvent or WatchVideoEvent.
 */
package cn.dravilix.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.WatchVideoEvent;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Utils {
    /**
     * Cached version name; getVersion fills it once and queries the package manager again only
     * while it is null or empty.
     */
    static String sVersionName;
    /**
     * Last version code read by getVersionCode; it stays 0 until a query succeeds and keeps the
     * previous value if a later query fails.
     */
    static int sVersionCode = 0;



    /**
     * Both strings must be decimal epoch milliseconds; a null or non-numeric value makes the Long
     * constructor throw, and the catch turns that into false.
     */
    public static boolean isSameData(String time1, String time2) {
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long lt1 = new Long(time1);
            Long lt2 = new Long(time2);
            // Formatting and parsing back drops the milliseconds and fixes the date in the default
            // time zone before the day comparison.
            String sb1 = dateFormat1.format(lt1);
            String sb2 = dateFormat2.format(lt2);
            Date date1 = dateFormat1.parse(sb1);
            Date date2 = dateFormat2.parse(sb2);
            cal1.setTime(date1);
            cal2.setTime(date2);
            return isSameDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // ERA and YEAR must match as well as DAY_OF_YEAR, because day 45 of two different
            // years would otherwise compare equal.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }



    /**
     * The tier is picked by totalCoin, which must lie in [60000, 100000); any other value gives 0
     * coins, but that 0 is still stored, recorded and announced.
     */
    public static int getRedCoin(int totalCoin, String source) {
        int coin = 0;
        Random mrandom = new Random();
        // Each tier narrows the random draw with a modulo: for 60000..64999, nextInt(3000) gives
        // 0..2999, % 1001 gives 0..1000, and + 2000 yields 2000..3000 coins.
        if (60000 <= totalCoin && totalCoin < 65000) {
            coin = mrandom.nextInt(3000) % 1001 + 2000;
        } else if (65000 <= totalCoin && totalCoin < 80000) {
            // Same scheme: 0..999 % 301 + 700 gives 700..1000, and the later tiers give 400..500,
            // 50..100, 10..50 and finally exactly 1.
            coin = mrandom.nextInt(1000) % 301 + 700;
        } else if (80000 <= totalCoin && totalCoin < 90000) {
            coin = mrandom.nextInt(500) % 101 + 400;
        } else if (90000 <= totalCoin && totalCoin < 95000) {
            coin = mrandom.nextInt(100) % 51 + 50;
        } else if (95000 <= totalCoin && totalCoin < 99000) {
            coin = mrandom.nextInt(50) % 41 + 10;
        } else if (99000 <= totalCoin && totalCoin < 100000) {
            coin = 1;
        }
        // The lifetime total and the spendable balance are separate keys; both grow by the same
        // amount, and a missing key reads as 0.
        int total = MMKV.defaultMMKV().decodeInt("TotalCoin");
        MMKV.defaultMMKV().encode("TotalCoin", total + coin);

        int balance = MMKV.defaultMMKV().decodeInt("coin");
        MMKV.defaultMMKV().encode("coin", balance + coin);

        CoinHelper.saveRecord(source, System.currentTimeMillis(), coin);

        CoinHelper.setCoinUpdateTime(System.currentTimeMillis());

        // Listeners learn of the new balance only after both keys, the record and the update time
        // are written.
        EventBus.getDefault().post(new ChangeBalanceEvent());
        return coin;
    }




    public static long getTodayStartTime() {
        Calendar todayStart = Calendar.getInstance();
        // Only hour, minute and second are reset; the millisecond field keeps the value read from
        // the clock.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayOneTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 6);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayTwoTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 8);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayThreeTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 11);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayFourTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 12);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayFiveTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 14);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodaySixTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 16);
        todayStart.set(Calendar.MINUTE, 40);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodaySevenTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 18);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayEightTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 19);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayNineTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 20);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayTenTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 21);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayElevenTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 22);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayTwelveTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 23);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayLastTime() {
        Calendar todayStart = Calendar.getInstance();
        // HOUR_OF_DAY 24 is accepted by the lenient Calendar and rolls over to midnight at the
        // start of the next day.
        todayStart.set(Calendar.HOUR_OF_DAY, 24);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getTodayIndexTime(int index) {
        Calendar todayStart = Calendar.getInstance();
        // With index 24, as passed from the loops below when i is 23, this also gives the next
        // midnight.
        todayStart.set(Calendar.HOUR_OF_DAY, index);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * Builds 14 boundaries (0:00, 6:00, 8:00, 11:00, 12:00, 14:00, 16:40, 18:00, 19:00, 20:00,
     * 21:00, 22:00, 23:00, next midnight), which split the day into 13 award windows; a new list
     * is built on every call.
     */
    private static ArrayList<Long> getTimeList() {
        ArrayList<Long> timeList = new ArrayList<>();
        timeList.add(getTodayStartTime());
        timeList.add(getTodayOneTime());
        timeList.add(getTodayTwoTime());
        timeList.add(getTodayThreeTime());
        timeList.add(getTodayFourTime());
        timeList.add(getTodayFiveTime());
        timeList.add(getTodaySixTime());
        timeList.add(getTodaySevenTime());
        timeList.add(getTodayEightTime());
        timeList.add(getTodayNineTime());
        timeList.add(getTodayTenTime());
        timeList.add(getTodayElevenTime());
        timeList.add(getTodayTwelveTime());
        timeList.add(getTodayLastTime());
        return timeList;
    }

    public static boolean getIsOver() {
        long currentTime = System.currentTimeMillis();

        //最大时间段限制
        int totalNum = MMKV.defaultMMKV().decodeInt("TaskTotalNum");
        // Once 36 tasks are recorded in total, nothing else is checked and the limit holds.
        if (totalNum >= 36) {
            return true;
        }


        //当前处于第几个时间段

        int currentIndex = 0;
        //处于0-23点的哪个时间段
        for (int i = 0; i < 24; i++) {
            long times = getTodayIndexTime(i);
            long nexttimes = getTodayIndexTime(i + 1);
            // Hour slots are open at the start and closed at the end, so a time exactly on the
            // hour belongs to the previous slot.
            if (times < currentTime && nexttimes >= currentTime) {
                currentIndex = i;
            }
        }

        //上次完成任务时间
        long lastTaskTime = MMKV.defaultMMKV().decodeLong("LastTaskTime");
        //上次完成任务时间处于0-23点的哪个时间段
        int oldTimeIndex = 0;
        // LastTaskTime is matched only against today's slots; if it is 0 or from an earlier day no
        // slot matches and the index stays 0.
        for (int i = 0; i < 24; i++) {
            if (getTodayIndexTime(i) < lastTaskTime && getTodayIndexTime(i + 1) >= lastTaskTime) {
                L.e("iiiiiizzzzzz==>>" + i);
                oldTimeIndex = i;
            }
        }
        int value = MMKV.defaultMMKV().decodeInt("TaskNum");
        // Example: at 14:30, with the last task at 14:05 and TaskNum 9, both indexes are 14 and
        // the result is true until the next hour.
        return currentIndex == oldTimeIndex && value >= 9;
    }


    public static void completeTask() {
        int value = MMKV.defaultMMKV().decodeInt("TaskNum");
        int totalValue = MMKV.defaultMMKV().decodeInt("TaskTotalNum");
        // Start of the current hour, used to tell whether the previous task belongs to this slot.
        long slotStart = getTodayIndexTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // TaskNum goes back to 1, not 0, when it wraps or the last task lies before this hour
        // slot, because the task being completed now is the first one of the new slot; it stays
        // within 1..9.
        if (value >= 9 || MMKV.defaultMMKV().decodeLong("LastTaskTime") <= slotStart) {
            MMKV.defaultMMKV().encode("TaskNum", 1);
        } else {
            MMKV.defaultMMKV().encode("TaskNum", value + 1);
        }
        // The running total is never reset here; getIsOver and getNextTime compare it against 36.
        MMKV.defaultMMKV().encode("TaskTotalNum", totalValue + 1);
        // LastTaskTime is written after the check above, so that check sees the previous task's
        // time.
        MMKV.defaultMMKV().encode("LastTaskTime", System.currentTimeMillis());

        EventBus.getDefault().post(new WatchVideoEvent());
    }


    public static long getNextTime() {
        long currentTime = System.currentTimeMillis();
        long nextTime = 0;
        int totalNum = MMKV.defaultMMKV().decodeInt("TaskTotalNum");
        if (totalNum >= 36) {
            // At the limit, the wait is the time left until the next midnight.
            nextTime = getTodayLastTime() - currentTime;
        } else {
            for (int i = 0; i < 24; i++) {
                L.e("iiiiiiiiiiiiiiiiiiii----" + i);
                long times = getTodayIndexTime(i);
                if (times < currentTime && getTodayIndexTime(i + 1) >= currentTime) {
                    L.e("iiiiii==>>" + i);
                    // Example: at 14:30:00 the matched slot is 14, so the result is 15:00 minus
                    // now, 1,800,000 ms; if no slot matches the result stays 0.
                    nextTime = getTodayIndexTime(i + 1) - currentTime;
                }
            }
        }

        return nextTime;
    }

    public static boolean getIsAwardOver() {
        long lastTime = MMKV.defaultMMKV().decodeLong("LastAwardTime");
        long currentTime = System.currentTimeMillis();
        // A LastAwardTime of 0 means no award was recorded, so the award is never reported as
        // taken.
        if (lastTime != 0) {
            for (int i = 0; i < getTimeList().size(); i++) {
                L.e("ddddddddddddxxxxxxxx-->>" + i);
                if (i < getTimeList().size() - 1) {
                    L.e("dddddddddddd-->>" + i);


                    L.e("dddddddddddd-->>" + getTimeList().get(i));

                    L.e("dddddddddddd+++1-->>" + getTimeList().get(i + 1));

                    // True only when now and the last award lie in the same window; at 15:00 with
                    // the last award at 14:20 both lie in (14:00, 16:40].
                    if (currentTime > getTimeList().get(i) && currentTime <= getTimeList().get(i + 1)) {
                        if (lastTime > getTimeList().get(i) && lastTime <= getTimeList().get(i + 1)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }


    public static void completeAward() {

        // The time is stored first so that getIsAwardOver blocks the rest of the current window.
        MMKV.defaultMMKV().encode("LastAwardTime", System.currentTimeMillis());
        // AwardNum only grows, and the new count is what is passed to StatHelper.
        int num = MMKV.defaultMMKV().decodeInt("AwardNum", 0);
        MMKV.defaultMMKV().encode("AwardNum", num + 1);
        StatHelper.treasureChestTaskCompleted(num + 1);
    }

    public static long getNextAwardTime() {
        long currentTime = System.currentTimeMillis();
        long nextTime = 0;
        for (int i = 0; i < getTimeList().size(); i++) {
            // Example: at 15:00 the window is (14:00, 16:40], so the result is 6,000,000 ms; it
            // stays 0 when now lies on no window.
            if (i < getTimeList().size() - 1 && getTimeList().get(i) < currentTime && getTimeList().get(i + 1) >= currentTime) {
                nextTime = getTimeList().get(i + 1) - currentTime;
            }
        }
        return nextTime;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The name is looked up among the platform's own dimension resources; an identifier of 0
        // makes getDimensionPixelSize throw Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取版本名
     */
    public static String getVersion() {
        if (TextUtils.isEmpty(sVersionName)) {
            try {
                // Needs VideoApplication.context to be set; if this query fails, the method
                // returns the old value, which may be null.
                PackageInfo pinfo = VideoApplication.context.getPackageManager().getPackageInfo(VideoApplication.context.getPackageName(), 0);
                sVersionName = pinfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return sVersionName;
    }

    public static int getVersionCode() {
        try {
            // Queries on every call, unlike getVersion, and writes the result into the shared
            // field.
            PackageInfo packageInfo = VideoApplication.context.getPackageManager().getPackageInfo(VideoApplication.context.getPackageName(), 0);
            sVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return sVersionCode;
    }

    /**
     * Synchronized on the Utils class; returns null if the package lookup throws.
     */
    synchronized public static String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return packageName;
    }

    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo info[] = connectivityManager.getAllNetworkInfo();
            // 判断当前网络是否已经连接
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Any one network in the CONNECTED state is enough; an empty or null array
                    // gives false.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}

/*
 * Sends analytics events to a log service. Each public reporter method fixes a stat name, an event
 * name and a text, and may add a type, sub-type, value, sub-value and message. It passes them
 * through slsReport to statData, which builds a string map, and then to slsLog, which adds app,
 * user and device fields and hands the record to VideoApplication.logClient on a new thread.
 * Shared state lives in the default MMKV store: the user id and first-occurrence dates under
 * KeyAppFirstStartDate and KeyVideoFirstUnlockDate. Until init has stored the first-start date,
 * every event reports app_new_user as "0".
 */
package cn.dravilix.app.utils;

import android.provider.Settings;
import android.util.Log;

import cn.dravilix.app.VideoApplication;
import cn.dravilix.app.http.MainHttpUtil;

import com.aliyun.sls.android.producer.LogProducerResult;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds no instance state: every member is static, and anything that must outlive the process is
 * kept in MMKV rather than in fields.
 */
public class StatHelper {

    /**
     * Logcat tag used by mLog; getSimpleName resolves it to "StatHelper".
     */
    private static final String TAG = StatHelper.class.getSimpleName();

    /**
     * Written as stat_ver into every map built by statData, so each record carries this layout
     * marker.
     */
    private static final String StatVer = "V3";

    /**
     * MMKV keys holding a yyyy-MM-dd string recorded the first time the event happens.
     * setEventFirstDate never replaces a non-empty value, so each key keeps the first date
     * recorded.
     */
    public static final String KeyAppFirstStartDate = "AppFirstStartDate";
    public static final String KeyVideoFirstUnlockDate = "VideoFirstUnlockDate";

    /**
     * MMKV key for the user id. register writes it, and getUserId reads it for the user_id field
     * of every event.
     */
    public static final String KeyStUserId = "StUserId";

    /**
     * Task type labels. In the shown code, TaskTypeVideo is the one used: test passes it as the
     * stat_type of the coin-doubling events.
     */
    public static final String TaskTypeSign = "SignTask";
    public static final String TaskTypeDownload = "DownloadTask";
    public static final String TaskTypeVideo = "VideoTask";
    public static final String TaskTypeTreasureChest = "TreasureChestTask";

    /**
     * SDK labels passed as the sdk argument of the ad reporters and sent as stat_type. Only
     * AdSDKCustom changes behaviour, because it triggers the extra MainHttpUtil.adReport call.
     */
    public static final String AdSDKPangle = "穿山甲";
    public static final String AdSDKTuiA = "推啊";
    public static final String AdSDKYouLiangHui = "优量汇";
    public static final String AdSDKFengXing = "风行";
    public static final String AdSDKCustom = "自有广告";

    /**
     * Ad format labels, sent as stat_sub_type through the adType argument of the ad reporters.
     */
    public static final String AdTypeSplash = "开屏广告";
    public static final String AdTypeBanner = "Banner广告";
    public static final String AdTypeRewardVideo = "激励视频广告";
    public static final String AdTypeHorizontalInfoFlow = "横屏信息流广告";
    public static final String AdTypeVerticalInfoFlow = "竖屏信息流广告";
    public static final String AdTypeSmashEggs = "砸蛋互动广告";

    /**
     * Placement labels, sent as stat_sub_value through the position argument of the ad reporters.
     */
    public static final String AdPosAppStart = "启动APP";
    public static final String AdPosSignTaskCoinDoubling = "签到奖励翻倍";
    public static final String AdPosDownloadTaskCoinDoubling = "完成下载任务奖励翻倍";
    public static final String AdPosVideoTaskCoinDoubling = "看视频得金币翻倍";
    public static final String AdPosTreasureChestDoubling = "开宝箱翻倍";
    public static final String AdPosVipReceive = "领取会员";
    public static final String AdPosAppUnlock = "解锁应用";
    public static final String AdPosVideoUnlock = "解锁视频";
    public static final String AdPosDownloadTask = "下载任务";
    public static final String AdPosTreasureChestOpen = "开宝箱";
    public static final String AdPosTreasureChestRulePage = "开宝箱奖励页面";
    public static final String AdPosVideoPlayCompleted = "视频完成播放";
    public static final String AdPosVideoNinePlays = "观看9条视频";
    public static final String AdPosMineTab = "我的页面";
    public static final String AdPosTaskTab = "任务页面";

    /**
     * Each MMKV helper fetches the default instance on every call instead of caching it. encode
     * returns whether the write succeeded, but the callers in this file ignore that result.
     */
    private static boolean setIntKey(String key, int value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    private static int getIntKey(String key, int defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt(key, defaultValue);
    }

    /**
     * Long counterpart of setIntKey, writing to the same default MMKV instance.
     */
    private static boolean setLongKey(String key, long value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    private static long getLongKey(String key, long defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * The only writer used by the shown code: it stores the first-date strings and the user id.
     */
    private static boolean setStringKey(String key, String value) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    /**
     * Callers pass "" or the four-character text "null" as the default, so an unset key comes back
     * as a string, not as a Java null.
     */
    private static String getStringKey(String key, String defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeString(key, defaultValue);
    }

    /**
     * Wall-clock epoch milliseconds, so the result moves if the device clock is changed.
     */
    private static long getCurTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Start of the current day in the default time zone, computed by getOneDayZeroTime on a fresh
     * Date.
     */
    private static long getTodayZeroTime() {
        Date date = new Date();
        return getOneDayZeroTime(date);
    }

    /**
     * A null date yields 0 (the epoch) instead of throwing. Otherwise it uses a Calendar in the
     * default zone and time zone.
     */
    private static long getOneDayZeroTime(Date date) {
        if (date == null) {
            return 0;
        }

        // Calendar.getInstance is created per call, so concurrent callers do not share mutable
        // calendar state.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats the current moment with the given pattern in the default locale. If SimpleDateFormat
     * rejects the pattern, the exception is printed and null is returned, which is why callers
     * check for both null and empty. With "yyyy-MM-dd", the result is a ten-character zero-padded
     * string, so dates from this method compare correctly as plain strings.
     */
    private static String getDateTime(String pattern) {
        String dateTime = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateTime = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Absolute difference between two epoch-millisecond values, truncated to whole days, so
     * argument order does not matter. One day is 1000*60*60*24 = 86,400,000 ms, which fits in an
     * int. For example, 129,600,000 ms (36 hours) gives 1, and 86,399,999 ms gives 0.
     */
    private static int diffDaysByMillisecond(long date1, long date2) {
        long millisecond;
        if (date1 > date2) {
            millisecond = date1 - date2;
        } else {
            millisecond = date2 - date1;
        }
        // This early return gives the same 0 the division would produce.
        if (millisecond == 0) {
            return 0;
        }
        // Integer division drops any partial day before the cast to int.
        return (int) (millisecond / (1000 * 60 * 60 * 24));
    }

    /**
     * Info-level logcat line under TAG; the only visible outcome of a report's success or failure.
     */
    public static void mLog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Starts a new thread for every event, so reporting never blocks the caller. The stat map is
     * read later on that thread, so a caller must not change the map after passing it. The try
     * block covers only creating and starting the thread. Anything thrown inside run() happens on
     * the new thread, outside this catch.
     */
    public static void slsLog(HashMap<String, String> stat) {
        try {
            // Anonymous Runnable capturing stat. This compiles because the parameter is never
            // reassigned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fully qualified because android.util.Log is already imported for mLog.
                    com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
                    log.putContent("app_package_name", "com.nlfdc.net.nearme.gamecenter");
                    log.putContent("app_version_name", "6.3.0.0");
                    log.putContent("app_version_code", "20");
                    log.putContent("app_channel", VideoApplication.CHANNEL);
                    // These lookups run on the background thread when the record is built. They
                    // reflect the MMKV and settings state at that moment, not at the moment the
                    // caller raised the event.
                    log.putContent("app_cert_body", getAppCertBody());
                    log.putContent("app_from", "new_video_box");
                    // "1" only when the stored first-start date string equals today's formatted
                    // date; otherwise "0", including before init has stored a date.
                    log.putContent("app_new_user",  eventFirstDateIsToday(KeyAppFirstStartDate) ? "1" : "0");
                    log.putContent("user_id", getUserId());
                    log.putContent("device_id", getDeviceId());

                    // Copies the caller's fields after the common ones, in HashMap iteration
                    // order. The nine keys produced by statData never share a name with the common
                    // fields above.
                    for (String key : stat.keySet()) {
                        String value = stat.get(key);
                        log.putContent(key, value);
                    }

                    // A failed result only produces a logcat line; the event is not retried or
                    // queued again here.
                    LogProducerResult result = VideoApplication.logClient.addLog(log, 1);
                    if (result.isLogProducerResultOk()) {
                        mLog("SLS report ok");
                    } else {
                        mLog("SLS report fail");
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map with exactly nine keys: stat_ver plus the eight arguments. Values are stored as
     * given, including null.
     */
    public static HashMap<String, String> statData(String statName, String event,
            String text, String type, String subType, String value, String subValue, String message) {
        HashMap<String, String> stat = new HashMap<String, String>();
        stat.put("stat_ver", StatVer);
        stat.put("stat_name", statName);
        stat.put("stat_event", event);
        stat.put("stat_text", text);
        stat.put("stat_type", type);
        stat.put("stat_sub_type", subType);
        stat.put("stat_value", value);
        stat.put("stat_sub_value", subValue);
        stat.put("message", message);
        return stat;
    }

    /**
     * The slsReport overloads fill every missing trailing field with "", so each event has all
     * nine keys. For example, slsReport("App", "AppStart", text) sends stat_type through message
     * as "".
     */
    public static void slsReport(String statName, String event, String text) {
        HashMap<String, String> stat = statData(statName, event, text, "", "", "", "", "");
        slsLog(stat);
    }

    /**
     * Used by the coin-doubling reporters, which set only stat_type beyond the name, event and
     * text.
     */
    public static void slsReport(String statName, String event,
            String text, String type) {
        HashMap<String, String> stat = statData(statName, event, text, type, "", "", "", "");
        slsLog(stat);
    }

    /**
     * Used by the ad and task reporters. message stays "" because only the two failure reporters
     * supply one.
     */
    public static void slsReport(String statName, String event,
            String text, String type, String subType, String value, String subValue) {
        HashMap<String, String> stat = statData(statName, event, text, type, subType, value, subValue, "");
        slsLog(stat);
    }

    public static void slsReport(String statName, String event,
            String text, String type, String subType, String value, String subValue, String message) {
        HashMap<String, String> stat = statData(statName, event, text, type, subType, value, subValue, message);
        slsLog(stat);
    }

    /**
     * Order matters: the first-start date is written synchronously before appStart launches its
     * thread. On the very first launch, that event therefore already reports app_new_user as "1".
     */
    public static void init() {
        setEventFirstDate(KeyAppFirstStartDate);
        appStart();
    }

    /**
     * Returns the literal text "null" until register has stored an id.
     */
    public static String getUserId() {
        return getStringKey(KeyStUserId, "null");
    }

    /**
     * Reads ANDROID_ID through the content resolver of VideoApplication.context, so that context
     * must be set before any event is sent.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(VideoApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getEventFirstDate(String key) {
        return getStringKey(key, "");
    }

    /**
     * Writes today's date only when the key is absent or empty; later calls return without
     * touching the store. If getDateTime returns null or empty, nothing is stored, and the next
     * call tries again.
     */
    public static void setEventFirstDate(String key) {
        try {
            String date = getEventFirstDate(key);
            // Both checks are needed: getStringKey returns the default "" for an absent key, and
            // null is handled as well.
            if (date == null || date.equals("")) {
                String dateTime = getDateTime("yyyy-MM-dd");
                if (dateTime != null && !dateTime.equals("")) {
                    setStringKey(key, dateTime);
                    mLog("setEventFirstDate " + key + ":" + dateTime);
                } else {
                    mLog("setEventFirstDate getDateTime return null");
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a storage failure never reaches the
            // reporter that called this method.
            e.printStackTrace();
        }
    }

    /**
     * True only when both today's date and the stored date are non-empty and equal as strings. Any
     * exception, or a missing stored date, yields false.
     */
    public static boolean eventFirstDateIsToday(String key) {
        try {
            String todayDate = getDateTime("yyyy-MM-dd");
            String eventFirstDate = getEventFirstDate(key);
            if (todayDate != null && !todayDate.equals("")) {
                if (eventFirstDate != null && !eventFirstDate.equals("")) {
                    if (todayDate.equals(eventFirstDate)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lifecycle events share the stat name "App" and differ only by event and text; none of them
     * carries optional fields.
     */
    public static void appStart() {
        String statName = "App";
        String event = "AppStart";
        String text = "应用启动";
        slsReport(statName, event, text);
    }

    public static void appExit() {
        String statName = "App";
        String event = "AppExit";
        String text = "应用退出";
        slsReport(statName, event, text);
    }

    public static void appKill() {
        String statName = "App";
        String event = "AppKill";
        String text = "应用杀掉";
        slsReport(statName, event, text);
    }

    /**
     * Tab-opening events grouped under the stat name "AppTab".
     */
    public static void appHomeTabOpened() {
        String statName = "AppTab";
        String event = "AppHomeTabOpened";
        String text = "进入应用首页Tab";
        slsReport(statName, event, text);
    }

    public static void appTaskTabOpened() {
        String statName = "AppTab";
        String event = "AppTaskTabOpened";
        String text = "进入应用任务Tab";
        slsReport(statName, event, text);
    }

    public static void appMineTabOpened() {
        String statName = "AppTab";
        String event = "AppMineTabOpened";
        String text = "进入应用我的Tab";
        slsReport(statName, event, text);
    }

    /**
     * Stores the id before reporting, so this event and every later one carry it in user_id. An
     * empty id is stored as "" and then sent instead of "null".
     */
    public static void register(String userId) {
        setStringKey(KeyStUserId, userId);
        String statName = "App";
        String event = "StatRegister";
        String text = "统计注册";
        slsReport(statName, event, text);
    }

    /**
     * The AppUnlock group: prompt, click, one event per ad watched, completion, and completion
     * followed by closing the ad.
     */
    public static void appUnlockPrompt() {
        String statName = "AppUnlock";
        String event = "AppUnlockPrompt";
        String text = "应用解锁提示";
        slsReport(statName, event, text);
    }

    public static void appUnlockClick() {
        String statName = "AppUnlock";
        String event = "AppUnlockClick";
        String text = "点击应用解锁";
        slsReport(statName, event, text);
    }

    /**
     * sequence becomes the decimal string in stat_value, for example 2 becomes "2"; the other
     * optional fields stay "".
     */
    public static void appUnlockAds(int sequence) {
        String statName = "AppUnlock";
        String event = "AppUnlockAds";
        String text = "看广告解锁应用";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    public static void appUnlockCompleted() {
        String statName = "AppUnlock";
        String event = "AppUnlockCompleted";
        String text = "完成应用解锁";
        slsReport(statName, event, text);
    }

    /**
     * Separate event name from appUnlockCompleted, so both can be reported for one unlock.
     */
    public static void appUnlockCompletedCloseAd() {
        String statName = "AppUnlock";
        String event = "AppUnlockCompletedCloseAd";
        String text = "完成应用解锁关闭广告";
        slsReport(statName, event, text);
    }

    /**
     * Reuses the event names of the AppUnlock group. Only the stat name "AppLureUnlock" tells
     * these records apart from plain app-unlock ones.
     */
    public static void appLureUnlockPrompt() {
        String statName = "AppLureUnlock";
        String event = "AppUnlockPrompt";
        String text = "应用诱惑解锁提示";
        slsReport(statName, event, text);
    }

    public static void appLureUnlockClick() {
        String statName = "AppLureUnlock";
        String event = "AppUnlockClick";
        String text = "点击应用诱惑解锁";
        slsReport(statName, event, text);
    }

    public static void appLureUnlockCompleted() {
        String statName = "AppLureUnlock";
        String event = "AppUnlockCompleted";
        String text = "完成应用诱惑解锁";
        slsReport(statName, event, text);
    }

    public static void vipReceivePrompt() {
        String statName = "VipReceive";
        String event = "VipReceivePrompt";
        String text = "会员领取提示";
        slsReport(statName, event, text);
    }

    /**
     * Same layout as appUnlockAds: the ad sequence number goes into stat_value.
     */
    public static void vipReceiveAds(int sequence) {
        String statName = "VipReceive";
        String event = "VipReceiveAds";
        String text = "看广告会员领取";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * Always reports VipReceived. A second event is added when a first video-unlock date has ever
     * been stored, on any day, not just today.
     */
    public static void vipReceived() {
        String statName = "VipReceive";
        String event = "VipReceived";
        String text = "会员领取成功";
        slsReport(statName, event, text);

        // Reads the date that videoUnlockCompleted records, so the extra event depends on an
        // earlier call to that method.
        String videoUnlockDate = getEventFirstDate(KeyVideoFirstUnlockDate);
        // The default is "", so an absent key fails this check and only the first event is sent.
        if (videoUnlockDate != null && !videoUnlockDate.equals("")) {
            statName = "VipReceive";
            event = "VipReceivedAfterVideoUnlock";
            text = "先解锁视频后领取会员";
            slsReport(statName, event, text);
        }
    }

    /**
     * New-user red-packet events; prompt and receipt share one stat name.
     */
    public static void newUserHongBaoPrompt() {
        String statName = "NewUserHongBao";
        String event = "NewUserHongBaoPrompt";
        String text = "新用户红包提示";
        slsReport(statName, event, text);
    }

    public static void newUserHongBaoReceived() {
        String statName = "NewUserHongBao";
        String event = "NewUserHongBaoReceived";
        String text = "新用户红包领取";
        slsReport(statName, event, text);
    }

    public static void videoUnlockPrompt() {
        String statName = "VideoUnlock";
        String event = "VideoUnlockPrompt";
        String text = "视频解锁提示";
        slsReport(statName, event, text);
    }

    /**
     * Records the first unlock date before reporting, so vipReceived sees it from this call
     * onward.
     */
    public static void videoUnlockCompleted() {
        setEventFirstDate(KeyVideoFirstUnlockDate);
        String statName = "VideoUnlock";
        String event = "VideoUnlockCompleted";
        String text = "完成视频解锁";
        slsReport(statName, event, text);
    }

    /**
     * Play start and completion share the stat name "VideoPlay"; neither carries optional fields.
     */
    public static void videoPlayStart() {
        String statName = "VideoPlay";
        String event = "VideoPlayStart";
        String text = "视频开始播放";
        slsReport(statName, event, text);
    }

    public static void videoPlayCompleted() {
        String statName = "VideoPlay";
        String event = "VideoPlayCompleted";
        String text = "视频完成播放";
        slsReport(statName, event, text);
    }

    /**
     * Each task start/completion pair puts its sequence number as a decimal string into
     * stat_value, with the same layout as appUnlockAds.
     */
    public static void signTaskStart(int sequence) {
        String statName = "SignTask";
        String event = "SignTaskStart";
        String text = "开始签到任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * Completion counterpart of signTaskStart; pairs are matched only by event name and sequence
     * value.
     */
    public static void signTaskCompleted(int sequence) {
        String statName = "SignTask";
        String event = "SignTaskCompleted";
        String text = "完成签到任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * Download task pair; same field layout as the sign task pair.
     */
    public static void downloadTaskStart(int sequence) {
        String statName = "DownloadTask";
        String event = "DownloadTaskStart";
        String text = "开始下载任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    public static void downloadTaskCompleted(int sequence) {
        String statName = "DownloadTask";
        String event = "DownloadTaskCompleted";
        String text = "完成下载任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * Video task pair; same layout.
     */
    public static void videoTaskStart(int sequence) {
        String statName = "VideoTask";
        String event = "VideoTaskStart";
        String text = "开始视频任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    public static void videoTaskCompleted(int sequence) {
        String statName = "VideoTask";
        String event = "VideoTaskCompleted";
        String text = "完成视频任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * Treasure-chest task pair; same layout.
     */
    public static void treasureChestTaskStart(int sequence) {
        String statName = "TreasureChestTask";
        String event = "TreasureChestTaskStart";
        String text = "开始宝箱任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    public static void treasureChestTaskCompleted(int sequence) {
        String statName = "TreasureChestTask";
        String event = "TreasureChestTaskCompleted";
        String text = "完成宝箱任务";
        String type = "";
        String subType = "";
        String value = sequence + "";
        String subValue = "";
        slsReport(statName, event, text, type, subType, value, subValue);
    }

    /**
     * The caller's label goes to stat_type. test passes TaskTypeVideo, so the field reads
     * "VideoTask".
     */
    public static void coinDoublingPrompt(String type) {
        String statName = "CoinReward";
        String event = "CoinDoublingPrompt";
        String text = "金币翻倍奖励提示";
        slsReport(statName, event, text, type);
    }

    /**
     * Receipt counterpart of coinDoublingPrompt with the same stat_type handling.
     */
    public static void coinDoublingReceived(String type) {
        String statName = "CoinReward";
        String event = "CoinDoublingReceived";
        String text = "金币翻倍奖励领取";
        slsReport(statName, event, text, type);
    }

    /**
     * Tab and report events use the stat name "MMVideo", while unlock and play events use
     * "MMVideoUnlock" and "MMVideoPlay".
     */
    public static void mmVideoTabOpened() {
        String statName = "MMVideo";
        String event = "MMVideoTabOpened";
        String text = "打开MM视频Tab";
        slsReport(statName, event, text);
    }

    /**
     * Shares its text with videoUnlockPrompt; only the stat name and event separate the two.
     */
    public static void mmVideoUnlockPrompt() {
        String statName = "MMVideoUnlock";
        String event = "MMVideoUnlockPrompt";
        String text = "视频解锁提示";
        slsReport(statName, event, text);
    }

    public static void mmVideoUnlockCompleted() {
        String statName = "MMVideoUnlock";
        String event = "MMVideoUnlockCompleted";
        String text = "完成视频解锁";
        slsReport(statName, event, text);
    }

    public static void mmVideoPlayStart() {
        String statName = "MMVideoPlay";
        String event = "MMVideoPlayStart";
        String text = "视频开始播放";
        slsReport(statName, event, text);
    }

    public static void mmVideoPlayCompleted() {
        String statName = "MMVideoPlay";
        String event = "MMVideoPlayCompleted";
        String text = "视频完成播放";
        slsReport(statName, event, text);
    }

    public static void mmVideoClickReport() {
        String statName = "MMVideo";
        String event = "MMVideoClickReport";
        String text = "点击视频举报";
        slsReport(statName, event, text);
    }

    /**
     * Image-set events follow the same split: "MMImage" for tab and report, and separate names for
     * unlock and browse.
     */
    public static void mmImageTabOpened() {
        String statName = "MMImage";
        String event = "MMImageTabOpened";
        String text = "打开MM图片Tab";
        slsReport(statName, event, text);
    }

    public static void mmImageUnlockPrompt() {
        String statName = "MMImageUnlock";
        String event = "MMImageUnlockPrompt";
        String text = "图集解锁提示";
        slsReport(statName, event, text);
    }

    public static void mmImageUnlockCompleted() {
        String statName = "MMImageUnlock";
        String event = "MMImageUnlockCompleted";
        String text = "完成图集解锁";
        slsReport(statName, event, text);
    }

    public static void mmImageBrowseStart() {
        String statName = "MMImageBrowse";
        String event = "MMImageBrowseStart";
        String text = "开始浏览图集";
        slsReport(statName, event, text);
    }

    public static void mmImageBrowseCompleted() {
        String statName = "MMImageBrowse";
        String event = "MMImageBrowseCompleted";
        String text = "图集浏览完毕";
        slsReport(statName, event, text);
    }

    public static void mmImageClickReport() {
        String statName = "MMImage";
        String event = "MMImageClickReport";
        String text = "点击图集举报";
        slsReport(statName, event, text);
    }

    /**
     * All cash-cow events share one stat name and differ only by event and text.
     */
    public static void cashCowTabOpened() {
        String statName = "CashCow";
        String event = "CashCowTabOpened";
        String text = "打开摇钱树Tab";
        slsReport(statName, event, text);
    }

    public static void cashCowUpgradePrompt() {
        String statName = "CashCow";
        String event = "CashCowUpgradePrompt";
        String text = "摇钱树升级提示";
        slsReport(statName, event, text);
    }

    public static void cashCowClickDownload() {
        String statName = "CashCow";
        String event = "CashCowClickDownload";
        String text = "摇钱树点击下载";
        slsReport(statName, event, text);
    }

    public static void cashCowCompletedDownload() {
        String statName = "CashCow";
        String event = "CashCowCompletedDownload";
        String text = "摇钱树完成下载";
        slsReport(statName, event, text);
    }

    /**
     * Show and click events for the ad after a video finishes playing, with no SDK, type or id
     * attached.
     */
    public static void videoPlayCompletedAdShow() {
        String statName = "VideoPlayCompletedAd";
        String event = "VideoPlayCompletedAdShow";
        String text = "视频完播后广告显示";
        slsReport(statName, event, text);
    }

    public static void videoPlayCompletedAdClick() {
        String statName = "VideoPlayCompletedAd";
        String event = "VideoPlayCompletedAdClick";
        String text = "视频完播后广告点击";
        slsReport(statName, event, text);
    }

    /**
     * The ad reporters map sdk to stat_type, adType to stat_sub_type, adId to stat_value and
     * position to stat_sub_value. sdk must be non-null: equals is called on it after slsReport has
     * already started its thread, so a null sdk leaves the event queued and then throws
     * NullPointerException.
     */
    public static void adLoadStart(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdLoadStart";
        String text = "广告开始加载";
        // The renaming into the generic field names keeps every ad event in the same column
        // layout.
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        // The comparison is by string content, so only the exact AdSDKCustom label sends the adId
        // and event name to MainHttpUtil as well.
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdLoadStart");
        }
    }

    public static void adLoadSuccess(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdLoadSuccess";
        String text = "广告加载成功";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdLoadSuccess");
        }
    }

    /**
     * The failure message goes into the message field of the log record. MainHttpUtil receives
     * only adId and the event name, not the message.
     */
    public static void adLoadFail(String sdk, String adType, String adId, String position, String message) {
        String statName = "Ad";
        String event = "AdLoadFail";
        String text = "广告加载失败";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue, message);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdLoadFail");
        }
    }

    /**
     * Show start, success and validity are separate events, so each stage of one display can be
     * counted independently.
     */
    public static void adShowStart(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdShowStart";
        String text = "广告开始展示";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdShowStart");
        }
    }

    public static void adShowSuccess(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdShowSuccess";
        String text = "广告展示成功";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdShowSuccess");
        }
    }

    public static void adShowValid(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdShowValid";
        String text = "广告展示有效";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdShowValid");
        }
    }

    /**
     * Like adLoadFail, this carries message only in the log record, not in the MainHttpUtil call.
     */
    public static void adShowFail(String sdk, String adType, String adId, String position, String message) {
        String statName = "Ad";
        String event = "AdShowFail";
        String text = "广告展示失败";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue, message);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdShowFail");
        }
    }

    public static void adSkip(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdSkip";
        String text = "点击广告跳过";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdSkip");
        }
    }

    /**
     * Same field layout as the other ad reporters, with its own event name.
     */
    public static void adClick(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdClick";
        String text = "点击广告下载";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdClick");
        }
    }

    public static void adClose(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdClose";
        String text = "点击广告关闭";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdClose");
        }
    }

    public static void adDownloadStart(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdDownloadStart";
        String text = "广告应用开始下载";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdDownloadStart");
        }
    }

    public static void adDownloadCompleted(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdDownloadCompleted";
        String text = "广告应用已下载";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdDownloadCompleted");
        }
    }

    public static void adAppInstalled(String sdk, String adType, String adId, String position) {
        String statName = "Ad";
        String event = "AdAppInstalled";
        String text = "广告应用已安装";
        String type = sdk;
        String subType = adType;
        String value = adId;
        String subValue = position;
        slsReport(statName, event, text, type, subType, value, subValue);
        if (sdk.equals(AdSDKCustom)) {
            MainHttpUtil.adReport(adId, "AdAppInstalled");
        }
    }

    /**
     * Fires every reporter with sample values. It runs init and then register with a sample id
     * that stays in MMKV and replaces any stored id. AppStart is sent twice: once from init and
     * once explicitly. It also stores the first video-unlock date permanently through
     * videoUnlockCompleted.
     */
    public static void test() {
        init();
        register("123456789");
        appStart();
        appExit();
        appKill();
        appHomeTabOpened();
        appTaskTabOpened();
        appMineTabOpened();
        appUnlockPrompt();
        appUnlockClick();
        appUnlockAds(1);
        appUnlockAds(2);
        appUnlockCompleted();
        appUnlockCompletedCloseAd();
        appLureUnlockPrompt();
        appLureUnlockClick();
        appLureUnlockCompleted();
        vipReceivePrompt();
        vipReceiveAds(1);
        vipReceiveAds(2);
        // Runs before videoUnlockCompleted below, so its extra event appears only if an unlock
        // date was already stored.
        vipReceived();
        newUserHongBaoPrompt();
        newUserHongBaoReceived();
        videoUnlockPrompt();
        videoUnlockCompleted();
        videoPlayStart();
        videoPlayCompleted();
        signTaskStart(1);
        signTaskCompleted(1);
        downloadTaskStart(1);
        downloadTaskCompleted(1);
        videoTaskStart(1);
        videoTaskCompleted(1);
        treasureChestTaskStart(1);
        treasureChestTaskCompleted(1);
        coinDoublingPrompt(TaskTypeVideo);
        coinDoublingReceived(TaskTypeVideo);
        mmVideoTabOpened();
        mmVideoUnlockPrompt();
        mmVideoUnlockCompleted();
        mmVideoPlayStart();
        mmVideoPlayCompleted();
        mmVideoClickReport();
        mmImageTabOpened();
        mmImageUnlockPrompt();
        mmImageUnlockCompleted();
        mmImageBrowseStart();
        mmImageBrowseCompleted();
        mmImageClickReport();
        cashCowTabOpened();
        cashCowUpgradePrompt();
        cashCowClickDownload();
        cashCowCompletedDownload();
        videoPlayCompletedAdShow();
        videoPlayCompletedAdClick();
        // Splash-ad sequence with a non-custom SDK label: these calls reach only the log service.
        adLoadStart(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adLoadSuccess(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adLoadFail(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart, "网络异常");
        adShowStart(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adShowSuccess(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adShowValid(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adShowFail(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart, "网络异常");
        adSkip(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adClick(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adDownloadStart(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adDownloadCompleted(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adAppInstalled(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        adClose(AdSDKPangle, AdTypeSplash, "887428249", AdPosAppStart);
        // Reward-video sequence, again with a non-custom SDK label, so these calls also reach only
        // the log service.
        adLoadStart(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adLoadSuccess(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adLoadFail(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock, "网络异常");
        adShowStart(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adShowSuccess(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adShowValid(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adShowFail(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock, "网络异常");
        adSkip(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adClick(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adDownloadStart(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adDownloadCompleted(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adAppInstalled(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        adClose(AdSDKPangle, AdTypeRewardVideo, "推广06_激励视频广告", AdPosAppUnlock);
        // Only this block uses AdSDKCustom, so each of its thirteen calls also triggers
        // MainHttpUtil.adReport with adId "1".
        adLoadStart(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adLoadSuccess(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adLoadFail(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted, "网络异常");
        adShowStart(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adShowSuccess(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adShowValid(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adShowFail(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted, "网络异常");
        adSkip(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adClick(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adDownloadStart(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adDownloadCompleted(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adAppInstalled(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
        adClose(AdSDKCustom, AdTypeHorizontalInfoFlow, "1", AdPosVideoPlayCompleted);
    }

    /**
     * Returns the same fixed string every time, so app_cert_body is identical in every event.
     */
    public static String getAppCertBody() {
        return "未知";
    }
}

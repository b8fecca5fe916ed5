/*
 * Checks the helper rules the screens rely on, calling ChannelAdId, Utils and the store directly
 * without starting any screen. ChannelAdId takes VideoApplication.CHANNEL when it is constructed,
 * so each case sets that field before creating one. The time rules work from LastTaskTime,
 * TaskNum, TaskTotalNum, LastAwardTime and AwardNum in the store.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.dravilix.app.utils.ChannelAdId;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.Utils;

import org.json.JSONArray;
import org.junit.Test;

/**
 * The rules the screens rest on: ad ids per channel, days, task and award windows, coin tiers.
 */
public class RulesTest extends AppTestBase {
    private static final long HOUR = 3600 * 1000;

    @Test
    public void adIdsFollowTheChannel() {
        // A listed channel maps to its own name and id set. An unlisted one keeps its raw name and
        // falls back to the 01 ids.
        VideoApplication.CHANNEL = "channel_215";
        ChannelAdId listed = new ChannelAdId();
        assertEquals("渠道215", listed.getChannelName());
        assertEquals("YOUR_SPLASH_CODE_ID_09", listed.getSplashAdId());
        assertEquals("YOUR_REWARD_CODE_ID_09", listed.getRewardAdId());
        assertEquals("YOUR_FEED_CODE_ID_09", listed.getFeedAdId());
        assertEquals("YOUR_FEED_SIGN_CODE_ID_09", listed.getFeedSignAdId());

        VideoApplication.CHANNEL = "channel_224";
        assertEquals("YOUR_REWARD_CODE_ID_05", new ChannelAdId().getRewardAdId());

        VideoApplication.CHANNEL = "channel_999";
        ChannelAdId unlisted = new ChannelAdId();
        assertEquals("channel_999", unlisted.getChannelName());
        assertEquals("YOUR_SPLASH_CODE_ID_01", unlisted.getSplashAdId());
        assertEquals("YOUR_FEED_SIGN_CODE_ID_01", unlisted.getFeedSignAdId());
    }

    @Test
    public void sameDayComparesCalendarDays() {
        long start = Utils.getTodayStartTime();
        // isSameData takes times as strings. Two times within today match, a second before today
        // does not, and a non-numeric string gives false instead of throwing.
        assertTrue(Utils.isSameData(String.valueOf(start + 1000), String.valueOf(start + 20 * HOUR)));
        assertFalse(Utils.isSameData(String.valueOf(start + 1000), String.valueOf(start - 1000)));
        assertFalse(Utils.isSameData("today", String.valueOf(start)));
    }

    @Test
    public void videoTasksAreLimitedPerHourAndPerDay() {
        long now = System.currentTimeMillis();
        // 8 tasks in the current hour is under the limit, and getNextTime gives the wait to the
        // next hour, between 0 and one hour.
        mmkv().encode("LastTaskTime", now);
        mmkv().encode("TaskNum", 8);
        assertFalse(Utils.getIsOver());
        long toNextHour = Utils.getNextTime();
        assertTrue(toNextHour > 0 && toNextHour <= HOUR);

        // The ninth task reaches the hourly limit, and TaskTotalNum counts it toward the day.
        Utils.completeTask();
        assertEquals(9, mmkv().decodeInt("TaskNum"));
        assertEquals(1, mmkv().decodeInt("TaskTotalNum"));
        assertTrue(Utils.getIsOver());

        Utils.completeTask();
        assertEquals(1, mmkv().decodeInt("TaskNum"));

        // A LastTaskTime in the previous hour restarts the hourly count, so a TaskNum of 3 becomes
        // 1 rather than 4.
        mmkv().encode("LastTaskTime", now - HOUR);
        mmkv().encode("TaskNum", 3);
        Utils.completeTask();
        assertEquals(1, mmkv().decodeInt("TaskNum"));

        // 36 tasks in a day is over the limit whatever the hour. The wait then runs to the end of
        // today, within a second.
        mmkv().encode("TaskTotalNum", 36);
        assertTrue(Utils.getIsOver());
        assertEquals(Utils.getTodayLastTime() - System.currentTimeMillis(), Utils.getNextTime(), 1000);
    }

    @Test
    public void oneChestPerAwardWindow() {
        // No chest has been opened in this window, and a window lasts at most six hours. One
        // completeAward closes the window, and a LastAwardTime before today opens it again.
        assertFalse(Utils.getIsAwardOver());
        long untilWindowEnds = Utils.getNextAwardTime();
        assertTrue(untilWindowEnds > 0 && untilWindowEnds <= 6 * HOUR);

        Utils.completeAward();
        assertTrue(Utils.getIsAwardOver());
        assertEquals(1, mmkv().decodeInt("AwardNum"));

        mmkv().encode("LastAwardTime", Utils.getTodayStartTime() - HOUR);
        assertFalse(Utils.getIsAwardOver());
    }

    @Test
    public void redCoinTiersFollowTotalCoin() throws Exception {
        // Each row holds a TotalCoin, then the lowest and highest grant: 60000 gives 2000 to 3000,
        // 99500 gives exactly 1, and 100000 or 1000 give nothing. Fifty draws per row cover the
        // random range.
        int[][] tiers = {{60000, 2000, 3000}, {70000, 700, 1000}, {85000, 400, 500}, {92000, 50, 100},
                {96000, 10, 50}, {99500, 1, 1}, {100000, 0, 0}, {1000, 0, 0}};
        for (int[] tier : tiers) {
            for (int i = 0; i < 50; i++) {
                mmkv().encode("TotalCoin", tier[0]);
                mmkv().encode("coin", 5);
                int coin = Utils.getRedCoin(tier[0], "看视频");
                assertTrue(tier[0] + " gave " + coin, coin >= tier[1] && coin <= tier[2]);
                // Each grant is added to both TotalCoin and coin; coin is reset to 5 before every
                // draw.
                assertEquals(tier[0] + coin, mmkv().decodeInt("TotalCoin"));
                assertEquals(5 + coin, mmkv().decodeInt("coin"));
            }
        }
        // Every call appends a record, zero grants included, so 8 rows of 50 draws give 400
        // records.
        JSONArray records = new JSONArray(mmkv().decodeString(CoinHelper.KeyCoinRecords));
        assertEquals(tiers.length * 50, records.length());
        assertEquals("看视频", records.getJSONObject(0).getString("source"));
    }
}

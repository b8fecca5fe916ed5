/*
 * Checks earning mode by driving the main feed, the chest view and the reward dialog through the
 * base class helpers, then reading the counters back from the shared store. Grants are random, so
 * each test takes the granted Coin from the dialog's arguments and checks every total against it.
 * The doubling checks need a fixed order: the reward dialog shows, its button starts an ad with a
 * Download code, the ad is watched, and only then does the claim button add the grant again.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dravilix.app.adapter.VideoOneAdapter.VideoViewHolder;
import cn.dravilix.app.dialog.VideoRewardDialog;
import cn.dravilix.app.ui.AwardShowActivity;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.CoinHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

/**
 * Earning mode, from 60000 TotalCoin: coins for watched videos, their doubling, the task limit
 * and the treasure chest.
 */
public class CoinsTest extends AppTestBase {

    /**
     * Runs before every test in this class. A TotalCoin of 60000 selects the 2000 to 3000 tier
     * that RulesTest also checks. AdvVideoNUm 2 with LockVideo true is the state in which
     * MainScreenTest sees no unlock prompt, so nothing covers the feed.
     */
    @Before
    public void earningMode() {
        mmkv().encode("TotalCoin", 60000);
        mmkv().encode("AdvVideoNUm", 2);
        mmkv().encode("LockVideo", true);
    }

    @Test
    public void aWatchedVideoEarnsCoinsThatAnAdDoubles() throws Exception {
        MainNewActivity main = openFeed();
        // Idling for one full media length lets the first video finish, which is when the reward
        // dialog is expected. Its actionType is 0 here, while the chest's reward dialog uses 1.
        idle(MEDIA_LENGTH_MS);
        VideoRewardDialog reward = dialog(main, "videoRewardDialog");
        int coin = reward.getArguments().getInt("Coin");
        assertEquals("0", reward.getArguments().getString("actionType"));
        assertTrue(coin >= 2000 && coin <= 3000);
        // Example: a grant of 2500 leaves TotalCoin at 62500 and coin at 2500, because coin is not
        // seeded in this test.
        assertEquals(60000 + coin, mmkv().decodeInt("TotalCoin"));
        assertEquals(coin, mmkv().decodeInt("coin"));
        assertEquals(1, mmkv().decodeInt("TaskTotalNum"));
        assertEquals("看视频", new JSONArray(mmkv().decodeString(CoinHelper.KeyCoinRecords)).getJSONObject(0).getString("source"));

        // The doubling button has to start the code 4 ad before the claim button can double
        // anything. After the ad is watched, claiming adds the same grant again, so a 2500 grant
        // ends at 65000 TotalCoin and 5000 coin, and the dialog is removed.
        click(dialogView(reward), "看视频金币翻倍");
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(4, ad.getIntExtra("Download", 0));
        assertEquals(coin, ad.getIntExtra("Coin", 0));
        watchAd(ad, true);
        click(dialogView(reward), "领取奖励");
        assertEquals(60000 + 2 * coin, mmkv().decodeInt("TotalCoin"));
        assertEquals(2 * coin, mmkv().decodeInt("coin"));
        assertFalse(reward.isAdded());
    }

    @Test
    public void overTheHourlyLimitTheButtonCountsDownInstead() {
        // A TaskNum of 9 with LastTaskTime in the current hour puts the hourly limit at its end,
        // as RulesTest shows with getIsOver. The extra second of idling lets the finished video be
        // handled, yet no dialog appears and TotalCoin stays at 60000.
        mmkv().encode("TaskNum", 9);
        mmkv().encode("LastTaskTime", System.currentTimeMillis());
        MainNewActivity main = openFeed();
        idle(MEDIA_LENGTH_MS + 1000);
        VideoViewHolder first = page(feed(main), 0);
        assertNull(dialog(main, "videoRewardDialog"));
        assertEquals(60000, mmkv().decodeInt("TotalCoin"));
        assertEquals(View.VISIBLE, first.videoButton.getVisibility());
        // Instead of a reward, the button shows the wait until the next window as hh:mm:ss.
        assertTrue(first.videoButton.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void theChestOpensOncePerWindowAndItsRewardDoubles() {
        MainNewActivity main = openFeed();
        // The chest view starts an ad with code 8. Watching it counts one chest in AwardNum and
        // sets AwardShowDialog, and meanwhile the chest label switches to a countdown.
        View chest = main.findViewById(R.id.rl_sign);
        assertEquals(View.VISIBLE, chest.getVisibility());
        chest.performClick();
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(8, ad.getIntExtra("Download", 0));
        watchAd(ad, true);
        assertEquals(1, mmkv().decodeInt("AwardNum"));
        assertTrue(mmkv().decodeBool("AwardShowDialog"));
        assertTrue(((TextView) main.findViewById(R.id.sign_text)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Resuming turns the pending AwardShowDialog flag into a reward dialog with actionType 1.
        // Its doubling ad uses code 10, where the video reward dialog uses code 4.
        resume(main);
        VideoRewardDialog reward = dialog(main, "videoRewardDialog");
        int coin = reward.getArguments().getInt("Coin");
        assertEquals("1", reward.getArguments().getString("actionType"));
        click(dialogView(reward), "看视频金币翻倍");
        Intent doubling = nextStarted(RewardActivity.class);
        assertEquals(10, doubling.getIntExtra("Download", 0));
        watchAd(doubling, true);
        click(dialogView(reward), "领取奖励");
        assertEquals(60000 + 2 * coin, mmkv().decodeInt("TotalCoin"));

        // A second click within the same window opens the chest page instead of an ad. The page's
        // button shows the next-chest countdown, and clicking it starts nothing.
        chest.performClick();
        AwardShowActivity page = follow(AwardShowActivity.class);
        TextView open = page.findViewById(R.id.open_award);
        assertTrue(open.getText().toString().startsWith("下次开宝箱 "));
        open.performClick();
        assertNull(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theChestPageOpensTheChestWhenTheWindowIsFree() {
        // When no chest has been opened yet, the page's button offers to open one, and its click
        // starts the code 8 ad and finishes the page.
        AwardShowActivity page = start(AwardShowActivity.class);
        TextView open = page.findViewById(R.id.open_award);
        assertEquals("开宝箱", open.getText());
        open.performClick();
        assertEquals(8, nextStarted(RewardActivity.class).getIntExtra("Download", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void givingUpTheDoublingIsOfferedAfterFourSeconds() {
        // AwardShowDialog alone makes the main screen show the chest reward dialog on start. The
        // close button gets no listener until 4 seconds have passed, then offers to give up the
        // doubling, and the dialog is dismissed once the looper idles.
        mmkv().encode("AwardShowDialog", true);
        MainNewActivity main = start(MainNewActivity.class);
        VideoRewardDialog reward = dialog(main, "videoRewardDialog");
        TextView close = dialogView(reward).findViewById(R.id.close);
        assertFalse(close.hasOnClickListeners());
        idle(4000);
        assertEquals("放弃翻倍", close.getText());
        close.performClick();
        idle(0);
        assertNull(dialog(main, "videoRewardDialog"));
    }
}

/*
 * Tests the video feed of MainNewActivity against the local backend's video-list and play
 * endpoints. It covers paging, load failure, a locked video, the reward ad at position 9, the red
 * packet at position 2, the VIP tip bar and pausing on EventBus events. Pages hold five videos,
 * and reaching the last loaded one fetches the next page. Tests set LockVideo to true when they
 * need videos to play without the unlock prompt. They seed TotalCoin at 60000 when the red packet
 * must stay away.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravilix.app.adapter.VideoOneAdapter;
import cn.dravilix.app.adapter.VideoOneAdapter.VideoViewHolder;
import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.TipDialog;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.event.PauseEvent;
import cn.dravilix.app.event.RestEvent;
import cn.dravilix.app.model.VideoEntity;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.utils.Utils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class VideoFeedTest extends AppTestBase {

    @Test
    public void theFeedPlaysTheFirstPageAndAppendsTheNextAtTheBottom() {
        mmkv().encode("LockVideo", true);
        MainNewActivity main = openFeed();
        RecyclerView feed = feed(main);
        // The first request returns five rows, and with LockVideo set the top video starts playing
        // at once.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertTrue(page(feed, 0).videoView.isPlaying());

        // Reaching position 4, the last of page one, requests page=2 and grows the list to ten.
        // Position 5 then holds id "6", the first video of page two.
        scrollTo(feed, 4);
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("video-list") && r.contains("page=2")));
        assertEquals("6", ((VideoEntity) ((VideoOneAdapter) feed.getAdapter()).getDataByPosition(5)).getId());
    }

    @Test
    public void aPageThatCannotBeLoadedShowsAToast() throws Exception {
        // Without videos.tsv the backend answers video-list with an error status, and the feed
        // shows this toast.
        Files.delete(dataDir.resolve("videos.tsv"));
        start(MainNewActivity.class);
        waitFor(() -> "视频加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLockedVideoPlaysOnlyAfterItsUnlockAd() {
        MainNewActivity main = openFeed();
        VideoViewHolder first = page(feed(main), 0);
        // Without LockVideo the first video stays still behind its cover, mantle and pause icon
        // until it is unlocked.
        assertFalse(first.videoView.isPlaying());
        assertEquals(View.VISIBLE, first.imageCover.getVisibility());
        assertEquals(View.VISIBLE, first.mImageMantle.getVisibility());
        assertEquals(View.VISIBLE, first.mPause.getVisibility());

        first.mPause.performClick();
        TipDialog tip = dialog(main, "TipDialog");
        // Tapping pause opens TipDialog and records VideoUnlockPrompt. The unlock ad carries
        // Download 7, and after it the video plays with both overlays gone.
        slogEvent("VideoUnlockPrompt");
        click(dialogView(tip), "看视频解锁");
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(7, ad.getIntExtra("Download", 0));
        watchAd(ad, true);
        idle(1000);
        assertTrue(first.videoView.isPlaying());
        assertEquals(View.GONE, first.mPause.getVisibility());
        assertEquals(View.GONE, first.mImageMantle.getVisibility());
    }

    @Test
    public void everyNinthPageShowsARewardAdFirst() {
        mmkv().encode("LockVideo", true);
        mmkv().encode("TotalCoin", 60000);
        MainNewActivity main = openFeed();
        RecyclerView feed = feed(main);
        scrollTo(feed, 4);
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
        scrollTo(feed, 9);
        View decor = main.getWindow().getDecorView();
        // At position 9 a close button covers the page, and id 10 has no counted play yet.
        assertNotNull(viewWithText(decor, "关闭"));
        assertEquals(0, server.playCount("10"));

        // The close is clicked only after the ad's full play time has run. Then the play of id 10
        // is counted once and the video starts.
        idle(TTRewardVideoAd.PLAY_TIME_MS);
        click(decor, "关闭");
        waitFor(() -> server.playCount("10") == 1);
        idle(500);
        assertTrue(page(feed, 9).videoView.isPlaying());
        assertNull(viewWithText(decor, "关闭"));
    }

    @Test
    public void aNinthPageWhoseAdCannotLoadPlaysAtOnce() {
        mmkv().encode("LockVideo", true);
        mmkv().encode("TotalCoin", 60000);
        MainNewActivity main = openFeed();
        RecyclerView feed = feed(main);
        scrollTo(feed, 4);
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
        // With the network down the ad cannot load, so position 9 plays without it, and its play
        // is still counted once.
        goOffline();
        scrollTo(feed, 9);
        waitFor(() -> server.playCount("10") == 1);
        idle(500);
        assertTrue(page(feed, 9).videoView.isPlaying());
    }

    @Test
    public void theThirdPageShowsTheRedPacketOnceBelow60000Coins() {
        mmkv().encode("LockVideo", true);
        MainNewActivity main = openFeed();
        RecyclerView feed = feed(main);
        scrollTo(feed, 2);
        // This test has no TotalCoin seed, so reaching position 2 opens a RedPacketDialog of type
        // "0". The video under the dialog stays paused.
        RedPacketDialog redPacket = dialog(main, "RedPacketDialog");
        assertEquals("0", redPacket.getArguments().getString("Type"));
        idle(1000);
        assertFalse(page(feed, 2).videoView.isPlaying());

        // Once dismissed, the packet does not come back when the feed scrolls away and returns,
        // and the video plays.
        redPacket.dismiss();
        scrollTo(feed, 3);
        scrollTo(feed, 2);
        assertNull(dialog(main, "RedPacketDialog"));
        assertTrue(page(feed, 2).videoView.isPlaying());
    }

    @Test
    public void theChestCountdownEndsWithTheScreen() {
        mmkv().encode("LockVideo", true);
        mmkv().encode("TotalCoin", 60000);
        mmkv().encode("LastAwardTime", System.currentTimeMillis());
        MainNewActivity main = openFeed();
        EventBus.getDefault().post(new ChangeBalanceEvent());
        idle(0);
        // The test has no assertion. It passes if running the clock a second past
        // Utils.getNextAwardTime(), after the activity is destroyed, raises nothing.
        controllerOf(main).pause().stop().destroy();
        idle(Utils.getNextAwardTime() + 1000);
    }

    @Test
    public void theTipBarOffersVipUntilItIsTaken() {
        MainNewActivity main = openFeed();
        View tips = main.findViewById(R.id.tips);
        TextView closeTips = main.findViewById(R.id.close_tips);
        assertEquals(View.GONE, tips.getVisibility());

        // AdvVideoNUm at 1 plus a RestEvent shows the bar with the VIP offer, and clicking it
        // opens UnlockVipDialog.
        mmkv().encode("AdvVideoNUm", 1);
        EventBus.getDefault().post(new RestEvent());
        idle(0);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("领取会员", closeTips.getText());
        closeTips.performClick();
        assertNotNull(dialog(main, "UnlockVipDialog"));

        // Once LockVideo is set, the bar instead offers to stop the reminder. That click hides the
        // bar and stores CloseTips.
        mmkv().encode("LockVideo", true);
        EventBus.getDefault().post(new RestEvent());
        idle(0);
        assertEquals("不再提示", closeTips.getText());
        closeTips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(mmkv().decodeBool("CloseTips"));
    }

    @Test
    public void leavingTheTabPausesAndComingBackResumes() {
        mmkv().encode("LockVideo", true);
        MainNewActivity main = openFeed();
        VideoViewHolder first = page(feed(main), 0);
        // PauseEvent stops the playing video, and RestEvent starts it again.
        EventBus.getDefault().post(new PauseEvent());
        idle(0);
        assertFalse(first.videoView.isPlaying());
        EventBus.getDefault().post(new RestEvent());
        idle(0);
        assertTrue(first.videoView.isPlaying());
    }
}

/*
 * Drives the tasks tab of MainNewActivity: daily sign-in, the download task, the watched-video
 * counter and the red-packet offer. Each test opens the tab with openTasks, clicks buttons by
 * their visible text, and checks both the shown text and the values stored through mmkv(). Reward
 * ads start as RewardActivity intents whose Download extra tells which reward they grant or
 * double, and are completed with watchAd. A new day is simulated by moving a stored last-time key
 * back by DAY and resuming the activity.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.RewardDialog;
import cn.dravilix.app.dialog.SignDialog;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.ui.me.CashoutActivity;
import cn.dravilix.app.utils.CoinHelper;
import cn.dravilix.app.utils.Utils;

import org.json.JSONArray;
import org.junit.Test;

public class TaskTabTest extends AppTestBase {
    /**
     * One day in milliseconds, 86,400,000, which still fits in int arithmetic before it widens to
     * long.
     */
    private static final long DAY = 24 * 3600 * 1000;

    /**
     * Starts the main screen, switches to the tasks tab by clicking tv_three, and idles once
     * before the caller reads the tab's views.
     */
    private MainNewActivity openTasks() {
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.tv_three).performClick();
        idle(0);
        return main;
    }

    private static String text(MainNewActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInCreditsCoinsThatAnAdDoublesOncePerDay() throws Exception {
        // TotalCoin starts at 60000. The red-packet test leaves it unset and gets a
        // RedPacketDialog on this tab.
        mmkv().encode("TotalCoin", 60000);
        MainNewActivity main = openTasks();
        click(main.getWindow().getDecorView(), "立即签到");
        SignDialog sign = dialog(main, "SignDialog");
        int coin = mmkv().decodeInt("coin");
        // The sign-in award lands somewhere in 2000–3000 coins, so later checks use the stored
        // value instead of a constant.
        assertTrue(coin >= 2000 && coin <= 3000);
        assertEquals(1, mmkv().decodeInt("Days"));
        assertTrue(mmkv().decodeBool("HasSign"));
        assertEquals("签到任务", new JSONArray(mmkv().decodeString(CoinHelper.KeyCoinRecords)).getJSONObject(0).getString("source"));

        click(dialogView(sign), "看视频金币翻倍");
        Intent ad = nextStarted(RewardActivity.class);
        // Download 3 marks the sign-in doubling ad. The download task's ad uses 1 and its reward
        // doubling uses 5.
        assertEquals(3, ad.getIntExtra("Download", 0));
        watchAd(ad, true);
        click(dialogView(sign), "领取奖励");
        // Claiming after the ad doubles the credit: a sign-in of 2400 becomes 4800, and my_coin
        // shows it too.
        assertEquals(2 * coin, mmkv().decodeInt("coin"));
        assertEquals("今日已签到", text(main, R.id.sign_button));
        assertEquals(String.valueOf(2 * coin), text(main, R.id.my_coin));

        // Moving LastSignTime one day back and resuming makes the tab offer sign-in again. Day, a
        // different key from Days, then reads 1.
        mmkv().encode("LastSignTime", System.currentTimeMillis() - DAY);
        resume(main);
        assertEquals("立即签到", text(main, R.id.sign_button));
        assertEquals(1, mmkv().decodeInt("Day"));
    }

    @Test
    public void aRecreatedSignDialogKeepsItsSignIn() {
        mmkv().encode("TotalCoin", 60000);
        MainNewActivity main = openTasks();
        click(main.getWindow().getDecorView(), "立即签到");
        int coin = mmkv().decodeInt("coin");
        // Recreating the activity restores the open SignDialog with the same +coin label and does
        // not sign in a second time: coin and Days keep their values.
        MainNewActivity again = (MainNewActivity) controllerOf(main).recreate().get();
        SignDialog sign = dialog(again, "SignDialog");
        assertEquals("+" + coin, ((TextView) dialogView(sign).findViewById(R.id.coin_num)).getText().toString());
        assertEquals(coin, mmkv().decodeInt("coin"));
        assertEquals(1, mmkv().decodeInt("Days"));
    }

    @Test
    public void aDownloadTaskIsDoneThroughItsAdAndClaimedOnce() {
        mmkv().encode("TotalCoin", 60000);
        MainNewActivity main = openTasks();
        click(main.findViewById(R.id.download_one_button), "去完成");
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(1, ad.getIntExtra("Download", 0));
        RewardActivity task = start(RewardActivity.class, ad);
        idle(500);
        // Clicking download inside the task ad sets FirstDownLoad. The first download task then
        // shows the claim text, while the second still shows its to-do text.
        click(task.getWindow().getDecorView(), "下载");
        assertTrue(mmkv().decodeBool("FirstDownLoad"));
        assertEquals("领取奖励", text(main, R.id.download_one_button));
        assertEquals("去完成", text(main, R.id.download_two_button));

        main.findViewById(R.id.download_one_button).performClick();
        RewardDialog reward = dialog(main, "RewardDialog");
        int coin = mmkv().decodeInt("coin");
        assertTrue(coin >= 2000);
        // The button already reads done once the reward dialog opens, so the task cannot be
        // claimed twice.
        assertEquals("已完成", text(main, R.id.download_one_button));
        click(dialogView(reward), "看视频金币翻倍");
        Intent doubling = nextStarted(RewardActivity.class);
        assertEquals(5, doubling.getIntExtra("Download", 0));
        watchAd(doubling, true);
        click(dialogView(reward), "领取奖励");
        assertEquals(2 * coin, mmkv().decodeInt("coin"));

        // Moving LastDownTime one day back resets the first download task on resume.
        mmkv().encode("LastDownTime", System.currentTimeMillis() - DAY);
        resume(main);
        assertEquals("去完成", text(main, R.id.download_one_button));
    }

    @Test
    public void theVideoTaskCountsWatchedVideosAndLeadsToTheFeed() {
        MainNewActivity main = openTasks();
        // The counter shows watched/36, and each Utils.completeTask raises it by one.
        assertEquals("今日已看视频 0/36", text(main, R.id.video_task_num));
        Utils.completeTask();
        idle(0);
        assertEquals("今日已看视频 1/36", text(main, R.id.video_task_num));
        main.findViewById(R.id.video_task_button).performClick();
        idle(0);
        // The video task button brings up the fragment tagged "0", the feed in the test's name.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
    }

    @Test
    public void theTaskTabOffersTheRedPacketUntilItIsTaken() {
        MainNewActivity main = openTasks();
        RedPacketDialog redPacket = dialog(main, "RedPacketDialog");
        // Type "1" is the tasks-tab offer; the feed's third page uses "0".
        assertEquals("1", redPacket.getArguments().getString("Type"));
        click(dialogView(redPacket), "立即领取");
        nextStarted(CashoutActivity.class);
        // Taking the packet opens CashoutActivity, sets the balance text to 60.00 and dismisses
        // the dialog.
        assertEquals("60.00", text(main, R.id.my_balance));
        assertFalse(redPacket.isAdded());

        // Leaving the tab and coming back does not offer the packet again.
        main.findViewById(R.id.tv_one).performClick();
        main.findViewById(R.id.tv_three).performClick();
        assertNull(dialog(main, "RedPacketDialog"));
    }
}

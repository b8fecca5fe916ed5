/*
 * Checks what RewardActivity does for each Download code it is started with, and which dialogs
 * start it with which code. Before each test the instance subscribes itself to the default
 * EventBus, collecting every posted event so posted can test for a type, and it unsubscribes
 * afterwards. The ad helper builds the start intent from a code and a coin amount, and watchAd
 * runs the ad to the end or closes it early. The store, the collected events and the logged stats
 * then show what the reward granted.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.UnlockDialog;
import cn.dravilix.app.dialog.UnlockNewDialog;
import cn.dravilix.app.dialog.UnlockVipDialog;
import cn.dravilix.app.event.DoubleBalanceEvent;
import cn.dravilix.app.event.DoubleRewardBalanceEvent;
import cn.dravilix.app.event.DoubleVideoBalanceEvent;
import cn.dravilix.app.event.DownLoadEvent;
import cn.dravilix.app.event.RestCurrentEvent;
import cn.dravilix.app.event.RestEvent;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;
import cn.dravilix.app.ui.fragment.ThreeFragment;
import cn.dravilix.app.ui.me.CashoutActivity;
import cn.dravilix.app.utils.BalanceHelper;
import cn.dravilix.app.utils.NoDoubleClickListener;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * RewardActivity's ad for each Download code, and the dialogs that open it.
 */
public class RewardAdsTest extends AppTestBase {
    /**
     * Filled by onEvent in posting order. JUnit makes a new instance per test, so events from one
     * test do not carry into the next.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registering needs at least one @Subscribe method. Here onEvent takes Object, so it
        // receives every posted event type.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering stops this instance from receiving events posted after the test ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Builds the intent a dialog would send: Download is the code the activity branches on, and
     * Coin is the amount a doubling ad may double.
     */
    private static Intent ad(int download, int coin) {
        return new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("Download", download).putExtra("Coin", coin);
    }

    private boolean posted(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    @Test
    public void theUnlockAdUnlocksTheAppOnce() {
        // The listener's lastClickTime is a static field that lives on across tests, so it is
        // zeroed before this test's first click.
        ReflectionHelpers.setStaticField(NoDoubleClickListener.class, "lastClickTime", 0L);
        MainNewActivity main = start(MainNewActivity.class);
        UnlockNewDialog unlock = dialog(main, "UnlockDialog");
        // The unlock button starts the code 9 ad. A full watch sets AdvVideoNUm to 1 and logs
        // AppUnlockCompletedCloseAd, and a second code 9 ad leaves it at 1, so the unlock counts
        // only once.
        click(dialogView(unlock), "看视频解锁应用");
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(9, ad.getIntExtra("Download", 0));
        watchAd(ad, true);
        assertEquals(1, mmkv().decodeInt("AdvVideoNUm"));
        slogEvent("AppUnlockCompletedCloseAd");

        resume(main);
        assertNotNull(dialog(main, "UnlockVipDialog"));
        watchAd(ad(9, 0), true);
        assertEquals(1, mmkv().decodeInt("AdvVideoNUm"));
    }

    @Test
    public void theOlderUnlockDialogStartsTheSameAd() {
        MainNewActivity main = start(MainNewActivity.class);
        // UnlockDialog is added by hand under its own tag, because the main screen shows
        // UnlockNewDialog under the UnlockDialog tag.
        main.getSupportFragmentManager().beginTransaction().add(new UnlockDialog(), "OldUnlock").commitNow();
        UnlockDialog unlock = dialog(main, "OldUnlock");
        click(dialogView(unlock), "看视频解锁应用");
        assertEquals(9, nextStarted(RewardActivity.class).getIntExtra("Download", 0));
    }

    @Test
    public void theVipAdLiftsTheVideoLockOnce() {
        // With one ad already watched, the main screen shows the VIP prompt. Its code 6 ad raises
        // AdvVideoNUm to 2, sets LockVideo, posts RestEvent and changes the close_tips text, and a
        // repeat ad leaves the count at 2.
        mmkv().encode("AdvVideoNUm", 1);
        MainNewActivity main = start(MainNewActivity.class);
        UnlockVipDialog vip = dialog(main, "UnlockVipDialog");
        click(dialogView(vip), "看视频领取会员");
        Intent ad = nextStarted(RewardActivity.class);
        assertEquals(6, ad.getIntExtra("Download", 0));
        watchAd(ad, true);
        assertEquals(2, mmkv().decodeInt("AdvVideoNUm"));
        assertTrue(mmkv().decodeBool("LockVideo"));
        assertTrue(posted(RestEvent.class));
        assertEquals("不再提示", ((TextView) main.findViewById(R.id.close_tips)).getText());

        watchAd(ad(6, 0), true);
        assertEquals(2, mmkv().decodeInt("AdvVideoNUm"));
    }

    @Test
    public void doublingAdsPostTheirEventOnlyForCoins() {
        // With Coin 0, codes 3, 4 and 5 post nothing. With 100 coins, codes 3, 10 and 5 each post
        // their own doubling event.
        watchAd(ad(3, 0), true);
        watchAd(ad(4, 0), true);
        watchAd(ad(5, 0), true);
        assertTrue(events.isEmpty());

        watchAd(ad(3, 100), true);
        assertTrue(posted(DoubleBalanceEvent.class));
        watchAd(ad(10, 100), true);
        assertTrue(posted(DoubleVideoBalanceEvent.class));
        watchAd(ad(5, 100), true);
        assertTrue(posted(DoubleRewardBalanceEvent.class));
    }

    @Test
    public void theDownloadBarAndTheRewardDoubleTheDownloadTaskOnce() {
        // Clicking the download bar and then letting the ad play out must post
        // DoubleRewardBalanceEvent exactly once, not once per path.
        RewardActivity activity = start(RewardActivity.class, ad(5, 100));
        idle(500);
        click(activity.getWindow().getDecorView(), "下载");
        idle(TTRewardVideoAd.PLAY_TIME_MS);
        assertEquals(1, events.stream().filter(DoubleRewardBalanceEvent.class::isInstance).count());
    }

    @Test
    public void anAdThatCannotLoadClosesItsScreen() {
        // With the network off the ad cannot load, and the screen finishes within half a second.
        goOffline();
        RewardActivity activity = start(RewardActivity.class, ad(7, 0));
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingAnAdBeforeItsRewardGrantsNothing() {
        // Closing the code 7 and code 8 ads before their reward posts no reset events and leaves
        // LastAwardTime at 0. Only a full code 7 watch posts RestCurrentEvent and logs
        // VideoUnlockCompleted.
        watchAd(ad(7, 0), false);
        watchAd(ad(8, 0), false);
        assertFalse(posted(RestCurrentEvent.class));
        assertFalse(posted(RestEvent.class));
        assertEquals(0, mmkv().decodeLong("LastAwardTime"));

        watchAd(ad(7, 0), true);
        assertTrue(posted(RestCurrentEvent.class));
        slogEvent("VideoUnlockCompleted");
    }

    @Test
    public void theDownloadBarCompletesADownloadTask() {
        // Code 2's download bar posts a DownLoadEvent carrying 2, stamps LastDownTime and records
        // click_reward_adv as the latest analytics event.
        RewardActivity activity = start(RewardActivity.class, ad(2, 0));
        idle(500);
        click(activity.getWindow().getDecorView(), "下载");
        DownLoadEvent event = (DownLoadEvent) events.stream().filter(DownLoadEvent.class::isInstance).findFirst().get();
        assertEquals(2, event.getNum());
        assertTrue(mmkv().decodeLong("LastDownTime") > 0);
        assertEquals("click_reward_adv", MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1).id);
    }

    @Test
    public void theClickPromptShowsWhenTheConfigAsksForIt() throws Exception {
        // With the default config, the prompt toast is added to toast_custom_parent.
        RewardActivity shown = start(RewardActivity.class, ad(1, 0));
        idle(500);
        ViewGroup parent = shown.findViewById(R.id.toast_custom_parent);
        waitFor(() -> parent.getChildCount() == 1);
        assertNotNull(viewWithText(parent, "点击下载试玩1分钟完成任务"));

        // The config is fetched on each start, so the test waits for the second /conf/list
        // request. It then sleeps and idles so the disabled prompt is applied before checking that
        // the parent is empty.
        setConfig("ad_click_prompt", "0");
        RewardActivity quiet = start(RewardActivity.class, ad(1, 0));
        idle(500);
        waitFor(() -> server.requests().stream().filter(r -> r.contains("/conf/list")).count() == 2);
        Thread.sleep(200);
        idle(0);
        assertEquals(0, ((ViewGroup) quiet.findViewById(R.id.toast_custom_parent)).getChildCount());
    }

    @Test
    public void theFeedRedPacketLeadsToTheTaskTabAndPaysOnce() {
        // LockVideo without two ads lets the feed show. Scrolling to item 2 brings up the red
        // packet, which stays open through a back press.
        mmkv().encode("LockVideo", true);
        MainNewActivity main = openFeed();
        scrollTo(feed(main), 2);
        RedPacketDialog redPacket = dialog(main, "RedPacketDialog");
        View packet = dialogView(redPacket);
        packet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        packet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(redPacket.getDialog().isShowing());

        // Claiming switches to the task tab, adds 60.00 to the balance without touching TotalCoin,
        // and sets hasGetRedPacket.
        click(packet, "立即领取");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof ThreeFragment);
        assertEquals("60.00", BalanceHelper.getStringBalance());
        assertEquals(60000, mmkv().decodeInt("TotalCoin"));
        assertTrue(mmkv().decodeBool("hasGetRedPacket"));

        // A second packet, even with TotalCoin zeroed, sends the user to the cashout page and
        // leaves the balance at 60.00, so the packet pays only once.
        mmkv().encode("TotalCoin", 0);
        RedPacketDialog again = new RedPacketDialog();
        Bundle args = new Bundle();
        args.putString("Type", "1");
        again.setArguments(args);
        again.show(main.getSupportFragmentManager(), "Again");
        idle(0);
        click(dialogView(again), "立即领取");
        nextStarted(CashoutActivity.class);
        assertEquals("60.00", BalanceHelper.getStringBalance());
    }

    @Test
    public void closingTheRedPacketIsLogged() {
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.tv_three).performClick();
        RedPacketDialog redPacket = dialog(main, "RedPacketDialog");
        // Closing the packet logs its event with the default user id 1000, grants no balance and
        // dismisses the dialog. The log is written in the background, hence the wait.
        dialogView(redPacket).findViewById(R.id.close).performClick();
        waitFor(() -> slog().stream().anyMatch(r -> "B0101-关闭红包".equals(r.optString("event_name"))));
        JSONObject record = slog().stream().filter(r -> "B0101-关闭红包".equals(r.optString("event_name"))).findFirst().get();
        assertEquals("1000", field(record, "user_id"));
        assertEquals("0.00", BalanceHelper.getStringBalance());
        assertNull(dialog(main, "RedPacketDialog"));
    }
}

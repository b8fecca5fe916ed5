/*
 * Drives MainNewActivity's tabs, prompts and daily resets, checking views, fragments found by tag
 * and values in the shared store. The four tabs' fragments carry the tags 0 to 3, and dialogs are
 * looked up by tag string, so the assertions depend on those tags. Several tests change the store
 * and then resume the activity, because the checks they exercise run on resume as well as on
 * start.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.dravilix.app.dialog.RedPacketDialog;
import cn.dravilix.app.dialog.VideoRewardDialog;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.fragment.FourNewFragment;
import cn.dravilix.app.ui.fragment.ThreeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTestBase {
    /**
     * One day in milliseconds, used to date stored times to yesterday. The product, 86400000, fits
     * in an int.
     */
    private static final long DAY = 24 * 3600 * 1000;

    @Test
    public void theLiveTabFollowsTheConfig() throws Exception {
        // The tab config is fetched in the background. The test waits until the server has logged
        // a /conf/tabs request, then sleeps and idles so the response is applied before the live
        // tab's visibility is read.
        setConfig("tv_live_tab", "0");
        MainNewActivity hidden = start(MainNewActivity.class);
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/conf/tabs")));
        Thread.sleep(200);
        idle(0);
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_playzb).getVisibility());

        setConfig("tv_live_tab", "1");
        // For the shown case it is enough to wait on the view itself, since the wait ends once the
        // view becomes visible.
        MainNewActivity shown = start(MainNewActivity.class);
        waitFor(() -> shown.findViewById(R.id.ll_playzb).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsShowTheirFragmentAndStyle() {
        MainNewActivity main = start(MainNewActivity.class);
        // The fourth tab button shows the fragment tagged 3 and hides tag 0. The selected tab's
        // indicator becomes VISIBLE while the others are INVISIBLE, not GONE.
        main.findViewById(R.id.tv_four).performClick();
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3") instanceof FourNewFragment);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_four_indicator).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_one_indicator).getVisibility());

        // Opening the task tab also shows a RedPacketDialog with Type 1.
        main.findViewById(R.id.tv_three).performClick();
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof ThreeFragment);
        RedPacketDialog redPacket = dialog(main, "RedPacketDialog");
        assertEquals("1", redPacket.getArguments().getString("Type"));

        main.findViewById(R.id.tv_one).performClick();
        idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_one_indicator).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheFragmentOfItsTab() {
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(R.id.tv_four).performClick();
        idle(0);
        // After moving to the fourth tab, recreating the screen must leave only the tag 0 fragment
        // visible, ignoring dialog fragments. It must also leave exactly one UnlockDialog, so
        // restored fragments are not stacked on top of new ones.
        MainNewActivity again = (MainNewActivity) controllerOf(main).recreate().get();
        idle(0);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && !(fragment instanceof DialogFragment)) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertEquals("0", shown.get(0).getTag());
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> "UnlockDialog".equals(fragment.getTag())).count());
    }

    @Test
    public void theUnlockPromptGivesWayToTheVipPromptAfterOneAd() {
        // With no ads watched the unlock prompt shows. One watched ad, picked up on the next
        // resume, swaps it for the VIP prompt, and two ads with LockVideo remove both.
        MainNewActivity main = start(MainNewActivity.class);
        assertNotNull(dialog(main, "UnlockDialog"));

        mmkv().encode("AdvVideoNUm", 1);
        resume(main);
        assertNull(dialog(main, "UnlockDialog"));
        assertNotNull(dialog(main, "UnlockVipDialog"));

        mmkv().encode("AdvVideoNUm", 2);
        mmkv().encode("LockVideo", true);
        resume(main);
        assertNull(dialog(main, "UnlockVipDialog"));
    }

    @Test
    public void theChestRewardDialogShowsOnceAfterTheChestAd() {
        mmkv().encode("TotalCoin", 60000);
        mmkv().encode("AdvVideoNUm", 2);
        mmkv().encode("LockVideo", true);
        // AwardShowDialog makes the start show the chest reward dialog with actionType 1. The
        // grant is added to TotalCoin at once and the flag is cleared, so the dialog shows only
        // once.
        mmkv().encode("AwardShowDialog", true);
        MainNewActivity main = start(MainNewActivity.class);
        VideoRewardDialog reward = dialog(main, "videoRewardDialog");
        assertEquals("1", reward.getArguments().getString("actionType"));
        int coin = reward.getArguments().getInt("Coin");
        assertTrue(coin >= 2000 && coin <= 3000);
        assertEquals(60000 + coin, mmkv().decodeInt("TotalCoin"));
        assertFalse(mmkv().decodeBool("AwardShowDialog"));
    }

    @Test
    public void aNewDayReopensTheDailyTasks() {
        // Every daily marker is dated to yesterday. Signing in then advances Day from 3 to 4 and
        // clears HasSign, and the download flags, TaskTotalNum and AwardNum all reset to zero.
        long yesterday = System.currentTimeMillis() - DAY;
        mmkv().encode("LastSignTime", yesterday);
        mmkv().encode("Day", 3);
        mmkv().encode("HasSign", true);
        mmkv().encode("LastDownTime", yesterday);
        mmkv().encode("FirstDownLoad", true);
        mmkv().encode("SecondDownloadCoin", true);
        mmkv().encode("LastTaskTime", yesterday);
        mmkv().encode("TaskTotalNum", 36);
        mmkv().encode("LastAwardTime", yesterday);
        mmkv().encode("AwardNum", 4);
        MainNewActivity main = start(MainNewActivity.class);
        assertEquals(4, mmkv().decodeInt("Day"));
        assertFalse(mmkv().decodeBool("HasSign"));
        assertFalse(mmkv().decodeBool("FirstDownLoad"));
        assertFalse(mmkv().decodeBool("SecondDownloadCoin"));
        assertEquals(0, mmkv().decodeInt("TaskTotalNum"));
        assertEquals(0, mmkv().decodeInt("AwardNum"));

        // A second resume on the same day must not advance Day again.
        resume(main);
        assertEquals(4, mmkv().decodeInt("Day"));

        // After day 7 the sign-in cycle wraps, so a new day sets Day to 0 rather than 8.
        mmkv().encode("LastSignTime", yesterday);
        mmkv().encode("Day", 7);
        resume(main);
        assertEquals(0, mmkv().decodeInt("Day"));
    }

    @Test
    public void theFirstBackOnlyShowsTheExitHint() {
        MainNewActivity main = start(MainNewActivity.class);
        // onKeyDown returns true to consume the first back press, shows the exit hint toast and
        // does not finish the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}

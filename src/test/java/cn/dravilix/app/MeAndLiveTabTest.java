/*
 * Checks the me tab's profile, coin, balance and cache views, and the live tab's channel list,
 * each opened by openTab on a fresh MainNewActivity. Coins and balance come from the shared store
 * and the coin and balance helpers, so each test seeds them before opening the tab. A coin value
 * dated to an earlier day becomes balance when the tab reads it. The live tab plays a channel only
 * after two unlock ads; before that it shows the VIP prompt.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravilix.app.dialog.UnlockVipDialog;
import cn.dravilix.app.event.ChangeBalanceEvent;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.listvideo.ListVideoView;
import cn.dravilix.app.ui.me.CashoutActivity;
import cn.dravilix.app.ui.playzhibo.SPlayZBActivity;
import cn.dravilix.app.utils.BalanceHelper;
import cn.dravilix.app.utils.CoinHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

public class MeAndLiveTabTest extends AppTestBase {
    private static final long DAY = 24 * 3600 * 1000;

    /**
     * Starts the main screen, clicks the given tab view id and idles once, so the fragment
     * transaction commits before any view is read.
     */
    private MainNewActivity openTab(int tab) {
        MainNewActivity main = start(MainNewActivity.class);
        main.findViewById(tab).performClick();
        idle(0);
        return main;
    }

    /**
     * Returns a TextView's text as a String for the equality checks.
     */
    private static String text(MainNewActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheProfileCoinsAndBalance() {
        MyInfoBean profile = new MyInfoBean();
        profile.setUid("100001");
        profile.setNickname("用户100001");
        profile.setFile_domain("http://static.app-one.example/");
        profile.setAvatar("avatar/boy/b1.jpg");
        mmkv().encode("person_info", profile);
        mmkv().encode("coin", 300);
        // Dating the coin value to now keeps it as coins. A balance of 1.5 shows with two
        // decimals, as 1.50, both on the me tab and on the cashout page.
        CoinHelper.setCoinUpdateTime(System.currentTimeMillis());
        BalanceHelper.incrBalance(new BigDecimal("1.5"));
        MainNewActivity main = openTab(R.id.tv_four);
        assertEquals("用户100001", text(main, R.id.nickname));
        assertEquals("用户ID:100001", text(main, R.id.identity));
        assertEquals("300", text(main, R.id.my_coin));
        assertEquals("1.50", text(main, R.id.my_balance));
        assertEquals("5.2.3", text(main, R.id.version_number));

        main.findViewById(R.id.Withdrawal_icon).performClick();
        CashoutActivity cashout = follow(CashoutActivity.class);
        assertEquals("1.50", ((TextView) cashout.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void withoutAProfileTheDefaultUserIdShows() {
        // With no person_info stored, the identity line falls back to user ID 1000.
        MainNewActivity main = openTab(R.id.tv_four);
        assertEquals("用户ID:1000", text(main, R.id.identity));
    }

    @Test
    public void coinsOfAnEarlierDayBecomeBalance() {
        // 5000 coins dated yesterday show as 0 coins and a balance of 5.00, so in this case 1000
        // coins become 1.00.
        mmkv().encode("coin", 5000);
        CoinHelper.setCoinUpdateTime(System.currentTimeMillis() - DAY);
        MainNewActivity main = openTab(R.id.tv_four);
        assertEquals("0", text(main, R.id.my_coin));
        assertEquals("5.00", text(main, R.id.my_balance));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolders() throws Exception {
        // A 2048-byte file in the cache folder reads as 2.00KB. Clicking the size deletes the file
        // and the size drops to 0.00B.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        MainNewActivity main = openTab(R.id.tv_four);
        assertEquals("2.00KB", text(main, R.id.cache_size));
        main.findViewById(R.id.cache_size).performClick();
        assertEquals("0.00B", text(main, R.id.cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void theTabsCanMakeTheirViewsAgain() {
        // Visiting the live, task and me tabs creates the fragments tagged 1, 2 and 3. Detaching
        // and reattaching them forces their views to be built again, and the new views must still
        // load the 10 channels and react to a ChangeBalanceEvent.
        MainNewActivity main = openTab(R.id.ll_playzb);
        main.findViewById(R.id.tv_three).performClick();
        main.findViewById(R.id.tv_four).performClick();
        idle(0);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment live = fragments.findFragmentByTag("1");
        Fragment tasks = fragments.findFragmentByTag("2");
        Fragment me = fragments.findFragmentByTag("3");
        fragments.beginTransaction().detach(live).detach(tasks).detach(me).commitNow();
        fragments.beginTransaction().attach(live).attach(tasks).attach(me).commitNow();
        assertEquals(10, ((RecyclerView) live.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        mmkv().encode("coin", 300);
        CoinHelper.setCoinUpdateTime(System.currentTimeMillis());
        // After 300 fresh coins are set, posting the event updates the coin label in both the me
        // fragment and the task fragment.
        EventBus.getDefault().post(new ChangeBalanceEvent());
        assertEquals("300", ((TextView) me.getView().findViewById(R.id.my_coin)).getText().toString());
        assertEquals("300", ((TextView) tasks.getView().findViewById(R.id.my_coin)).getText().toString());
    }

    @Test
    public void theLiveTabPlaysAChannelOnlyWithVip() {
        MainNewActivity main = openTab(R.id.ll_playzb);
        RecyclerView channels = main.findViewById(R.id.mRecyclerView);
        assertEquals(10, channels.getAdapter().getItemCount());
        TextView first = channels.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.item_title);
        assertEquals("河北卫视超清", first.getText());

        // The fragment count before the click marks the index of the next added fragment, so the
        // check targets the VIP prompt this click added.
        int fragments = main.getSupportFragmentManager().getFragments().size();
        channels.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.item_play).performClick();
        idle(0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(fragments) instanceof UnlockVipDialog);

        // Two watched unlock ads grant VIP. The same click then starts the player with the
        // channel's stream url, and the started player is playing after half a second.
        mmkv().encode("AdvVideoNUm", 2);
        channels.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.item_play).performClick();
        Intent play = nextStarted(SPlayZBActivity.class);
        assertEquals("http://223.110.243.173/PLTV/3/224/3221227215/index.m3u8", play.getStringExtra("url"));
        SPlayZBActivity player = start(SPlayZBActivity.class, play);
        idle(500);
        assertTrue(((ListVideoView) player.findViewById(R.id.video_view)).isPlaying());
    }
}

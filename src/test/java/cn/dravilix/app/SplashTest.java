/*
 * Starts SplashAdActivity against the test backend and checks the stored profile, the URLs it
 * settles on, and the order of splash ad, splash video and main screen. Registration runs in the
 * background, so the tests wait until person_info is stored before reading it.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.BackendServer;

import cn.dravilix.app.constant.HttpUrlConstants;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.model.MyInfoBean;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.SplashAdActivity;
import cn.dravilix.app.ui.listvideo.ListVideoView;
import cn.dravilix.app.utils.StatHelper;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestBase {
    /**
     * The ad's display time plus 1000 ms before it and 500 ms after, the idle needed for the ad to
     * be over.
     */
    private static final long UNTIL_AD_OVER = 1000 + TTSplashAd.DISPLAY_TIME_MS + 500;

    private static MyInfoBean profile() {
        return mmkv().decodeParcelable("person_info", MyInfoBean.class);
    }

    @Test
    public void theDeviceIsRegisteredWithTheServer() {
        // With a device id, the uid the server assigned becomes both the profile uid and the stats
        // user id, and the static url is taken from the response.
        setDeviceId(DEVICE_ID);
        start(SplashAdActivity.class);
        waitFor(() -> profile() != null);
        String uid = server.uidOf(DEVICE_ID);
        assertEquals(uid, profile().getUid());
        assertEquals(uid, StatHelper.getUserId());
        assertEquals("http://static.app-one.example/", HttpUrlConstants.getHttpStaticUrl());
    }

    @Test
    public void withoutADeviceIdTheGuestProfileIsStored() {
        // Without a device id, the guest profile is stored and its uid is used for stats.
        start(SplashAdActivity.class);
        waitFor(() -> profile() != null);
        assertEquals("20291202", profile().getUid());
        assertEquals("访客用户", profile().getNickname());
        assertEquals("20291202", StatHelper.getUserId());
    }

    @Test
    public void anErrorSwitchesToTheBackupUrl() throws Exception {
        // With the backend moved to port 8088, the primary url errors, and registration has to
        // succeed through the backup url on that port.
        server.stop();
        server = BackendServer.start(8088, dataDir);
        setDeviceId(DEVICE_ID);
        start(SplashAdActivity.class);
        waitFor(() -> profile() != null);
        assertEquals(server.uidOf(DEVICE_ID), profile().getUid());
        assertEquals("http://backup.example:8088/", MainHttpUtil.getHttpUrl());
    }

    @Test
    public void afterTheAdTheSplashVideoPlaysThenTheMainScreenOpens() {
        SplashAdActivity splash = start(SplashAdActivity.class);
        // After the ad the splash video plays, and nothing is started until it ends. Then the main
        // screen opens and the splash finishes.
        idle(UNTIL_AD_OVER);
        ListVideoView video = splash.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.isPlaying());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(MEDIA_LENGTH_MS);
        nextStarted(MainNewActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withLockVideoTheMainScreenOpensRightAfterTheAd() {
        // LockVideo skips the splash video: the view stays GONE and the main screen opens right
        // after the ad.
        mmkv().encode("LockVideo", true);
        SplashAdActivity splash = start(SplashAdActivity.class);
        idle(UNTIL_AD_OVER);
        nextStarted(MainNewActivity.class);
        assertEquals(View.GONE, splash.findViewById(R.id.videoView).getVisibility());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Subclassed by tests, which open activities through start or follow so closeAll can tear each one
 * down before the backend stops. Setup installs the device-like media and animation shadows,
 * copies the server's stub data into a per-test folder and points MainHttpUtil at the base URL.
 * Time moves only through idle and waitFor; waitFor also sleeps so replies from the backend can
 * arrive. The remaining helpers find views by text, open dialogs and ads, and read the SLS records
 * the app wrote to slog.data.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import cn.dravilix.app.adapter.VideoOneAdapter.VideoViewHolder;
import cn.dravilix.app.constant.HttpUrlConstants;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.ui.MainNewActivity;
import cn.dravilix.app.ui.RewardActivity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the backend of stubs/server on 8090 (a copy of its data per test) with
 * the app as Robolectric started it, and closes every activity a test opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared with AppLauncher so tests and hand runs see the same simulated video length that
     * actAsDevice installs.
     */
    static final int MEDIA_LENGTH_MS = AppLauncher.MEDIA_LENGTH_MS;
    static final String DEVICE_ID = "device-under-test";

    /**
     * TemporaryFolder gives each test its own directory, deleted afterwards, so edits by setConfig
     * or the server never reach stubs/server or the next test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected BackendServer server;
    protected Path dataDir;
    /**
     * Every activity opened through start, in opening order; closeAll walks this list.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Installed before any activity starts, so every video opened in the test already gets the
        // simulated length and first frame.
        AppLauncher.actAsDevice();
        dataDir = temp.newFolder("server").toPath();
        // Only these two files are copied; the server works on the copy, so a test may change it
        // freely.
        for (String name : new String[]{"videos.tsv", "config.properties"}) {
            Files.copy(Paths.get("stubs/server", name), dataDir.resolve(name));
        }
        server = BackendServer.start(8090, dataDir);
        // setHttpUrl is a static call, so the base URL is set again before each test rather than
        // taken from an earlier one.
        MainHttpUtil.setHttpUrl(HttpUrlConstants.getHttpUrl());
    }

    @After
    public void closeAll() {
        // Each controller gets its own try, so one activity that fails to close does not stop the
        // others or the server shutdown.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
        // Stopped last, after every recorded activity has been destroyed.
        server.stop();
    }

    protected static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    protected static void setDeviceId(String id) {
        // Writes ANDROID_ID into Robolectric's settings store; set it before the code that reads
        // the id runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The device loses its network; the local backend stays reachable. */
    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active NetworkInfo, checks based on getActiveNetworkInfo see the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected void setConfig(String key, String value) throws Exception {
        // Files.write truncates, so the copied config is replaced by this single key=value line
        // and its other keys are gone.
        Files.write(dataDir.resolve("config.properties"), (key + "=" + value + "\n").getBytes(StandardCharsets.UTF_8));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Only activities opened through start are known; one the app started itself must first be
        // opened with follow.
        throw new AssertionError("not started here: " + activity);
    }

    /** Leaves and comes back to the activity, as when an activity on top of it closes. */
    protected void resume(Activity activity) {
        // A full pause, stop, restart, resume cycle; idle(0) then runs what the callbacks posted.
        controllerOf(activity).pause().stop().restart().resume();
        idle(0);
    }

    /** The next activity the app started, which must be of the given type. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        // Consumes the recorded start, so successive calls must follow the order in which the app
        // started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity the app started last, as the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        // Passing the app's own intent keeps its extras, so the new activity sees what the app
        // sent.
        return start(type, nextStarted(type));
    }

    protected static void idle(long millis) {
        // Moves the looper clock forward by millis and runs every task due by then; idle(0) runs
        // only what is due now.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, giving the network real time. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives the backend and network threads time to answer; idleMainLooper
                // then runs the callbacks already due without moving the clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    protected static RecyclerView feed(MainNewActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    protected static VideoViewHolder page(RecyclerView feed, int position) {
        // Null when the position isn't laid out, so callers scroll to it first.
        return (VideoViewHolder) feed.findViewHolderForLayoutPosition(position);
    }

    /** The main screen once the first page of the feed is laid out and reported as played. */
    protected MainNewActivity openFeed() {
        MainNewActivity main = start(MainNewActivity.class);
        // Waits until the first page is bound and the backend has counted one play of video 1; the
        // extra half second lets the page settle.
        waitFor(() -> page(feed(main), 0) != null && server.playCount("1") == 1);
        idle(500);
        return main;
    }

    protected static void scrollTo(RecyclerView feed, int position) {
        feed.smoothScrollToPosition(position);
        // Gives the smooth scroll three seconds of looper time to finish.
        idle(3000);
    }

    /** The visible view that shows exactly this text. */
    protected static View viewWithText(View root, String text) {
        // A view that isn't VISIBLE hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched from last to first, so the match drawn on top wins.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest ancestor with a click listener, since the text often sits inside a
        // clickable container.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        // Runs pending tasks first because DialogFragment.show commits its transaction
        // asynchronously.
        idle(0);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static View dialogView(DialogFragment dialog) {
        // Requires the dialog to be created; before that getDialog returns null.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Plays the rewarded ad of a RewardActivity the app started: waits for it, lets it play to
     * its reward unless told not to, then closes it.
     */
    protected RewardActivity watchAd(Intent intent, boolean toTheEnd) {
        RewardActivity activity = start(RewardActivity.class, intent);
        // Half a second of looper time lets the ad start; with toTheEnd the clock also advances by
        // PLAY_TIME_MS, otherwise the close button is tapped early.
        idle(500);
        if (toTheEnd) {
            idle(TTRewardVideoAd.PLAY_TIME_MS);
        }
        click(activity.getWindow().getDecorView(), "关闭");
        return activity;
    }

    /** The records the SLS client wrote so far. */
    protected static List<JSONObject> slog() {
        List<JSONObject> records = new ArrayList<>();
        // One JSON object per line in the app's files dir; a missing file means no records yet,
        // and a line that isn't JSON fails the test.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slog.data");
        try {
            if (file.exists()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    records.add(new JSONObject(line));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return records;
    }

    /** Waits for the SLS record of the event and returns it. */
    protected static JSONObject slogEvent(String event) {
        // One-element array because the lambda can't assign a local variable; it carries the match
        // out of waitFor.
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            for (JSONObject record : slog()) {
                // The first matching record in file order is returned.
                if (event.equals(record.optString("stat_event"))) {
                    found[0] = record;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static long countEvents(String event) {
        // Reads the file once without waiting, so it counts only events already written.
        return slog().stream().filter(r -> event.equals(r.optString("stat_event"))).count();
    }

    protected static String field(JSONObject record, String key) {
        try {
            // getString throws on a missing key; this turns that into a test failure.
            return record.getString(key);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}

package cn.dravilix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's host for a run by hand (not a test; surefire leaves it out): starts the launcher
 * activity of the manifest under Robolectric, runs the main looper, follows each activity that
 * the app starts or finishes and prints each screen reached (activity, dialogs, visible texts).
 * A user's input comes from stdin, one command a line: "tap <text>" or "tap #<view id>",
 * "swipe" (next page of a list), "back", "wait <seconds>".
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** Length the simulated media player gives every video, as a device reads it from the file. */
    static final int MEDIA_LENGTH_MS = 6000;

    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    private int toastsShown;
    private String shown = "";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        actAsDevice();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2b9e8a7d6c40");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        run(15);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] command = line.split("\\s+", 2);
            switch (command[0]) {
                case "tap":
                    tap(command.length > 1 ? command[1] : "");
                    break;
                case "swipe":
                    swipe();
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    run(Integer.parseInt(command[1]));
                    continue;
                default:
                    System.out.println("unknown command");
                    continue;
            }
            run(3);
        }
    }

    /**
     * What the host does as a device would: view animations advance as frames are drawn (Robolectric's
     * own stepping would run the dialogs' animations that restart each other forever within one
     * instant), and each video has a length and shows its first frame at once.
     */
    static void actAsDevice() {
        ShadowView.setUseRealViewAnimations(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(MEDIA_LENGTH_MS, 100);
            info.scheduleInfoAtOffset(0, 3, 0);
            return info;
        });
    }

    /** Runs the app for the given seconds of its clock, giving the network real time too. */
    private void run(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(15);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            follow();
            print();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Starts what the app asked to start and closes what it finished. */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                stack.peek().pause().stop();
            }
            open(next);
        }
        boolean topClosed = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                if (controller == stack.peek()) {
                    controller.pause().stop();
                    topClosed = true;
                }
                controller.destroy();
                it.remove();
            }
        }
        if (topClosed && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The windows of the top activity, topmost last: its own, then each dialog shown over it. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        if (top() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    Dialog dialog = ((DialogFragment) fragment).getDialog();
                    if (dialog != null && dialog.isShowing()) {
                        windows.add(dialog.getWindow().getDecorView());
                    }
                }
            }
        }
        return windows;
    }

    /** Prints the screen when it changed, and each toast shown since the last call. */
    private void print() {
        StringBuilder screen = new StringBuilder();
        if (stack.isEmpty()) {
            screen.append("== no activity\n");
        } else {
            List<View> windows = windows();
            for (int i = 0; i < windows.size(); i++) {
                List<String> texts = new ArrayList<>();
                collectTexts(windows.get(i), texts);
                screen.append(i == 0 ? "== " + top().getClass().getSimpleName() : "   dialog")
                        .append(": ").append(String.join(" | ", texts)).append('\n');
            }
        }
        if (!screen.toString().equals(shown)) {
            shown = screen.toString();
            System.out.print(shown);
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps reach the topmost window only, as on a device. */
    private void tap(String target) {
        List<View> windows = windows();
        View view = find(windows.get(windows.size() - 1), target);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            System.out.println("nothing to tap: " + target);
            return;
        }
        view.performClick();
    }

    /** The last visible view drawn that shows the text, or has the id for "#name". */
    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        if (target.startsWith("#")) {
            return view.getId() > 0 && target.substring(1).equals(idName(view)) ? view : null;
        }
        return view instanceof TextView && ((TextView) view).getText().toString().equals(target) ? view : null;
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void swipe() {
        RecyclerView list = findList(top().getWindow().getDecorView());
        if (list == null) {
            System.out.println("nothing to swipe");
            return;
        }
        list.smoothScrollBy(0, list.getHeight());
    }

    private RecyclerView findList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key goes to the topmost window, as on a device. */
    private void back() {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

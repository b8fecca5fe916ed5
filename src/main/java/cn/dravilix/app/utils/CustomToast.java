package cn.dravilix.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravilix.app.R;

/**
 * A toast drawn inside the activity's own layout, so it can stay up longer than a system toast.
 */
public class CustomToast {
    private final ViewGroup parent;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public CustomToast(Activity activity, ViewGroup parent) {
        this.parent = parent;
        this.view = LayoutInflater.from(activity).inflate(R.layout.view_toast, parent, false);
    }

    /**
     * Shows the text for the given number of milliseconds.
     */
    public void show(String text, int duration) {
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        if (view.getParent() == null) {
            parent.addView(view);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, duration);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        parent.removeView(view);
    }
}

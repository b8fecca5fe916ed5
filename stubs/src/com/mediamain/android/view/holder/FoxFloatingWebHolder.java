/**
 * Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): floating ad. loadFloatingWebAd puts a
 * small solid "广告" placeholder over the host activity's bottom-end corner and reports onLoadSuccess
 * (posted on the main thread); a click reports onAdClick; destroy() removes it.
 */
package com.mediamain.android.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FoxFloatingWebHolder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity host;
    private TextView floatingView;
    private Runnable pending;

    FoxFloatingWebHolder() {
    }

    public void setFloatingHost(Activity activity) {
        host = activity;
    }

    /**
     * The key and secret are ignored here, since the placeholder loads nothing from the ad service
     * that the real holder signs in to.
     */
    public void setConfigInfo(String key, String secret) {
    }

    /** The slot and its sizes do not change the placeholder. */
    public void loadFloatingWebAd(int slotId, String userId, String a, String b, String c, String d,
                                  final FloatingWebAdLoadListener listener) {
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                ViewGroup content = host == null ? null : (ViewGroup) host.findViewById(android.R.id.content);
                if (content == null) {
                    listener.onLoadFailed(-1, "no floating host");
                    return;
                }
                removeView();
                floatingView = new TextView(host);
                floatingView.setText("广告");
                floatingView.setTextColor(Color.WHITE);
                floatingView.setGravity(Gravity.CENTER);
                floatingView.setPadding(24, 24, 24, 24);
                floatingView.setBackgroundColor(Color.rgb(0xF0, 0x80, 0x30));
                floatingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                content.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
                listener.onLoadSuccess();
            }
        };
        main.post(pending);
    }

    public void destroy() {
        if (pending != null) {
            main.removeCallbacks(pending);
            pending = null;
        }
        removeView();
        host = null;
    }

    private void removeView() {
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }

    /**
     * onCloseClick, onAdMessage and onAdActivityClose are never called in this stub, because the
     * placeholder has no close button, web page or ad activity; the real floating ad can report
     * each of them.
     */
    public interface FloatingWebAdLoadListener {
        void onAdClick();

        void onLoadSuccess();

        void onLoadFailed(int errorCode, String message);

        void onCloseClick();

        void onAdMessage(String message);

        void onAdActivityClose(String adSource);
    }
}

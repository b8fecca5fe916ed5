/**
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): splash ad. Its view is a solid colour
 * with the text "开屏广告"; once a listener is set it reports onAdShow, then onAdTimeOver after
 * DISPLAY_TIME_MS. A click on the view reports onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    /** How long the splash stays up before onAdTimeOver, in ms. */
    public static final long DISPLAY_TIME_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("开屏广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow(view, 0);
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        l.onAdTimeOver();
                    }
                }, DISPLAY_TIME_MS);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

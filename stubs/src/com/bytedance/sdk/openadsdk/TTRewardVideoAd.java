/**
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): reward video ad. showRewardVideoAd
 * covers the activity with a plain dark "广告" view, reports onAdShow, and after PLAY_TIME_MS reports
 * onVideoComplete then onRewardVerify with the slot's reward. "下载" reports onAdVideoBarClick;
 * "关闭" removes the view, cancels a pending reward and reports onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTRewardVideoAd {
    /** How long the video "plays" before the reward is granted, in ms. */
    public static final long PLAY_TIME_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private boolean showDownLoadBar;
    private RewardAdInteractionListener listener;
    private FrameLayout adView;

    private final Runnable finishPlaying = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVideoComplete();
                // The reward is always verified, with error code 0 and an empty message, whereas
                // the real SDK can report rewardVerify as false with an error.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
            }
        }
    };

    private final Runnable startPlaying = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdShow();
            }
            main.postDelayed(finishPlaying, PLAY_TIME_MS);
        }
    };

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setShowDownLoadBar(boolean show) {
        showDownLoadBar = show;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * No video plays: a fixed PLAY_TIME_MS timer stands in for playback over a view added to this
     * activity, while the real SDK opens its own player activity.
     */
    public void showRewardVideoAd(Activity activity) {
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        adView.setClickable(true); // swallow touches meant for the screen underneath

        TextView label = text(activity, "广告");
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (showDownLoadBar) {
            TextView bar = text(activity, "下载");
            bar.setBackgroundColor(Color.rgb(0x30, 0x80, 0xF0));
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }
            });
            adView.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        TextView close = text(activity, "关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        host.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        main.post(startPlaying);
    }

    private void close() {
        main.removeCallbacks(startPlaying);
        main.removeCallbacks(finishPlaying);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    private static TextView text(Activity activity, String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        t.setPadding(24, 24, 24, 24);
        return t;
    }

    /**
     * Nothing in this stub calls onVideoError or onSkippedVideo, which the real SDK calls when
     * playback fails or the video is skipped.
     */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}

/**
 * Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): banner ad view usable from layout XML.
 * loadAd shows a plain "广告" placeholder and reports onReceiveAd then onAdExposure (posted on the
 * main thread); a click reports onAdClick.
 */
package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mediamain.android.view.interfaces.FoxListener;

public class FoxStreamerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FoxListener listener;

    public FoxStreamerView(Context context) {
        super(context);
    }

    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(FoxListener l) {
        listener = l;
    }

    /**
     * The slot id and user id are ignored and no network call is made, while the real view fetches
     * the ad set up for that slot.
     */
    public void loadAd(int slotId, String userId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("广告");
                label.setGravity(Gravity.CENTER);
                label.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onReceiveAd();
                    listener.onAdExposure();
                }
            }
        });
    }
}

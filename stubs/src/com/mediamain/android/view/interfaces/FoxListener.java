/** Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): callbacks of a FoxStreamerView. */
package com.mediamain.android.view.interfaces;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd(int code, String message);

    void onLoadFailed();

    void onCloseClick();

    void onAdActivityClose(String message);

    void onAdClick();

    void onAdExposure();
}

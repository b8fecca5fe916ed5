/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): entry point that keeps the config it was initialised with. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The config passed to init, or null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }
}

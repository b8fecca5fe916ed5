/** Stand-in for the Umeng SDK (com.umeng.commonsdk): keeps the app key, channel and settings it was initialised with. */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String chan, int type, String secret) {
        appKey = key;
        channel = chan;
        deviceType = type;
        pushSecret = secret;
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
    public static String getAppKey() { return appKey; }
    public static String getChannel() { return channel; }
    public static int getDeviceType() { return deviceType; }
    public static String getPushSecret() { return pushSecret; }
}

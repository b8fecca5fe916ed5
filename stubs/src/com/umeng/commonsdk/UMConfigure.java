/** Stand-in for the Umeng SDK (com.umeng.commonsdk): keeps the channel it was initialised with. */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String channel;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String chan, int type, String secret) {
        channel = chan;
    }

    /** The channel the events are counted under. */
    public static String getChannel() {
        return channel;
    }
}

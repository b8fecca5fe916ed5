/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        // Nothing to ask for: the stand-in reads no device state and needs no permission.
    }
}

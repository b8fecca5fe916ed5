/** Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): SDK entry point that keeps the keys it was initialised with. */
package com.mediamain.android.view.base;

import android.app.Application;

public final class FoxSDK {
    private static Application application;
    private static String appKey;
    private static String appSecret;

    private FoxSDK() {
    }

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
        appSecret = secret;
    }

    public static Application getApplication() { return application; }
    public static String getAppKey() { return appKey; }
    public static String getAppSecret() { return appSecret; }
}

/** Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): SDK entry point; the placeholder ads need no set-up. */
package com.mediamain.android.view.base;

import android.app.Application;

public final class FoxSDK {

    private FoxSDK() {
    }

    public static void init(Application app, String key, String secret) {
    }
}

/** Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): factory for floating ad holders. */
package com.mediamain.android.view.holder;

public final class FoxNativeAdHelper {
    private FoxNativeAdHelper() {
    }

    /** A new holder on every call. */
    public static FoxFloatingWebHolder getFoxFloatingWebHolder() {
        return new FoxFloatingWebHolder();
    }
}

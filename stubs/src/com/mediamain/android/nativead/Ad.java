/** Stand-in for the Fox (TuiA) ad SDK (com.mediamain.android): ad data type; the app only declares a field of it. */
package com.mediamain.android.nativead;

public class Ad {
}

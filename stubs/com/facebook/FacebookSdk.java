// Stand-in for the Facebook SDK's start-up (not served): there is no SDK to start, so it does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}

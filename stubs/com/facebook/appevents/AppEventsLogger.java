// Stand-in for the Facebook SDK's app-event logger (not served): no events are sent, so it does nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}

/*
 * Starts ScreenOffService as soon as the application process is created, before any activity.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.app.Application;
import android.content.Intent;

public class FastChargeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, ScreenOffService.class));
    }
}

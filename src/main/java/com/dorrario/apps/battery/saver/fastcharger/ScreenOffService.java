/*
 * Keeps a screen on and off receiver registered for as long as the service lives: onCreate
 * registers it and onDestroy unregisters the same final instance. START_STICKY asks the system to
 * recreate the service after killing it, which registers the receiver again.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.ScreenReceiver;

/**
 * Keeps a ScreenReceiver registered while it runs: screen on and off can only be received by a
 * receiver registered at run time.
 */
public class ScreenOffService extends Service {

    /**
     * One instance is created with the service, so unregisterReceiver in onDestroy removes exactly
     * the object that onCreate registered.
     */
    private final ScreenReceiver screenReceiver = new ScreenReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        // Both actions go into one filter, so the single receiver is called for screen on and for
        // screen off.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored; all setup happens in onCreate, so repeated start calls do no more
        // work.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Once this runs, screen broadcasts no longer reach the receiver; ReceiversTest relies on
        // this.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can't bind; the service only runs when started.
        return null;
    }
}

/*
 * Tests the background launches of the charging screen: screen on and off through
 * ScreenOffService's receiver, and power connect and disconnect through a receiver the charging
 * screen reacts to. A launch counts when the next started activity is MainActivity with its flag
 * extra set.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Launches from the background: the screen receiver (L) and the power receiver (K). */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertChargingScreenStarted() {
        // Takes the next started activity off the shadow's queue, so each call checks one launch.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flag extra must be true on background launches.
        assertTrue(started.getBooleanExtra("flag", false));
    }

    @Test
    public void screenOnOrOffOpensTheChargingScreenWhileAllowed() {
        // Only create is called, and that is where the receiver gets registered.
        ServiceController<ScreenOffService> service = Robolectric.buildService(ScreenOffService.class).create();
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        shadowOf(app).clearNextStartedActivities();

        // Screen on opens the charging screen straight away.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertChargingScreenStarted();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off launches after a delay: nothing at 200 ms, launched by 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertChargingScreenStarted();

        // With launch_enabled false, neither broadcast launches anything, even after a full
        // second.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launch_enabled", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clearing prefs restores the default of true, so what stops the last launch can only be
        // the destroyed service.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void powerChangesOpenAndUpdateTheChargingScreen() {
        // A live screen is needed to see its status text change.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        shadowOf(app).clearNextStartedActivities();

        // Power connected both starts the charging screen and updates the status of the open one.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertChargingScreenStarted();
        assertEquals("Plugged in, Charging", status.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals("Plugged out, Not charging", status.getText().toString());
        // Power disconnected only updates the status; it launches nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

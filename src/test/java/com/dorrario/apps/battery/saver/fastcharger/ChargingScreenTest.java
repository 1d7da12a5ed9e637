/*
 * Drives MainActivity, the charging screen, through battery broadcasts, clicks on its settings
 * rows and the fast-mode button. The tests check the system settings that the clicks write and the
 * screens they start. Sticky battery broadcasts sent before the activity starts decide whether it
 * sees the device as plugged in. Settings and sync state live in the shared Robolectric
 * environment, so each test sets what it needs.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import unnamed.NoticeDialog;

/** Charging screen: battery (F), settings rows (G), fast mode (H) and navigation (I). */
@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {

    /**
     * One application context shared by every helper, so broadcasts and started-activity checks
     * all go through the same shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private MainActivity start() {
        // setup runs create, start, resume and the first layout, so receivers the screen registers
        // are live when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A sticky broadcast stays stored, so a screen started afterwards still reads this plug state;
     * 0 means unplugged.
     */
    private void plug(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void batteryBroadcastShowsLevelTemperatureVoltageAndHealth() {
        MainActivity screen = start();
        // A plain, non-sticky broadcast reaches only receivers that are already registered, which
        // is why the screen starts first.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 73)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 317)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4215)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // Delivery is posted to the main looper, so the views change only after it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("73", text(screen, R.id.tv_battery_percent));
        // Temperature arrives in tenths of a degree: 317 is 31.7, shown as 31, so the fraction is
        // dropped, not rounded.
        assertEquals("31°C", text(screen, R.id.tvTemp));
        // Voltage arrives in millivolts: 4215 is 4.215, shown rounded to two places as 4.22.
        assertEquals("4.22V", text(screen, R.id.tvVoltage));
        assertEquals("Good", text(screen, R.id.tvHealth));
        // The wave level is the percentage over 100: 73 gives 0.73.
        assertEquals(0.73f, ((WaveView) screen.findViewById(R.id.wave)).getWaterLevelRatio(), 0.0001f);
        // This broadcast has no plugged extra, so the status reads unplugged.
        assertEquals("Plugged out, Not charging", text(screen, R.id.tv_status));
    }

    @Test
    public void settingsRowsToggleAndCycleWithTheWriteGrant() {
        MainActivity screen = start();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiWasOn = wifi.isWifiEnabled();
        View wifiRow = screen.findViewById(R.id.ll_setting_wifi);
        // The expected state is read first, so the test holds whether Wi-Fi starts on or off.
        wifiRow.performClick();
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        // Alpha marks the new state: 1 when the row has just turned Wi-Fi on, 0.5 when it has
        // turned it off.
        assertEquals(wifiWasOn ? 0.5f : 1f, wifiRow.getAlpha(), 0f);

        ImageView brightnessIcon = screen.findViewById(R.id.iv_setting_brightness);
        // Three clicks cycle the icon level 1, 2, 0 and wrap, ending where the cycle began.
        for (int expected : new int[]{1, 2, 0}) {
            screen.findViewById(R.id.ll_setting_brightness).performClick();
            assertEquals(expected, brightnessIcon.getDrawable().getLevel());
        }
        // At level 0 the system brightness written is 31.
        assertEquals(31, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        // Four clicks go round all timeout steps, from 15s up to 1min, then wrap to 10s.
        for (String expected : new String[]{"15s", "30s", "1min", "10s"}) {
            screen.findViewById(R.id.ll_setting_timeout).performClick();
            assertEquals(expected, text(screen, R.id.iv_setting_timeout));
        }

        screen.findViewById(R.id.ll_setting_autosync).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());

        // Under the default environment the notice badge reads 2, and tapping its container opens
        // the tips screen.
        assertEquals("2", text(screen, R.id.tv_notice));
        screen.findViewById(R.id.ll_notice_container).performClick();
        assertEquals(TipsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheWriteGrantAClickOpensTheGrantScreenInstead() {
        // Errored app-op mode means the app lacks the write-settings grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With airplane mode on and location off, the notice container is expected to be hidden.
        ShadowSettings.setAirplaneMode(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MainActivity screen = start();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_notice_container).getVisibility());
        // Start-up may have launched activities; clearing them makes the next one the click's
        // result.
        shadowOf(app).clearNextStartedActivities();

        screen.findViewById(R.id.ll_setting_timeout).performClick();
        Intent grant = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant screen is opened for this package only, through a package: URI.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        // -1 is the fallback, so the assertion proves no timeout was written without the grant.
        assertEquals(-1, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    /**
     * Each lookup falls back to -1, so a key that was never written fails any real expectation.
     * Bluetooth and master sync are checked against one flag because fast mode turns both off and
     * restores both together.
     */
    private void assertSettings(int brightness, int brightnessMode, int timeout, boolean bluetoothAndSync) {
        assertEquals(brightness, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(brightnessMode, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(timeout, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(bluetoothAndSync, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(bluetoothAndSync, ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void fastModeLowersSettingsAndStopOrUnplugRestoresThem() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // The plug state is sent before the screen starts, so it opens in the charging state.
        plug(BatteryManager.BATTERY_PLUGGED_AC);
        MainActivity screen = start();
        assertEquals("Plugged in, Charging", text(screen, R.id.tv_status));

        // Two rounds show that values saved at start are restored more than once: round 0 stops
        // with the button, round 1 through a "myMsg" broadcast whose message is 0.
        for (int round = 0; round < 2; round++) {
            screen.findViewById(R.id.bt_optimize).performClick();
            assertEquals("Super Fast Mode ON", text(screen, R.id.tv_status));
            assertEquals("Stop", text(screen, R.id.bt_optimize));
            // While fast mode is on: brightness 31, manual mode, a 10000 ms timeout, Bluetooth and
            // sync off.
            assertSettings(31, 0, 10000, false);

            if (round == 0) {
                screen.findViewById(R.id.bt_optimize).performClick();
            } else {
                app.sendBroadcast(new Intent("myMsg").putExtra("message", 0));
                // The broadcast reaches the screen only after the main looper is idled.
                ShadowLooper.idleMainLooper();
                assertEquals("Plugged out, Not charging", text(screen, R.id.tv_status));
            }
            assertEquals("Start", text(screen, R.id.bt_optimize));
            // Either path restores the values the user had before fast mode: 200, automatic mode
            // 1, 60000 ms, Bluetooth and sync on.
            assertSettings(200, 1, 60000, true);
        }

        // Unplugging while fast mode is off keeps what the user set since.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);
        // With fast mode already stopped, this message must not write saved values back over 120.
        app.sendBroadcast(new Intent("myMsg").putExtra("message", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(120, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void startWhileUnpluggedShowsTheNoticeUntilOk() {
        // plug(0) stores an unplugged sticky broadcast, so Start can't begin fast mode.
        plug(0);
        MainActivity screen = start();
        screen.findViewById(R.id.bt_optimize).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertTrue(notice.isShowing());
        // The label stays Start, so showing the notice doesn't count as starting fast mode.
        assertEquals("Start", text(screen, R.id.bt_optimize));
        // The dialog's OK button is the path that dismisses it.
        notice.findViewById(R.id.btOK).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void backReturnsHomeAndTheFlagHidesTheShareContainer() {
        MainActivity screen = start();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_share_container).getVisibility());
        // Back opens the home screen and leaves this screen running instead of finishing it.
        screen.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity12.class.getName(), home.getComponent().getClassName());
        assertFalse(screen.isFinishing());

        // A launch with the boolean flag extra true hides the share container; ReceiversTest
        // expects background launches to set this flag.
        MainActivity flagged = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("flag", true)).setup().get();
        assertEquals(View.GONE, flagged.findViewById(R.id.iv_share_container).getVisibility());
    }
}

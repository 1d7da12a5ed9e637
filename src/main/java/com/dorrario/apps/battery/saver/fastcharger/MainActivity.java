/*
 * Runs the charging screen. It shows battery level, temperature, voltage and health from
 * ACTION_BATTERY_CHANGED, plus rows for Wi-Fi, Bluetooth, brightness, location, screen timeout and
 * auto-sync, and a Start/Stop button for a fast mode. Each row's opacity marks its state: 1 for on
 * or above the lowest level, and 0.5 for off or level 0. Changing a setting needs the
 * write-settings grant, which onResume caches in canWriteSettings; without it, checkWriteSettings
 * opens the system screen and the action is dropped. onCreate snapshots the settings,
 * resetSettings lowers them when fast mode starts, and restoreSettings writes the snapshot back
 * when fast mode ends through the button or the "myMsg" unplug message.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;

import unnamed.AdManager;
import unnamed.ProcessCleaner;
import unnamed.NoticeDialog;
import unnamed.ChargingChecker;
import unnamed.DeviceSettings;
import unnamed.WaveAnimator;

public class MainActivity extends Activity {

    /**
     * Set from the launching intent's "flag" extra on every onCreate. Because it is static, it
     * outlives this instance. When true, the share container is hidden.
     */
    public static boolean launchedFromFlag = false;
    /**
     * Cached result of DeviceSettings.canWriteSettings, refreshed in onResume, so a grant made on
     * the system screen is picked up once the user returns.
     */
    private boolean canWriteSettings;
    private LinearLayout wifiRow;
    private LinearLayout bluetoothRow;
    private LinearLayout brightnessRow;
    private LinearLayout locationRow;
    private LinearLayout timeoutRow;
    private LinearLayout autoSyncRow;
    private ImageView wifiIcon;
    private ImageView bluetoothIcon;
    private ImageView brightnessIcon;
    private ImageView locationIcon;
    private ImageView autoSyncIcon;
    private TextView wifiLabel;
    private TextView bluetoothLabel;
    private TextView brightnessLabel;
    private TextView locationLabel;
    private TextView timeoutLabel;
    private TextView timeoutValue;
    private TextView autoSyncLabel;
    private LinearLayout noticeContainer;
    private TextView noticeText;
    private TextView batteryPercentText;
    private TextView temperatureText;
    private TextView voltageText;
    private TextView healthText;
    private Button optimizeButton;
    private TextView statusText;
    private View batteryInfoContainer;
    private View settingContainer;
    /**
     * True from a successful Start until the next Stop or unplug message. It decides which branch
     * the optimize button takes and whether the unplug message restores settings.
     */
    private boolean fastModeOn = false;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to a level of 50, a temperature of 0 and 5000 mV.
            // Temperature arrives in tenths of a degree and integer division drops the remainder,
            // so 357 gives 35. Voltage arrives in millivolts, so 4150 gives 4.15, shown as
            // "4.15V".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50);
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 5000) / 1000.f;
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // Health values not listed below leave the previous text in place.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthText.setText("Cold");
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthText.setText("Dead");
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthText.setText("Good");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthText.setText("Overheat");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthText.setText("Overvoltage");
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthText.setText("Unknown");
                    break;
            }
            temperatureText.setText(temp + "°C");
            voltageText.setText(String.format("%.2fV", voltage));
            // waveView must already be set, which onCreate ensures by calling setupWaveView before
            // it registers this receiver. A level of 85 fills the wave to 0.85.
            waveView.setWaterLevelRatio(level / 100.f);
            batteryPercentText.setText("" + level);
        }
    };
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This handles the "myMsg" broadcast. 0 (unplugged) leaves fast mode and, if fast mode
            // was on, writes back the snapshot from onCreate. 1 only updates the status. A
            // missing extra (-1) is ignored.
            switch (intent.getIntExtra("message", -1)) {
                case 0:
                    statusText.setText("Plugged out, Not charging");
                    if (fastModeOn) {
                        restoreSettings();
                    }
                    fastModeOn = false;
                    optimizeButton.setText("Start");
                    // Only the alpha of the charging background is faded to 0. Its visibility and
                    // any running animation stay as the Start branch left them.
                    findViewById(R.id.iv_battery_bg_out_charging).animate().alpha(0f);
                    break;
                case 1:
                    statusText.setText("Plugged in, Charging");
                    break;
            }
        }
    };
    /**
     * Snapshot fields filled once in onCreate and read by restoreSettings. savedMode holds the
     * brightness mode, and savedBrightness holds the raw screen brightness rather than a cycle
     * level.
     */
    private boolean wifiEnabled;
    private boolean bluetoothEnabled;
    private boolean autoSyncEnabled;
    private int savedTimeout;
    private int savedMode;
    private int savedBrightness;
    private WaveView waveView;
    private WaveAnimator waveController;

    /**
     * Does not call super, so the back key does not finish this activity by itself.
     * FLAG_ACTIVITY_CLEAR_TOP closes this activity only if MainActivity12 is already below it in
     * the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, MainActivity12.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Dispatches taps by view id. Every settings row except location first needs
     * checkWriteSettings to pass, and each change sets the row's alpha from the value the
     * DeviceSettings call returns.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_wifi: {
                if (!checkWriteSettings()) {
                    return;
                }
                // toggleWifi returns the new state, so the row shows the state after the toggle,
                // not before it.
                boolean wifiEnabled = DeviceSettings.toggleWifi(this);
                if (wifiEnabled) {
                    // On
                    wifiRow.setAlpha(1f);
                } else {
                    // Off
                    wifiRow.setAlpha(0.5f);
                }
                break;
            }
            case R.id.ll_setting_bluetooth: {
                if (!checkWriteSettings()) {
                    return;
                }
                boolean bluetoothEnabled = DeviceSettings.toggleBluetooth(this);
                if (bluetoothEnabled) {
                    // On
                    bluetoothRow.setAlpha(1f);
                } else {
                    // Off
                    bluetoothRow.setAlpha(0.5f);
                }
                break;
            }
            case R.id.ll_setting_brightness: {
                if (!checkWriteSettings()) {
                    return;
                }
                // cycleBrightnessLevel returns the new level. A level of 0 dims the row, and the
                // icon's drawable level is set to the same number so the icon can differ per
                // level.
                int brightness = DeviceSettings.cycleBrightnessLevel(this);
                if (brightness == 0) {
                    brightnessRow.setAlpha(0.5f);
                } else {
                    brightnessRow.setAlpha(1f);
                }
                brightnessIcon.setImageLevel(brightness);
                break;
            }
            case R.id.ll_setting_location: {
                // Location only opens the system settings screen and needs no write grant. Its row
                // is updated by refreshSettingStates when onResume runs on return.
                DeviceSettings.openLocationSettings(this);
                break;
            }
            case R.id.ll_setting_autosync: {
                if (!checkWriteSettings()) {
                    return;
                }
                boolean autoSync = DeviceSettings.toggleMasterSync();
                if (autoSync) {
                    autoSyncRow.setAlpha(1f);
                } else {
                    autoSyncRow.setAlpha(0.5f);
                }
                break;
            }
            case R.id.ll_setting_timeout: {
                if (!checkWriteSettings()) {
                    return;
                }
                // The label comes from the cycle call, while the level that picks the alpha is
                // read back afterwards with getScreenTimeoutLevel.
                String timeout = DeviceSettings.cycleScreenTimeout(this);
                timeoutValue.setText(timeout);
                if (DeviceSettings.getScreenTimeoutLevel(this) == 0) {
                    timeoutRow.setAlpha(0.5f);
                } else {
                    timeoutRow.setAlpha(1f);
                }
                break;
            }
            case R.id.ll_notice_container:
                // Starts the tips screen first and shows the interstitial after it, with no
                // write-settings check.
                startActivity(new Intent(getApplicationContext(), TipsActivity.class));
                AdManager.showInterstitial();

                break;
            case R.id.bt_optimize:
                if (!checkWriteSettings()) {
                    return;
                }
                // Fast mode starts only while plugged in; otherwise the dialog explains why.
                if (fastModeOn) {
                    // Stopping sets the status from the real charging state instead of keeping the
                    // fast-mode text, then writes back the onCreate snapshot.
                    if (ChargingChecker.isCharging(MainActivity.this)) {
                        statusText.setText("Plugged in, Charging");
                    } else {
                        statusText.setText("Plugged out, Not charging");
                    }
                    fastModeOn = false;
                    optimizeButton.setText("Start");
                    restoreSettings();
                    findViewById(R.id.iv_battery_bg_out_charging).animate().alpha(0f);
                } else {
                    if (ChargingChecker.isCharging(MainActivity.this)) {
                        statusText.setText("Super Fast Mode ON");
                        fastModeOn = true;
                        optimizeButton.setText("Stop");
                        // ProcessCleaner for optimization
                        resetSettings();
                        // The charging background is made visible at alpha 1 and runs
                        // charging_anim. The stop paths only fade its alpha back to 0.
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.charging_anim);
                        final View background = findViewById(R.id.iv_battery_bg_out_charging);
                        background.animate().alpha(1f);
                        background.setVisibility(View.VISIBLE);
                        background.startAnimation(animation);

                    } else {
                        new NoticeDialog(MainActivity.this).show();
                    }
                }
                break;
        }
    }

    /**
     * Returns the cached grant. When the grant is missing, it opens the system write-settings
     * screen and returns false, so the caller returns without changing anything; the user must
     * come back for onResume to refresh the cache.
     */
    private boolean checkWriteSettings() {
        if (canWriteSettings) {
            return true;
        } else {
            openWriteSettings();
            return false;
        }
    }

    /**
     * Looks up every view field, so it must run after setContentView. The receivers,
     * refreshSettingStates and the click handler all use these fields. It also applies the digital
     * font to both percent texts and starts the pulsing animation on the notice icon.
     */
    private void bindViews() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        batteryPercentText = findViewById(R.id.tv_battery_percent);
        batteryPercentText.setTypeface(font);
        ((TextView) findViewById(R.id.tv_battery_percent_second)).setTypeface(font);

        wifiRow = findViewById(R.id.ll_setting_wifi);
        bluetoothRow = findViewById(R.id.ll_setting_bluetooth);
        brightnessRow = findViewById(R.id.ll_setting_brightness);
        locationRow = findViewById(R.id.ll_setting_location);
        timeoutRow = findViewById(R.id.ll_setting_timeout);
        autoSyncRow = findViewById(R.id.ll_setting_autosync);

        wifiLabel = findViewById(R.id.tv_setting_wifi);
        bluetoothLabel = findViewById(R.id.tv_setting_bluetooth);
        brightnessLabel = findViewById(R.id.tv_setting_brightness);
        locationLabel = findViewById(R.id.tv_setting_location);
        timeoutLabel = findViewById(R.id.tv_setting_timeout);
        autoSyncLabel = findViewById(R.id.tv_setting_autosync);

        wifiIcon = findViewById(R.id.iv_setting_wifi);
        bluetoothIcon = findViewById(R.id.iv_setting_bluetooth);
        brightnessIcon = findViewById(R.id.iv_setting_brightness);
        locationIcon = findViewById(R.id.iv_setting_location);
        timeoutValue = findViewById(R.id.iv_setting_timeout);
        autoSyncIcon = findViewById(R.id.iv_setting_autosync);

        noticeContainer = findViewById(R.id.ll_notice_container);
        noticeText = findViewById(R.id.tv_notice);

        temperatureText = findViewById(R.id.tvTemp);
        voltageText = findViewById(R.id.tvVoltage);
        healthText = findViewById(R.id.tvHealth);
        optimizeButton = findViewById(R.id.bt_optimize);
        statusText = findViewById(R.id.tv_status);
        batteryInfoContainer = findViewById(R.id.battery_info_container);
        settingContainer = findViewById(R.id.setting_container);

        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.scale_in_out);
        View noticeIcon = findViewById(R.id.iv_notice);
        noticeIcon.startAnimation(zoomIn);
    }

    private void refreshSettingStates() {
        // Counts two hints, location turned on and airplane mode off, so the badge shows 0 to 2.
        // With location on and airplane mode off it shows "2"; with location off and airplane mode
        // on it is hidden.
        int noticeCount = 0;
        if (DeviceSettings.isWifiEnabled(this)) {
            wifiRow.setAlpha(1f);
        } else {
            wifiRow.setAlpha(0.5f);
        }
        if (DeviceSettings.isBluetoothEnabled(this)) {
            bluetoothRow.setAlpha(1f);
        } else {
            bluetoothRow.setAlpha(0.5f);
        }
        if (DeviceSettings.isLocationEnabled(this)) {
            locationRow.setAlpha(1f);
            noticeCount++;
        } else {
            locationRow.setAlpha(0.5f);
        }
        if (DeviceSettings.isMasterSyncAutomatically()) {
            autoSyncRow.setAlpha(1f);
        } else {
            autoSyncRow.setAlpha(0.5f);
        }

        if (!DeviceSettings.isAirplaneModeOn(this)) {
            noticeCount++;
        }
        if (noticeCount > 0) {
            noticeContainer.setVisibility(View.VISIBLE);
            noticeText.setText("" + noticeCount);
        } else {
            noticeContainer.setVisibility(View.GONE);
        }
        timeoutValue.setText(DeviceSettings.getScreenTimeoutText(this));
        if (DeviceSettings.getScreenTimeoutLevel(this) == 0) {
            timeoutRow.setAlpha(0.5f);
        } else {
            timeoutRow.setAlpha(1f);
        }
        int brightnessLevel = DeviceSettings.getBrightnessLevel(this);
        if (brightnessLevel == 0) {
            brightnessRow.setAlpha(0.5f);
        } else {
            brightnessRow.setAlpha(1f);
        }
        brightnessIcon.setImageLevel(brightnessLevel);
    }

    private void setupWaveView() {
        waveView = findViewById(R.id.wave);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        // Each color string has an alpha byte before the RGB part, 0x88 for the first and 0x55 for
        // the second, so both waves are partly transparent.
        waveView.setWaveColor(
                Color.parseColor("#88" + "29A4D8"),
                Color.parseColor("#55" + "3994E8")
        );
        // The animator is created here, started in onResume and stopped in onPause, so this method
        // must run in onCreate before the first onResume.
        waveController = new WaveAnimator(waveView);
    }

    private void reserved() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            launchedFromFlag = intent.getBooleanExtra("flag", false);
        } else {
            launchedFromFlag = false;
        }

        Window window = getWindow();
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_main);


        RelativeLayout bannerAdView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, bannerAdView, AdManager.bannerAdUnitId);
        AdManager.loadInterstitialAd(this, AdManager.nativeAdUnitId);

        bindViews();

        setupWaveView();
        reserved();
        // If the grant is missing, this opens the system screen but does not stop onCreate, so the
        // snapshot below is still taken.
        ensureWriteSettings();

        // This snapshot is taken once, before any resetSettings, and restoreSettings writes it
        // back.
        savedBrightness = DeviceSettings.getScreenBrightness(this);
        savedTimeout = DeviceSettings.getScreenTimeout(this);
        wifiEnabled = DeviceSettings.isWifiEnabled(this);
        bluetoothEnabled = DeviceSettings.isBluetoothEnabled(this);
        autoSyncEnabled = DeviceSettings.isMasterSyncAutomatically();
        savedMode = DeviceSettings.getBrightnessMode(this);
        if (launchedFromFlag) {
            findViewById(R.id.iv_share_container).setVisibility(View.GONE);

        }
        try {
            // ACTION_BATTERY_CHANGED is sticky, so its last value is delivered right after
            // registering; that is why the views and waveView are set up first. If registering
            // throws, the error is printed and the screen runs without updates.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registerReceiver(messageReceiver, new IntentFilter("myMsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ChargingChecker.isCharging(MainActivity.this)) {
            statusText.setText("Plugged in, Charging");
        } else {
            statusText.setText("Plugged out, Not charging");
        }
    }

    private void ensureWriteSettings() {
        if (!DeviceSettings.canWriteSettings(this)) {
            openWriteSettings();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that was never registered throws, which happens if
            // registration failed in onCreate; the catch prints that.
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveController.start();
        // Re-read on each resume so that a grant given on the system screen, or settings changed
        // elsewhere, show up before the next tap.
        canWriteSettings = DeviceSettings.canWriteSettings(this);
        refreshSettingStates();
    }

    private void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" data points the system screen at this app's own entry, and
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * This is called only after checkWriteSettings passed. It drops brightness mode, brightness
     * level and timeout level to 0 and turns off Bluetooth and master sync. The rows are dimmed
     * directly instead of being read back, but Wi-Fi, which stays as it is, shows its state.
     */
    public void resetSettings() {
        ProcessCleaner.killBackgroundApps(this);
        DeviceSettings.setBrightnessMode(this, 0);
        DeviceSettings.setBrightnessLevel(this, 0);
        DeviceSettings.setScreenTimeoutLevel(this, 0);
        DeviceSettings.setBluetoothEnabled(this, false);
        DeviceSettings.setMasterSyncAutomatically(false);
        brightnessIcon.setImageLevel(0);
        // The timeout label is set directly to "10s" here rather than read from
        // getScreenTimeoutText.
        timeoutValue.setText("10s");
        wifiRow.setAlpha(DeviceSettings.isWifiEnabled(this) ? 1f : 0.5f);
        bluetoothRow.setAlpha(0.5f);
        brightnessRow.setAlpha(0.5f);
        autoSyncRow.setAlpha(0.5f);
        timeoutRow.setAlpha(0.5f);
    }

    /**
     * Writes the onCreate snapshot back: brightness mode before raw brightness, then timeout,
     * Bluetooth and master sync. Brightness and timeout rows are read back from DeviceSettings.
     * Wi-Fi is not written, and the Wi-Fi, Bluetooth and sync rows are set from the snapshot
     * values instead of being read back.
     */
    public void restoreSettings() {
        DeviceSettings.setBrightnessMode(this, savedMode);
        DeviceSettings.setScreenBrightness(this, savedBrightness);
        // The level is read back after both brightness writes, so the row and icon reflect the
        // restored brightness.
        int brightnessLevel = DeviceSettings.getBrightnessLevel(this);
        if (brightnessLevel == 0) {
            brightnessRow.setAlpha(0.5f);
        } else {
            brightnessRow.setAlpha(1f);
        }
        brightnessIcon.setImageLevel(brightnessLevel);
        DeviceSettings.setScreenTimeout(this, savedTimeout);
        timeoutValue.setText(DeviceSettings.getScreenTimeoutText(this));
        if (DeviceSettings.getScreenTimeoutLevel(this) == 0) {
            timeoutRow.setAlpha(0.5f);
        } else {
            timeoutRow.setAlpha(1f);
        }
        DeviceSettings.setBluetoothEnabled(this, bluetoothEnabled);
        DeviceSettings.setMasterSyncAutomatically(autoSyncEnabled);
        if (wifiEnabled) {
            wifiRow.setAlpha(1f);
        } else {
            wifiRow.setAlpha(0.5f);
        }
        if (bluetoothEnabled) {
            bluetoothRow.setAlpha(1f);
        } else {
            bluetoothRow.setAlpha(0.5f);
        }
        if (autoSyncEnabled) {
            autoSyncRow.setAlpha(1f);
        } else {
            autoSyncRow.setAlpha(0.5f);
        }
    }
}

/*
 * Reads and changes device settings: screen-off timeout and brightness through Settings.System,
 * Wi-Fi, Bluetooth and master sync, plus location and airplane-mode checks and shortcuts to their
 * settings screens. Timeout is mapped to levels 0–3 and brightness to levels 0–2. The cycle
 * methods read the current level, step to the next one and write it back. Writes to
 * Settings.System need the write-settings permission, which canWriteSettings checks from API 23
 * on. The toggle methods return the state they asked for.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceSettings {

	/**
	 * Lower bounds pick the level: 60000 ms or more is 3, 30000–59999 is 2, 15000–29999 is 1, and
	 * anything less is 0, including a missing value, which reads as 0. For example, 20000 ms gives
	 * level 1.
	 */
	public static int getScreenTimeoutLevel(Context context) {
		int timeOutInMillis = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		int level = 0;
		if (timeOutInMillis >= 60000) {
			level = 3;
		} else if (timeOutInMillis >= 30000) {
			level = 2;
		} else if (timeOutInMillis >= 15000) {
			level = 1;
		}
		return level;
	}

	public static String getScreenTimeoutText(Context context) {
		int timeOutInMillis = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		// Splits the timeout into whole minutes and leftover seconds. For example, 90000 ms gives
		// 1 min 30 s, and the text is just "1min", so the seconds are dropped; 15000 ms gives 0
		// min and the text "15s".
		int timeOutInMin = timeOutInMillis / 1000 / 60;
		int timeOutInSec = timeOutInMillis / 1000 % 60;
		String value = "";
		if (timeOutInMin == 0) {
			value = timeOutInSec + "s";
		} else {
			value = timeOutInMin + "min";
		}
		return value;
	}

	public static void openLocationSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is required when starting an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Inverse of getScreenTimeoutLevel: levels 0–3 write 10, 15, 30 and 60 seconds, and each reads
	 * back as the same level. Any other level keeps the 10-second default.
	 */
	public static void setScreenTimeoutLevel(Context context, int level) {
		int timeOutInMillis = 1000 * 10;
		switch (level) {
		case 0:
			timeOutInMillis = 1000 * 10;
			break;
		case 1:
			timeOutInMillis = 1000 * 15;
			break;
		case 2:
			timeOutInMillis = 1000 * 30;
			break;
		case 3:
			timeOutInMillis = 1000 * 60;
			break;
		default:
			break;
		}
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeOutInMillis);
	}

	public static void setBluetoothEnabled(Context context, boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (enabled) {
				adapter.enable();
			} else {
				adapter.disable();
			}
		}

	}

	public static void setMasterSyncAutomatically(boolean sync) {
		ContentResolver.setMasterSyncAutomatically(sync);

	}

	public static boolean isMasterSyncAutomatically() {
		return ContentResolver.getMasterSyncAutomatically();

	}

	/**
	 * Returns true when it asked Wi-Fi to turn on and false when it asked it to turn off; it does
	 * not check whether the change took effect.
	 */
	public static boolean toggleWifi(Context context) {
		boolean toggled = false;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
			toggled = false;
		} else {
			wifiManager.setWifiEnabled(true);
			toggled = true;
		}
		return toggled;
	}

	public static int getScreenTimeout(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
	}

	public static String cycleScreenTimeout(Context context) {
		int level = getScreenTimeoutLevel(context);
		// Wraps after 3, giving 0→1→2→3→0. For example, a stored 120000 ms is level 3 and becomes
		// 10 seconds.
		level = (level + 1) % 4;
		setScreenTimeoutLevel(context, level);

		// The text is read back from the setting, so it reflects the value actually stored.
		return getScreenTimeoutText(context);
	}

	public static void openAirplaneModeSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void setScreenTimeout(Context context, int screenTimeout) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenTimeout);
	}

	/**
	 * Same pattern as toggleWifi: the return value is the sync state that was requested.
	 */
	public static boolean toggleMasterSync() {
		boolean toggled = false;
		if (isMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
			toggled = false;
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
			toggled = true;
		}
		return toggled;
	}
	
	public static boolean isWifiEnabled(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Buckets the 0–255 brightness value: above 127 is level 2, 64–127 is 1, and 0–63 or a missing
	 * value is 0.
	 */
	public static int getBrightnessLevel(Context context) {
		int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
		int level = 0;
		if (brightness > 127) {
			level = 2;
		} else if (brightness > 63) {
			level = 1;
		}
		return level;
	}

	public static void setScreenBrightness(Context context, int value) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
	}

	public static boolean toggleBluetooth(Context context) {
		boolean toggled = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (adapter.isEnabled()) {
				adapter.disable();
				toggled = false;
			} else {
				adapter.enable();
				toggled = true;
			}

		}

		return toggled;
	}

	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);

	}

	/**
	 * Writes 31, 127 or 223 for levels 0, 1 and 2, and each reads back as the same level in
	 * getBrightnessLevel. Other levels write 127.
	 */
	public static void setBrightnessLevel(Context context, int level) {
		switch (level) {
		case 0:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 31);
			break;
		case 1:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
			break;
		case 2:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 223);
			break;
		default:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
			break;
		}

	}

	public static boolean isBluetoothEnabled(Context context) {
		boolean value = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled()) {
			value = true;
		}
		return value;

	}

	/**
	 * Steps 0→1→2→0, writing 127, 223 or 31 and returning the new level. For example, a brightness
	 * of 100 is level 1, so 223 is written and 2 is returned. getBrightnessLevel only yields 0, 1
	 * or 2, so the default branch leaves the setting alone and returns 0.
	 */
	public static int cycleBrightnessLevel(Context context) {
		int level = 0;
		int brightness = getBrightnessLevel(context);
		switch (brightness) {
		case 0:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
			level = 1;
			break;
		case 1:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 223);
			level = 2;
			break;
		case 2:
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 31);
			level = 0;
			break;
		default:
			break;
		}

		return level;
	}

	/**
	 * Stores the value as given; Settings.System uses 0 for manual and 1 for automatic mode.
	 */
	public static void setBrightnessMode(Context context, int state) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, state);
	}

	public static boolean isLocationEnabled(Context context) {
		boolean enabled = false;
		boolean gps_enabled = false;
		boolean network_enabled = false;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Each provider check has its own try, so an exception from one leaves only that flag
		// false and the other is still checked.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}

		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (gps_enabled || network_enabled) {
			enabled = true;
		}

		return enabled;
	}

	public static int getBrightnessMode(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	public static boolean isAirplaneModeOn(Context context) {
		// Any nonzero stored value counts as on; a missing value reads as 0, which is off.
		return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean canWriteSettings(Context context){
		// Below API 23 (M) no runtime grant exists, so writing counts as allowed; from M on,
		// Settings.System.canWrite decides.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
	}
}

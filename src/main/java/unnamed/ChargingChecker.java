/*
 * Tells whether the device is on external power by reading the plug type from the last battery
 * broadcast, with no receiver kept registered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class ChargingChecker {

    /**
     * Reads the sticky battery broadcast; no broadcast yet counts as not plugged in.
     */
    public static boolean isCharging(Context context) {
        // Passing a null receiver only returns the current sticky intent and registers nothing, so
        // nothing needs unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Only AC, USB and wireless count; 0 and any other plug value give false.
        return plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }
}

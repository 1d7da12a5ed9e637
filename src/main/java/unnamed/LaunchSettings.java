/*
 * Reads the default shared preferences on every call, so changes take effect immediately.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the app may open its charging screen on its own; allowed until the preference says
 * otherwise.
 */
public class LaunchSettings {

    public static boolean isLaunchEnabled(Context context) {
        // ReceiversTest writes false to this key to stop background launches.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("launch_enabled", true);
    }
}

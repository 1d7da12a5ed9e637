/*
 * Asks the system to kill the background processes of every installed non-system app except this
 * app itself, using ActivityManager.killBackgroundProcesses.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.List;

public class ProcessCleaner {

    public static void killBackgroundApps(Context context) {
        List<ApplicationInfo> ai = context.getPackageManager().getInstalledApplications(0);
        Log.d("XXX", "Size: " + ai.size());

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for(ApplicationInfo appinfo : ai){
            // Matches apps whose FLAG_SYSTEM bit is clear; this app's own package is skipped so it
            // does not kill itself.
            if((appinfo.FLAG_SYSTEM & appinfo.flags) != appinfo.FLAG_SYSTEM){
                if(appinfo.packageName.equals(context.getPackageName())){
                    continue;
                }
                am.killBackgroundProcesses(appinfo.packageName);
            }
        }
    }

}

/*
 * Brings MainActivity to the front on screen-off and screen-on broadcasts when LaunchSettings
 * allows it, passing a "flag" extra set to true. On screen-off the start is posted 250 ms later
 * through a Handler; on screen-on it happens at once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dorrario.apps.battery.saver.fastcharger.MainActivity;

public class ScreenReceiver extends BroadcastReceiver {

    private void startMainActivity(Context context) {
        Intent myIntent = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, so NEW_TASK is needed to start one from it.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        myIntent.putExtra("flag", true);
        context.startActivity(myIntent);
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if(LaunchSettings.isLaunchEnabled(context)) {
                // The posted Runnable keeps the receiver's context and uses it after onReceive has
                // returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMainActivity(context);
                    }
                }, 250);
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if(LaunchSettings.isLaunchEnabled(context))
                startMainActivity(context);
        }
    }

}

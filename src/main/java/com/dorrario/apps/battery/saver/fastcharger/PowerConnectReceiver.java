/*
 * Reacts to charger plug and unplug broadcasts. On connect it opens MainActivity in a new task
 * with the boolean extra "flag" set, then both events send a "myMsg" broadcast whose "message"
 * extra is 1 for connected and 0 for disconnected. Any other action is ignored.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PowerConnectReceiver extends BroadcastReceiver
{


    @Override
    public void onReceive(Context context, Intent intent)
    {
        String intentAction = intent.getAction();

        if (intentAction.equals(Intent.ACTION_POWER_CONNECTED))
        {
            Intent chargingScreenIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // NEW_TASK.
            chargingScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chargingScreenIntent.putExtra("flag", true);
            context.startActivity(chargingScreenIntent);

            sendPowerBroadcast(context, 1);
        }
        else if (intentAction.equals(Intent.ACTION_POWER_DISCONNECTED))
        {
            sendPowerBroadcast(context, 0);
        }
    }

    private void sendPowerBroadcast(Context context, int value)
    {
        Intent messageIntent = new Intent("myMsg");
        messageIntent.putExtra("message", value);
        context.sendBroadcast(messageIntent);
    }
}

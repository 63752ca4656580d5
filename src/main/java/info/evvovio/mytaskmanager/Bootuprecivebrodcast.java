/*
 * Starts Reminderservice whenever this receiver gets a broadcast, without checking the intent's
 * action.
 */
package info.evvovio.mytaskmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import info.evvovio.mytaskmanager.services.Reminderservice;

public class Bootuprecivebrodcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service =  new Intent(context, Reminderservice.class);
         context.startService(service);
    }
}

/*
 * On every broadcast it receives, logs a line and asks the ad controller to load a notification ad
 * using the given context.
 */
package com.melnonex.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
    	Log.e("Leadbolt Notification","ad Loaded");
    	new AdController(context,"YOUR_LEADBOLT_ID").loadNotification();
    }
}

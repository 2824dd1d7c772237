/*
 * On every broadcast it receives, ignores the incoming intent, builds an Intent with a fixed
 * action string, makes it explicit by setting NavigationActivity as its class, and passes it to
 * startService.
 */
package com.zalrator.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrator.bottomnavigation.NavigationActivity;

public class OnBootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service=new Intent("com.demo.FirebaseMessagingReceiveService");
        service.setClass(context,NavigationActivity.class);
        context.startService(service);
    }
}

/*
 * Starts the restore service whenever this receiver gets a broadcast, but only while the
 * "set_on_boot" preference is true. Which broadcasts reach it depends on how the receiver is
 * registered.
 */
package com.melretec.kernelmanager.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.services.ServiceRestore;

public class Boot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPref pref = new SharedPref(context);
        boolean boot = pref.loadBooleanPref("set_on_boot");

        if (boot) {
            //Start the restore service
            Intent i = new Intent(context, ServiceRestore.class);
            context.startService(i);
        }
    }
}

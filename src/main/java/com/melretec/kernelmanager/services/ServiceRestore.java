/*
 * Restores saved kernel parameter values through root shell commands when the service starts.
 * onCreate loads the preferences and either applies them at once or, when the "delay" flag and a
 * "DelayTime" minute count are both stored, shows a countdown notification and applies them when a
 * timer ends. applySettings writes the CPU0 governor first and pauses. It then walks the "boot:"
 * flags, builds one command per flagged parameter, runs it as root and finally stops the service.
 */
package com.melretec.kernelmanager.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.melretec.kernelmanager.functions.Notification;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.Utility;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ServiceRestore extends Service {
    /**
     * Filled once in onCreate from getAllPrefs; applySettings scans its keys for the "boot:" flags
     * and reads the actual values again through pref.
     */
    Map<String, ?> map;
    SharedPref pref;
    /**
     * Besides choosing the delayed path, this flag also stops applySettings from showing the
     * completion notification.
     */
    boolean delay;
    /**
     * Shared across loop iterations, so it is reset to null for every entry before a new command
     * is chosen.
     */
    String command;
    Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notification = new Notification(this);
        pref = new SharedPref(this);
        map = pref.getAllPrefs();
        String delayTime = pref.loadStringValue("DelayTime");
        delay = pref.loadBooleanPref("delay");

        if (delay && delayTime != null) {
            // DelayTime is stored in minutes. For example, "2" gives setDelayTime(120) seconds and
            // a 120000 ms timer. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            int time = Integer.valueOf(delayTime);
            notification.setDelayTime(time * 60);
            notification.show(Notification.NOTIFICATION2);
            // The timer ticks every second, but only onFinish does any work.
            new CountDownTimer(TimeUnit.MINUTES.toMillis(Long.valueOf(delayTime)), 1000) {

                @Override
                public void onTick(long arg0) {

                }

                @Override
                public void onFinish() {
                    applySettings();
                }
            }.start();
        } else {
            applySettings();
        }
    }

    public void applySettings() {
        /*
         * This method checks "map" entries and, for every "boot:" key whose
         * value is "Y", writes the stored value to the associated parameter
         */

        String governor = pref
                .loadStringValue("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");

        //Restore the governor first and give it time to apply
        if (governor != null) {
            final String id = "boot:/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
            // This is the governor's own restore flag; the governor is written only when the flag
            // reads exactly "Y".
            String check = pref.loadStringValue(id);
            boolean exec = false;

            // A missing or empty flag leaves exec false, so the governor is skipped.
            if (!Utility.isEmpty(check)) {
                if (check.equals("Y"))
                    exec = true;
                else
                    exec = false;
            }

            if (exec) {
                // For example, a stored governor of ondemand produces echo 'ondemand' >
                // .../scaling_governor.
                String cmd = "echo " + shellQuote(governor) + " > "
                        + "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
                RootUtility
                        .exec(cmd,
                                "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //Normal process
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            final String pathId = entry.getKey();
            //Keys starting with "boot:" hold 'Y' or 'N', telling whether
            //the parameter named after the prefix must be restored
            if (pathId != null && pathId.startsWith("boot:")) {
                // Assumes every "boot:" value is a String; any other stored type would throw
                // ClassCastException here.
                if (((String) entry.getValue()).equals("Y")) {
                    //Deleting word 'boot:'
                    String pathName = pathId.replace("boot:", "");

                    String value = pref.loadStringValue(pathName);
                    // vdd_levels runs its own lines, and leaves no command for the exec below
                    command = null;

                    // The vdd_levels value holds one shell command per line, and each line is run
                    // as it stands rather than being echoed into the file.
                    if (pathName.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) {
                        String[] lines = value.split("\n");
                        for (int i = 0; i < lines.length; i++) {
                            RootUtility.exec(lines[i], pathName);
                        }
                    } else if (pathName.equals("/proc/sys/net/ipv4/tcp_congestion_control")) {
                        // TCP congestion control is set through sysctl rather than by writing to
                        // the /proc file.
                        command = "sysctl -w net.ipv4.tcp_congestion_control=" + shellQuote(value);
                    } else {
                        command = "echo " + shellQuote(value) + " > " + shellQuote(pathName);
                    }

                    // The governor is skipped because the block above already handled it. Other
                    // parameters are written only when their path exists on the device.
                    if (command != null && !pathName.equals("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"))
                        if (Utility.exist(pathName))
                            RootUtility.exec(command, pathName);
                }
            }
        }
        // A delayed run has already shown the countdown notification, so the completion notice
        // appears only for immediate runs.
        if (pref.loadBooleanPref("show_notification") && !delay)
            notification.show(Notification.NOTIFICATION);

        stopSelf();
    }

    /**
     * Wraps a value in single quotes and turns each embedded ' into '\'' so the shell reads it as
     * one literal word. For example, it's becomes 'it'\''s'. A null value becomes 'null'.
     */
    private static String shellQuote(String s) {
        return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
    }
}

/*
 * Checks the restore at boot. The boot broadcast starts ServiceRestore only once the settings
 * enable it, and the service writes back the values marked Y. An optional delay holds the writes
 * back behind a countdown notification. Values are placed in SharedPreferences under the node
 * path, with a boot:<path> flag. The service is created directly, and its writes are observed by
 * polling the nodes.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melretec.kernelmanager.services.ServiceRestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RestoreAtBootTest {

    static final String CPU = "/sys/devices/system/cpu/cpu0/cpufreq/";
    Application app;

    @Before
    public void device() throws Exception {
        Device.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Marks node's value restore at boot (Y) or not (N), as its row's switch does. */
    static void mark(SharedPreferences.Editor prefs, String node, String value, String boot) {
        prefs.putString(node, value).putString("boot:" + node, boot);
    }

    /** The notification posted under id. */
    android.app.Notification posted(int id) {
        // The NotificationManager shadow keeps posted notifications by id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void bootCompletedRestoresMarkedValues() throws Exception {
        MainActivity activity = SettingsTest.settings().get();
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
        mark(prefs, CPU + "scaling_governor", "ondemand", "Y");
        mark(prefs, CPU + "scaling_max_freq", "1728000", "Y");
        mark(prefs, CPU + "scaling_min_freq", "652800", "N");
        prefs.commit();

        // Off by default: the broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services, so nothing recorded means the receiver started
        // nothing.
        assertNull(shadowOf(app).getNextStartedService());

        SettingsTest.tap(activity, "Restore settings at boot");
        SettingsTest.tap(activity, "Notify when restored");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceRestore.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Robolectric does not run a service from startService, so the service is created here to
        // do the restore.
        Robolectric.buildService(ServiceRestore.class).create();
        Device.waitFor(CPU + "scaling_governor", "ondemand");
        Device.waitFor(CPU + "scaling_max_freq", "1728000");
        // waitFor cannot prove that a write did not happen, so this short real wait gives a wrong
        // write to min_freq time to appear. The node still holds 300000, because its flag is N.
        Thread.sleep(300);
        assertEquals("300000", Device.read(CPU + "scaling_min_freq"));
        // The governor is written before the rest.
        assertTrue(new File(CPU + "scaling_governor").lastModified() < new File(CPU + "scaling_max_freq").lastModified());
        assertEquals("Settings restored", posted(1).extras.getString("android.text"));
    }

    @Test
    public void delayWaitsDelayTimeMinutesWithCountdown() throws Exception {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
        mark(prefs, CPU + "scaling_max_freq", "1728000", "Y");
        // DelayTime is in minutes: "1" gives 60 seconds, the progressMax checked below.
        prefs.putBoolean("delay", true).putString("DelayTime", "1").commit();

        Robolectric.buildService(ServiceRestore.class).create();
        Thread.sleep(500);
        assertEquals("2265600", Device.read(CPU + "scaling_max_freq"));
        // The countdown notification counts the delay's seconds.
        assertEquals("Settings will be restored after the delay", posted(2).extras.getString("android.text"));
        assertEquals(60, posted(2).extras.getInt("android.progressMax"));

        // The countdown runs on the main looper's clock. After 59 of the 60 seconds the node is
        // untouched; two more seconds pass the end, so the write follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals("2265600", Device.read(CPU + "scaling_max_freq"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Device.waitFor(CPU + "scaling_max_freq", "1728000");
    }
}

/*
 * Checks the Kernel settings screen, opened in a Robolectric MainActivity over a freshly reset
 * device tree before each test. It covers the rows built for existing nodes in order, entering a
 * card's folder and going back, and choosing a TCP algorithm from its list dialog.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class KernelSettingsTest {

    /**
     * Built fresh by start for each test, already showing Kernel settings.
     */
    MainActivity activity;

    @Before
    public void start() throws Exception {
        Device.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Kernel settings");
    }

    @Test
    public void rowsForTheNodesThatExist() {
        assertEquals("Kernel settings", activity.getSupportActionBar().getTitle());
        // The four cards give only their names. After them, each on/off row adds Enabled or
        // Disabled and each value row adds the node's current value, so the list reads in name,
        // value pairs.
        assertEquals(Arrays.asList("Low memory killer", "Hotplug", "Thermal control", "KSM control",
                "Force fast charge", "Disabled", "Fsync", "Enabled", "KSM", "Disabled", "Logcat", "Enabled",
                "Core control", "Enabled", "Temperature control", "Enabled",
                "TCP congestion algorithm", "cubic", "Read-ahead buffer size", "512", "Vibration strength", "70",
                "Maximum temperature", "70", "Double tap to wake", "0", "Sweep to wake", "0"),
                Screen.texts(activity.findViewById(R.id.recycler_view)));
    }

    @Test
    public void aKernelCardOpensItsFolderAndBackReturns() throws Exception {
        // The click on card_view replaces this list with the KSM folder's rows.
        Screen.row(activity, "KSM control").findViewById(R.id.card_view).performClick();
        Screen.settle();
        assertEquals("KSM control", activity.getSupportActionBar().getTitle());
        List<String> texts = Screen.texts(activity.findViewById(R.id.recycler_view));
        List<String> rows = Arrays.asList("pages_shared", "pages_to_scan", "run", "sleep_millisecs");
        // Each node name must appear exactly once. The size check of two texts per row then rules
        // out any extra row.
        for (String row : rows)
            assertEquals(1, Collections.frequency(texts, row));
        assertEquals(rows.size() * 2, texts.size());

        Screen.back(activity);
        // Back must return to Kernel settings rather than close the activity.
        assertFalse(activity.isFinishing());
        assertEquals("Kernel settings", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void theTcpRowWritesTheChosenAlgorithmThroughSysctl() throws Exception {
        Screen.row(activity, "TCP congestion algorithm").findViewById(R.id.card_view).performClick();
        ListView list = (ListView) Screen.lastDialog().findViewById(R.id.listView);
        List<Object> choices = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            choices.add(list.getItemAtPosition(i));
        // Compared as sets, so only which algorithms are offered matters, not their order.
        assertEquals(new HashSet<Object>(Arrays.asList("cubic", "reno", "westwood")), new HashSet<>(choices));
        list.performItemClick(null, choices.indexOf("westwood"), 0);
        // Idling runs the click's handling before the node is polled.
        shadowOf(Looper.getMainLooper()).idle();
        // The choice lands in the sysctl node under /proc/sys, polled because the write is not
        // awaited.
        Device.waitFor("/proc/sys/net/ipv4/tcp_congestion_control", "westwood");
        // Settling lets the row redraw with the new value before its texts are read.
        Screen.settle();
        assertEquals(Arrays.asList("TCP congestion algorithm", "westwood"),
                Screen.texts(Screen.row(activity, "TCP congestion algorithm")));
    }
}

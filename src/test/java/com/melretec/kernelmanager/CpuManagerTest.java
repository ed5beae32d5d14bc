/*
 * Drives the CPU manager screen in a Robolectric MainActivity over a device tree reset before each
 * test. It checks what list dialogs write to the cpufreq and block nodes, what lands in the
 * default shared preferences, and what the rows show afterwards. tap and pick wrap
 * click-and-settle, so each step sees the screen after the app has reacted.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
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
import java.util.List;

/**
 * The tall screen qualifier lets more rows be laid out at once, so Screen.row can reach rows low
 * in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class CpuManagerTest {

    /**
     * cpu0's cpufreq folder, with a trailing slash so node names can be appended directly.
     */
    static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    /** Taps the row (its card, if it has one) and waits. */
    static void tap(MainActivity activity, String title) throws Exception {
        View row = Screen.row(activity, title), card = row.findViewById(R.id.card_view);
        (card != null ? card : row).performClick();
        // Settling lets the click's work finish and any dialog appear before the caller looks.
        Screen.settle();
    }

    /** Taps the row, then the item of list dialog 1; returns the items it offered. */
    static List<String> pick(MainActivity activity, String title, String item) throws Exception {
        tap(activity, title);
        ListView items = (ListView) Screen.lastDialog().findViewById(R.id.listView);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++)
            offered.add((String) items.getItemAtPosition(i));
        // A null view drives the list's item listener directly at the position of the chosen item.
        items.performItemClick(null, offered.indexOf(item), 0);
        Screen.settle();
        return offered;
    }

    @Test
    public void listDialogWritesFrequencyAndGovernorAndSwitchSavesBoot() throws Exception {
        // Written before the activity starts, so the ondemand tunables folder already holds its
        // one expected row when it is opened later.
        Device.write("/sys/devices/system/cpu/cpufreq/ondemand/sampling_rate", "50000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "CPU manager");

        // Frequencies are offered in numeric order; the pick is written, saved and shown in MHz.
        assertEquals(Arrays.asList(Device.read(CPUFREQ + "scaling_available_frequencies").split(" ")),
                pick(activity, "Maximum CPU frequency", "1728000"));
        // Polled, since the row's write may land after pick has returned.
        Device.waitFor(CPUFREQ + "scaling_max_freq", "1728000");
        assertEquals(Arrays.asList("Maximum CPU frequency", "1728 MHz"), Screen.texts(Screen.row(activity, "Maximum CPU frequency")));
        // The preference is keyed by the node's full path and holds the raw kHz value.
        assertEquals("1728000", PreferenceManager.getDefaultSharedPreferences(activity).getString(CPUFREQ + "scaling_max_freq", null));

        View sw = Screen.row(activity, "Maximum CPU frequency").findViewById(R.id.switch_button);
        sw.performClick();
        // The switch flips a boot entry, keyed "boot:" plus the path, between Y and N, so two
        // clicks bring it back to N.
        assertEquals("Y", PreferenceManager.getDefaultSharedPreferences(activity).getString("boot:" + CPUFREQ + "scaling_max_freq", null));
        sw.performClick();
        assertEquals("N", PreferenceManager.getDefaultSharedPreferences(activity).getString("boot:" + CPUFREQ + "scaling_max_freq", null));

        // The navigation cards' info tells of the card, not of a frequency.
        Screen.row(activity, "Governor tunables").findViewById(R.id.imageView).performClick();
        // Idling the main looper shows the info dialog before lastDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.texts(Screen.lastDialog().getWindow().getDecorView()).contains(activity.getString(R.string.governor_control_description)));
        Screen.lastDialog().dismiss();

        // A new governor re-points the tunables card, also when CPU manager is opened again.
        pick(activity, "Governor", "ondemand");
        Device.waitFor(CPUFREQ + "scaling_governor", "ondemand");
        // The second pass reopens the tunables card after Back, to show it still points at the
        // ondemand folder.
        for (int i = 0; i < 2; i++) {
            tap(activity, "Governor tunables");
            assertEquals("Governor tunables", activity.getSupportActionBar().getTitle());
            // The "pass " message tells which of the two passes failed.
            assertEquals("pass " + i, Arrays.asList("sampling_rate", "50000"), Screen.texts(activity.findViewById(R.id.recycler_view)));
            Screen.back(activity);
            assertEquals("CPU manager", activity.getSupportActionBar().getTitle());
        }

        // The picked scheduler is the selected one of the node's list, also on the next visit.
        pick(activity, "I/O scheduler", "deadline");
        // The node lists every scheduler, with the active one in brackets.
        Device.waitFor("/sys/block/mmcblk0/queue/scheduler", "noop [deadline] cfq");
        // Leaving for Home and returning rebuilds the CPU manager list, so the row must read
        // deadline from the node again.
        Screen.open(activity, "Home");
        Screen.open(activity, "CPU manager");
        assertEquals(Arrays.asList("I/O scheduler", "deadline"), Screen.texts(Screen.row(activity, "I/O scheduler")));
    }
}

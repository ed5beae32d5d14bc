/*
 * Checks the Home list in a Robolectric MainActivity over a freshly reset device tree: which cores
 * get rows, what their info dialogs say, and that tapping a disabled core turns it on.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    /**
     * Opens a row's info dialog through its imageView, collects every text in the dialog's window,
     * then dismisses it so the next call finds its own dialog.
     */
    static List<String> info(MainActivity activity, String row) {
        Screen.row(activity, row).findViewById(R.id.imageView).performClick();
        List<String> texts = Screen.texts(Screen.lastDialog().getWindow().getDecorView());
        Screen.lastDialog().dismiss();
        return texts;
    }

    @Test
    public void coresWithOnlineSwitchAreRowsAndATapSwitchesOne() throws Exception {
        // Without cpu2's online switch its row is dropped, so the list goes from Core 1 to Core 3
        // and the names keep the core index.
        Device.sh("rm /sys/devices/system/cpu/cpu2/online");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.settle();
        assertEquals(Arrays.asList("Core 0", "Enabled", "Core 1", "Enabled", "Core 3", "Disabled"),
                Screen.texts(activity.findViewById(R.id.recycler_view)));
        assertTrue(info(activity, "Core 0").contains("1190 MHz"));
        // Core 3 has no cpufreq folder, so its description is the offline text rather than a
        // frequency.
        assertTrue(info(activity, "Core 3").contains("offline"));

        Screen.row(activity, "Core 3").findViewById(R.id.card_view).performClick();
        // The tap writes 1 to the online node, polled because the write is not awaited.
        Device.waitFor("/sys/devices/system/cpu/cpu3/online", "1");
        Screen.settle();
        assertEquals(Arrays.asList("Core 3", "Enabled"), Screen.texts(Screen.row(activity, "Core 3")));
    }
}

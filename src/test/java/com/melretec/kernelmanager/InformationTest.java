/*
 * Checks the Information screen in a Robolectric MainActivity over a freshly reset device tree. It
 * covers the kernel, uptime and temperature rows, the time-in-state rows with deep sleep, and the
 * per-core frequency line. Real sleeps of 1200 ms give the once-a-second refresh time to run
 * before the screen is settled and read.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InformationTest {

    /**
     * The temperature node holds millidegrees, so 45000 shows as 45°.
     */
    static final String TEMP = "/sys/class/thermal/thermal_zone0/temp";

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsKernelUptimeTemperatureAndTimeAtEachFrequency() throws Exception {
        // Two states in units of 10 ms: 300 at 1036800 kHz is 3 s, and 100 at 300000 kHz is 1 s.
        Device.write("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "1036800 300\n300000 100");
        Device.write(TEMP, "45000");
        // 1 day 1:1:1 awake, of which 4 s in deep sleep: 400 units of 10 ms beside the 400 above.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90061 - 4));
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(4));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Information");

        assertEquals("Information", activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // The first three children are the kernel version's first line, the uptime and the
        // temperature; the children after them are frequency rows.
        for (int i = 0; i < 3; i++)
            rows.addAll(Screen.texts(list.getChildAt(i)));
        assertEquals(Arrays.asList(Device.read("/proc/version").split("\n")[0], "1 day 1:1:1", "Temperatura CPU: 45\u00b0"), rows);
        List<List<String>> stats = new ArrayList<>();
        for (int i = 3; i < list.getChildCount(); i++)
            stats.add(Arrays.asList(text(list.getChildAt(i), R.id.freq), text(list.getChildAt(i), R.id.duration),
                    text(list.getChildAt(i), R.id.percentage)));
        // The total is 800 units. 300/800 = 37.5% shows as 37%, 100/800 = 12.5% as 12%, and deep
        // sleep's 400/800 as 50%. 1036800 kHz shows as 1036 MHz.
        assertEquals(Arrays.asList(Arrays.asList("1036 MHz", "0:00:03", "37%"), Arrays.asList("300 MHz", "0:00:01", "12%"),
                Arrays.asList("Deep Sleep", "0:00:04", "50%")), stats);

        // The cores' frequency line follows the nodes every second.
        TextView cores = (TextView) activity.findViewById(R.id.textView);
        // cpu2 shows 300 MHz until its node is rewritten below to 1497600 kHz, which the next
        // refresh shows as 1497 MHz.
        assertEquals("1190 MHz  960 MHz  300 MHz    offline  ", cores.getText().toString());
        Device.write("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq", "1497600");
        Thread.sleep(1200);
        Screen.settle();
        assertEquals("1190 MHz  960 MHz  1497 MHz    offline  ", cores.getText().toString());

        // Leaving the screen stops the refresh.
        Screen.open(activity, "Home");
        // The text is set by hand, so a refresh still running would overwrite it during the sleep.
        cores.setText("left");
        Thread.sleep(1200);
        Screen.settle();
        assertEquals("left", cores.getText().toString());
    }

    @Test
    public void temperatureThatComesLaterLeavesTheFrequencyRows() throws Exception {
        // With the temperature node removed before the screen opens, the list starts with only two
        // info rows; the node is written back after opening.
        Device.sh("rm " + TEMP);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Information");
        Device.write(TEMP, "45000");
        Thread.sleep(1200);
        Screen.settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Child 2 is still the first frequency row, 2265 MHz, so the temperature that appears
        // later does not insert a row or shift the frequency rows.
        assertEquals("2265 MHz", text(list.getChildAt(2), R.id.freq));
    }
}

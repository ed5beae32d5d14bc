/*
 * Opens Screen control with some panel nodes removed and checks which rows show and what values
 * they hold. It also checks that the inverted-colors card toggles kcal_invert.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A 2000 dp tall screen lets the RecyclerView lay out every row. Rows beyond the screen would not
 * be children, and Screen.texts would miss them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScreenControlTest {

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    @Test
    public void screenNodesThatExistAreRowsAndKcalInvertSwitches() throws Exception {
        // With kgamma_* and min_brightness removed, their rows are absent from the list below.
        Device.sh("rm /sys/module/dsi_panel/kgamma_* /sys/module/lm3630_bl/parameters/min_brightness");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Screen control");
        assertEquals("Screen control", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Inverted colors", "Disabled", "Color control", "Enabled", "RGB colors", "256 256 256",
                "Minimum RGB value", "35", "Saturation", "255", "Hue", "0", "Contrast", "255", "Value", "255",
                "Backlight dimmer", "N"), Screen.texts(activity.findViewById(R.id.recycler_view)));

        // Tapping the card flips the row from Disabled, writing 1 to kcal_invert.
        Screen.row(activity, "Inverted colors").findViewById(R.id.card_view).performClick();
        Device.waitFor("/sys/devices/platform/kcal_ctrl.0/kcal_invert", "1");
        Screen.settle();
        assertEquals(Arrays.asList("Inverted colors", "Enabled"), Screen.texts(Screen.row(activity, "Inverted colors")));
    }
}

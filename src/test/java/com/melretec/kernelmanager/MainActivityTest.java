/*
 * Starts the main activity under Robolectric and checks three things: the navigation drawer's
 * rows, the dialogs shown on the first launches, and how Back treats an open drawer. Each test
 * launches a fresh activity through start. It reads the drawer through Screen.drawerRows and the
 * titles of the shown alert dialogs through Screen.dialogs. It idles the main looper so posted
 * work runs before anything is checked.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    /**
     * Clears Robolectric's record of shown dialogs first, so dialogs() afterwards sees only what
     * this launch opened. setup() drives the activity through create, start and resume.
     */
    static MainActivity start() {
        ShadowDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> rows(MainActivity activity) {
        List<String> rows = Screen.drawerRows(activity);
        // Checks the drawer's item list against the adapter its ListView actually shows, so a row
        // missing from the view fails here.
        assertEquals(rows.size(), activity.drawer.getListView().getAdapter().getCount());
        return rows;
    }

    static List<String> dialogs() {
        List<String> titles = new ArrayList<>();
        for (AlertDialog dialog : Screen.dialogs())
            titles.add(String.valueOf(shadowOf(dialog).getTitle()));
        return titles;
    }

    @Test
    public void startShowsDrawerAndFirstStartDialogs() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("Home", "Information", "CPU manager", "Sound control", "Screen control",
                "Kernel settings", "Paths", "Profiles", "Web profiles", "-", "Settings"), rows(activity));
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Pro version", "Google Cookie"), dialogs());

        // The pro dialog comes once; the cookie dialog until it is accepted.
        start();
        assertEquals(Arrays.asList("Google Cookie"), dialogs());
        // Accepting runs the dialog's positive handler. Idling the main looper lets posted work
        // finish before the next launch checks that the cookie dialog is gone.
        Screen.dialogs().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        start();
        assertEquals(Arrays.asList(), dialogs());
    }

    @Test
    public void soundAndScreenRowsOnlyWithTheirNodes() throws Exception {
        // With all three sound nodes removed, the Sound control row disappears. Screen control
        // stays while /sys/module/dsi_panel still exists, even though kcal_ctrl.0 is gone.
        Device.sh("rm -rf /sys/kernel/sound_control_3 /sys/class/misc/soundcontrol /sys/devices/platform/kcal_ctrl.0");
        assertEquals(Arrays.asList("Home", "Information", "CPU manager", "Screen control", "Kernel settings",
                "Paths", "Profiles", "Web profiles", "-", "Settings"), rows(start()));
        Device.sh("rm -rf /sys/module/dsi_panel");
        assertEquals(Arrays.asList("Home", "Information", "CPU manager", "Kernel settings",
                "Paths", "Profiles", "Web profiles", "-", "Settings"), rows(start()));
    }

    @Test
    public void backClosesAnOpenDrawer() {
        MainActivity activity = start();
        activity.drawer.openDrawer();
        slide(activity);
        assertTrue(activity.drawer.isDrawerOpen());
        activity.onBackPressed();
        slide(activity);
        assertFalse(activity.drawer.isDrawerOpen());
        assertFalse(activity.isFinishing());
    }

    /**
     * Each of the 60 steps advances the clock 16 ms, about one frame, and calls computeScroll to
     * move the drawer. Roughly 960 ms in all lets an open or close animation finish.
     */
    static void slide(MainActivity activity) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawer.getDrawerLayout().computeScroll();
        }
    }
}

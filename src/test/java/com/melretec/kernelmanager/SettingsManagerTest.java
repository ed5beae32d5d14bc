/*
 * Exercises the settings-list screens reached from the CPU manager and Kernel settings cards. It
 * covers listing a folder's nodes, editing values through the text dialog, restore-at-boot
 * switches, pull to refresh and toolbar menus. It also covers the special rows for minfree, CPU
 * boost and the undervolt tables. Each test starts from a freshly built activity and acts through
 * helpers that tap rows, click row views or toolbar items, then settle. It checks both the node
 * contents and the shown row texts.
 */
package com.melretec.kernelmanager;

import static com.melretec.kernelmanager.CpuManagerTest.pick;
import static com.melretec.kernelmanager.CpuManagerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.fragments.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class SettingsManagerTest {

    static final String MINFREE = "/sys/module/lowmemorykiller/parameters/minfree";
    static final String UV = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    static final String VDD = "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";

    MainActivity activity;

    @Before
    public void device() throws Exception {
        Device.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when the key was never saved.
     */
    String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
    }

    List<String> texts(String title) {
        return Screen.texts(Screen.row(activity, title));
    }

    void click(String title, int id) throws Exception {
        Screen.row(activity, title).findViewById(id).performClick();
        Screen.settle();
    }

    /**
     * Opens the row's edit dialog, enters value and confirms. Idling runs what the click posted,
     * while the caller waits for the node write through Device.waitFor.
     */
    void edit(String title, String value) throws Exception {
        tap(activity, title);
        ((EditText) Screen.lastDialog().findViewById(R.id.editText)).setText(value);
        Screen.lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the menu item by title and runs it by id, as a toolbar tap would.
     */
    void menu(String title) throws Exception {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++)
            if (toolbar.getMenu().getItem(i).getTitle().equals(title))
                toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(i).getItemId(), 0);
        Screen.settle();
    }

    /**
     * Calls the fragment's refresh handler directly, as a pull gesture would. The reload starts
     * after a delay, hence the 1500 ms idles after each call.
     */
    void refresh() {
        ((SettingsManager) activity.getFragmentManager().findFragmentById(R.id.container)).onRefresh();
    }

    @Test
    public void listsFolderEditsNodeRefreshesAndGoesBack() throws Exception {
        String iosched = "/sys/block/mmcblk0/queue/iosched/";
        Screen.open(activity, "CPU manager");
        tap(activity, "Scheduler tunables");
        assertEquals("Scheduler tunables", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("quantum", "8"), texts("quantum"));

        edit("quantum", "16");
        Device.waitFor(iosched + "quantum", "16");
        assertEquals(Arrays.asList("quantum", "16"), texts("quantum"));
        // The switch saves the node's current value together with a Y boot flag.
        click("quantum", R.id.switch_button);
        assertEquals("Y", pref("boot:" + iosched + "quantum"));
        assertEquals("16", pref(iosched + "quantum"));

        // Pull to refresh reads the nodes again.
        Device.write(iosched + "slice_idle", "8");
        refresh();
        // The idle spans the pull's delay, so the reload runs and slice_idle shows the new value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Screen.settle();
        assertEquals(Arrays.asList("slice_idle", "8"), texts("slice_idle"));

        // Back within a pull's delay: the screen left loads nothing.
        refresh();
        Screen.back(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The reload still pending after Back does not bring the settings list back, so the title
        // stays CPU manager.
        assertEquals("CPU manager", activity.getSupportActionBar().getTitle());

        // CPU boost frequencies are picked from cpu0's frequencies, or 0.
        tap(activity, "CPU boost");
        assertEquals(Arrays.asList("input_boost_freq", "1190400"), texts("input_boost_freq"));
        List<String> offered = pick(activity, "input_boost_freq", "1497600");
        // The offered values start with 0, then 300000.
        assertEquals(Arrays.asList("0", "300000"), offered.subList(0, 2));
        Device.waitFor("/sys/module/cpu_boost/parameters/input_boost_freq", "1497600");

        // A boost frequency node that reads nothing is left out; the others are listed.
        Device.sh(": > /sys/module/cpu_boost/parameters/input_boost_freq");
        Screen.back(activity);
        tap(activity, "CPU boost");
        assertEquals(Arrays.asList("boost_ms", "20"), texts("boost_ms"));
    }

    @Test
    public void minfreeShowsMegabytesAndWritesPages() throws Exception {
        Screen.open(activity, "Kernel settings");
        tap(activity, "Low memory killer");
        assertEquals(Arrays.asList("VISIBLE_APP", "8 MB"), texts("VISIBLE_APP"));

        edit("VISIBLE_APP", "64");
        // The edited row is the second slot: 64 MB becomes 64 × 256 = 16384. 8 MB likewise
        // corresponds to 2048, as the Light preset below shows.
        Device.waitFor(MINFREE, "1536,16384,4096,16384,18432,20480");
        assertEquals(Arrays.asList("VISIBLE_APP", "64 MB"), texts("VISIBLE_APP"));
        assertEquals("1536,16384,4096,16384,18432,20480", pref(MINFREE));

        // Presets menu, dialog 8: tapping "Light" writes its pages and shows them.
        menu("Presets");
        RecyclerView presets = (RecyclerView) Screen.lastDialog().findViewById(R.id.recycler_view);
        View light = presets.getChildAt(1);
        // The preset list takes raw touches; a down and an up on the second row, Light, select it.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            presets.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    light.getLeft() + 10, light.getTop() + 10, 0));
        Screen.settle();
        Device.waitFor(MINFREE, "1024,2048,2560,4096,6144,8192");
        assertEquals("1024,2048,2560,4096,6144,8192", pref(MINFREE));
        assertEquals(Arrays.asList("VISIBLE_APP", "8 MB"), texts("VISIBLE_APP"));

        // Without minfree to read, an edit has nothing to write with.
        Device.sh("rm " + MINFREE);
        edit("VISIBLE_APP", "64");
        // The text of the latest toast, read from Robolectric's toast shadow.
        assertEquals("Writing failed: " + MINFREE, ShadowToast.getTextOfLatestToast());
        menu("Presets");
        // The presets dialog still opens, with five rows.
        assertEquals(5, ((RecyclerView) Screen.lastDialog().findViewById(R.id.recycler_view)).getChildCount());

        Screen.back(activity);
        assertEquals("Kernel settings", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void undervoltStepsRowsAndWritesTable() throws Exception {
        Device.write(UV, "1200mhz: 900 mV\n300mhz: 750 mV");
        Screen.open(activity, "CPU manager");
        tap(activity, "Undervolt");
        assertEquals(Arrays.asList("1200 MHz", "900 mV"), texts("1200 MHz"));

        // Here imageView2 raises 300 MHz from 750 to 755 mV, and imageView3 lowers 1200 MHz from
        // 900 to 895 mV. Each time the table is written with both lines.
        click("300 MHz", R.id.imageView2);
        Device.waitFor(UV, "1200mhz: 900 mV\n300mhz: 755 mV");
        click("1200 MHz", R.id.imageView3);
        Device.waitFor(UV, "1200mhz: 895 mV\n300mhz: 755 mV");
        assertEquals(Arrays.asList("1200 MHz", "895 mV"), texts("1200 MHz"));

        // +25MV shifts every level, 895 → 920 and 755 → 780, and -25MV takes them back.
        menu("+25MV");
        Device.waitFor(UV, "1200mhz: 920 mV\n300mhz: 780 mV");
        assertEquals(Arrays.asList("300 MHz", "780 mV"), texts("300 MHz"));
        menu("-25MV");
        Device.waitFor(UV, "1200mhz: 895 mV\n300mhz: 755 mV");
        // While a pull reloads the rows (held back here), the voltage menu does nothing.
        CountDownLatch reload = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task keeps the refresh's
        // reload queued until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                reload.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0); // +25MV
        reload.countDown();
        Screen.settle();
        // A short real wait leaves time for a wrong write to appear before the table is compared.
        Thread.sleep(300);
        assertEquals("1200mhz: 895 mV\n300mhz: 755 mV", Device.read(UV));
        Screen.back(activity);
        tap(activity, "Undervolt");
        assertEquals(Arrays.asList("1200 MHz", "895 mV"), texts("1200 MHz"));

        click("Restore at boot", R.id.switch_button);
        assertEquals("Y", pref("boot:" + UV));
        // The saved value is the voltages alone, in table order, separated by spaces.
        assertEquals("895 755", pref(UV).trim());

        // Without UV_mV_table the Undervolt card opens vdd_levels, stepped by 12500 per level.
        Device.sh("rm " + UV);
        Screen.back(activity);
        tap(activity, "Undervolt");
        String levels = Device.read(VDD);
        // imageView3 lowers the 300000 level by one 12500 step, from 775000 to 762500.
        click("300000", R.id.imageView3);
        Device.waitFor(VDD, levels.replace("300000:   775000", "300000:   762500"));
        assertEquals(Arrays.asList("300000", "762500 mV"), texts("300000"));
    }
}

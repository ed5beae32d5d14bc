/*
 * Drives the Settings screen of MainActivity under Robolectric. Each test starts the app, opens
 * Settings from the drawer, taps preference rows by their titles and then checks three things: the
 * dialogs those rows open, the default shared preferences they save, and what the activity shows
 * afterwards. The helpers settings(), tap(), apply() and pref() are shared by the tests. tap()
 * returns Screen.lastDialog after settling, so a caller relies on its tap having opened a dialog.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.fragments.Settings;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Directory of cpu0's cpufreq nodes; the delete test builds both of its preference keys from
     * it.
     */
    static final String CPU = "/sys/devices/system/cpu/cpu0/cpufreq/";

    @Before
    public void device() throws Exception {
        // Runs before every test, so each test starts from the state Device.reset leaves.
        Device.reset();
    }

    /** Starts the app and opens Settings from the drawer. */
    static ActivityController<MainActivity> settings() throws Exception {
        // setup() takes the activity through create, start and resume before the drawer is used.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.open(controller.get(), "Settings");
        return controller;
    }

    /** Taps the Settings row titled title; returns the newest dialog. */
    static AlertDialog tap(MainActivity activity, String title) throws Exception {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Every row whose title matches is clicked, not only the first; if no row matches, nothing
        // is clicked and the result is whatever dialog was newest before.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle())))
                list.performItemClick(null, i, i);
        Screen.settle();
        return Screen.lastDialog();
    }

    static String pref(String key) {
        // getAll().get gives null for a missing key, which String.valueOf turns into "null", so
        // tests can always compare strings.
        return String.valueOf(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().get(key));
    }

    @Test
    public void themeChosenInSettingsIsTheNextStartsTheme() throws Exception {
        ActivityController<MainActivity> controller = settings();
        // Clicks item 1 of the theme list; the assertions below expect that choice to give a light
        // theme.
        tap(controller.get(), "Theme").getListView().performItemClick(null, 1, 1);
        Screen.settle();
        // The activity was recreated with the light theme and the dark icons that go on it.
        MainActivity activity = controller.get();
        TypedValue light = new TypedValue();
        // Both conditions must hold: the isLightTheme attribute has to resolve, and its data must
        // be non-zero, meaning true.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.isLightTheme, light, true) && light.data != 0);
        assertEquals(R.drawable.ic_action_home, ((BaseDrawerItem) activity.drawer.getDrawerItems().get(0)).getIconRes());
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
    }

    static void apply(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work, so the effects of the positive button are in place
        // when apply() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void delayTimeThroughDialog9() throws Exception {
        MainActivity activity = settings().get();
        tap(activity, "Restore settings at boot");
        // Taps the boot-restore row, then the delay row, then the minutes row, in that order.
        tap(activity, "Delay the restore");
        apply(tap(activity, "Delay in minutes"), "5");
        assertEquals("5", pref("DelayTime"));
        assertEquals("5", Settings.delayTimePreference.getSummary());

        // The dialog shows the saved minutes; a non-number is not saved.
        AlertDialog dialog = tap(activity, "Delay in minutes");
        assertEquals("5", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
        apply(dialog, "five");
        // Both the stored value and the row's summary keep the earlier "5".
        assertEquals("5", pref("DelayTime"));
        assertEquals("5", Settings.delayTimePreference.getSummary());
    }

    @Test
    public void dialog4DeletesAllSettings() throws Exception {
        MainActivity activity = settings().get();
        tap(activity, "Restore settings at boot");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("boot:" + CPU + "scaling_max_freq", "Y").putString(CPU + "scaling_max_freq", "960000").commit();
        AlertDialog dialog = tap(activity, "Delete all settings");
        assertEquals("Delete all settings", String.valueOf(shadowOf(dialog).getTitle()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{}", PreferenceManager.getDefaultSharedPreferences(activity).getAll().toString());
    }
}

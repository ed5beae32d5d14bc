/*
 * Exercises the Web profiles screen, with ProfileService started before each activity is built.
 * The floating button opens an account dialog; account() fills it in and submits it. The profile
 * dialogs are then driven through tap() and row(), each of which returns Screen.lastDialog after
 * settling. The first test uploads a profile built from saved boot values, applies it back to
 * cpu0's max-frequency node and deletes it from the user's own list. The second test checks the
 * sign-up and log-in answers shown as toasts, and the authorId preference.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.db.DatabaseIO;
import com.melretec.kernelmanager.functions.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebProfilesTest {

    static final String MAX = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq";
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        // Started before the activity is built, so the screen opened below can reach it.
        ProfileService.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Web profiles");
    }

    AlertDialog fab() throws Exception {
        activity.findViewById(R.id.fab).performClick();
        Screen.settle();
        return Screen.lastDialog();
    }

    /** Fills dialog 14 and taps its button; returns the newest dialog after the answer. */
    static AlertDialog account(AlertDialog dialog, String email, String username, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.email)).setText(email);
        ((EditText) dialog.findViewById(R.id.username)).setText(username);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.button).performClick();
        Screen.settle();
        return Screen.lastDialog();
    }

    static void tap(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Runs the main looper's queued work first, then lets Screen.settle finish what that work
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.settle();
    }

    List<String> rows() {
        return Screen.texts(activity.findViewById(R.id.container));
    }

    /** Taps the first row: dialog 12. */
    AlertDialog row() throws Exception {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.card_view).performClick();
        Screen.settle();
        return Screen.lastDialog();
    }

    @Test
    public void uploadSyncApplyAndDeleteOwnProfile() throws Exception {
        // The "boot:" flag plus the saved value for MAX are what the upload dialog turns into the
        // prefilled "echo 1728000 > MAX" line checked below.
        new SharedPref(activity).saveStringValue("boot:" + MAX, "Y");
        new SharedPref(activity).saveStringValue(MAX, "1728000");

        AlertDialog upload = account(fab(), "anna@example.org", "anna", "secret");
        // After sign-up, the upload dialog is titled with the username.
        assertEquals("anna", shadowOf(upload).getTitle());
        assertEquals("echo 1728000 > " + MAX + "\n",
                ((EditText) upload.findViewById(R.id.content)).getText().toString());
        ((EditText) upload.findViewById(R.id.editText)).setText("Fast");
        // Only kernel nodes are written; a line with nothing after ">" writes nothing.
        File outside = new File("target/profile-outside-sys");
        // Deleted first, so the later exists() check can only pass if applying the profile did not
        // create this file.
        outside.delete();
        ((EditText) upload.findViewById(R.id.content)).setText("echo 1 > " + outside.getAbsolutePath() + "\necho 1 >\necho 1728000 > " + MAX + "\n");
        tap(upload, DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows().toString(), rows().contains("Fast"));
        // The device model is listed among the rows alongside the profile name.
        assertTrue(rows().contains(Build.MODEL));
        AlertDialog again = fab();
        // Once signed up, a second tap on the floating button opens the upload dialog directly,
        // titled "anna".
        assertEquals("anna", shadowOf(again).getTitle());
        again.dismiss();

        // The node is set to a different value, so the wait below proves that applying the profile
        // wrote 1728000.
        Device.write(MAX, "300000");
        AlertDialog apply = row();
        // The neutral button is hidden on this list; under "My profiles" it reads "Delete".
        assertEquals(View.GONE, apply.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        tap(apply, DialogInterface.BUTTON_POSITIVE);
        Device.waitFor(MAX, "1728000");
        assertEquals("Profile applied", ShadowToast.getTextOfLatestToast());
        // Gives the profile's writes time to finish before the outside file is checked.
        Thread.sleep(300);
        assertFalse(outside.exists());

        MenuItem mine = activity.toolbar.getMenu().findItem(DatabaseIO.USER);
        assertEquals("My profiles", mine.getTitle());
        // Calls the menu handler directly with the options-panel feature, as a tap on the toolbar
        // item would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, mine);
        Screen.settle();
        assertTrue(rows().contains("Fast"));
        AlertDialog own = row();
        assertEquals("Delete", own.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        tap(own, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rows().contains("Fast"));

        Screen.open(activity, "Home");
        Screen.open(activity, "Web profiles");
        // After leaving the screen and reopening it, the only row is the no_profiles text.
        assertEquals(Arrays.asList(activity.getString(R.string.no_profiles)), rows());
    }

    @Test
    public void signUpAndLogInAnswers() throws Exception {
        AlertDialog dialog = fab();
        // An empty username and, next, an empty email each give "Insert a value"; the toast is
        // reset between them so the second check cannot pass on the first toast.
        account(dialog, "anna@example.org", "", "secret");
        assertEquals("Insert a value", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        account(dialog, "", "anna", "secret");
        assertEquals("Insert a value", ShadowToast.getTextOfLatestToast());

        account(dialog, "anna@example.org", "anna", "secret");
        // A different email with a username already taken is refused.
        account(dialog, "bob@example.org", "anna", "other");
        assertEquals("This username is not available", ShadowToast.getTextOfLatestToast());

        SharedPref pref = new SharedPref(activity);
        // Cleared so that the log-in outcome can be read from this preference alone.
        pref.removeValue("authorId");
        dialog.findViewById(R.id.login).performClick();
        // A wrong password toasts "Error" and leaves authorId unset; the right one sets it to "1".
        account(dialog, "", "anna", "wrong");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(pref.loadStringValue("authorId"));
        account(dialog, "", "anna", "secret");
        assertEquals("1", pref.loadStringValue("authorId"));
    }
}

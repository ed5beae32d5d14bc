/*
 * Checks that the Profiles drawer row shows only the pro version dialog. Its positive button must
 * start a view intent for the store page of the pro app.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    @Test
    public void profilesRowOpensProDialogWhoseBuyOpensTheStorePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (AlertDialog dialog : Screen.dialogs())
            dialog.dismiss();
        Screen.open(activity, "Profiles");
        // The earlier dialogs were dismissed, so this is the only dialog open. The title staying
        // Home shows that the screen did not change.
        assertEquals(1, Screen.dialogs().size());
        AlertDialog pro = Screen.dialogs().get(0);
        assertEquals("Pro version", String.valueOf(shadowOf(pro).getTitle()));
        assertEquals("Home", activity.getSupportActionBar().getTitle());

        pro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric records started activities instead of launching them, and the next one is
        // read back from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melretec.kernelmpro", store.getDataString());
    }
}

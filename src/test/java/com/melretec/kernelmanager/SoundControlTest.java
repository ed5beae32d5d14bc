/*
 * Checks the Sound control screen against device nodes. Two node values are written before the
 * activity is built. The test then reads the RecyclerView's texts, taps an on/off card and a value
 * card, and waits for each node to hold the expected value before it checks the row texts and the
 * saved preference.
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoundControlTest {

    static final String HIGHPERF = "/sys/class/misc/soundcontrol/highperf_enabled";
    static final String CAM_MIC = "/sys/kernel/sound_control_3/gpl_cam_mic_gain";

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    @Test
    public void rowsToggleAndEditTheirNodes() throws Exception {
        // Written before the activity is built, so the first load shows "Enabled" for this node
        // and "3" for the microphone gain.
        Device.write(HIGHPERF, "1");
        Device.write(CAM_MIC, "3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.open(activity, "Sound control");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The two on/off rows (the high-performance one read from its absolute path), then values.
        assertEquals(Arrays.asList("Sound control lock", "Disabled", "High performance sound", "Enabled",
                "Camcorder microphone gain", "3"), Screen.texts(list).subList(0, 6));

        // A tap on an on/off row writes its opposite through su and saves it.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        // Waits until the node holds the flipped value, 1 becoming 0, before the row text is read.
        Device.waitFor(HIGHPERF, "0");
        Screen.settle();
        // Child 1 is the high-performance row, which follows the lock row at child 0.
        assertEquals(Arrays.asList("High performance sound", "Disabled"), Screen.texts(list.getChildAt(1)));
        // The preference is keyed by the node's absolute path and holds the value just written.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString(HIGHPERF, null));

        // A tap on a value row opens the edit dialog; Apply writes what was typed.
        list.getChildAt(2).findViewById(R.id.card_view).performClick();
        AlertDialog edit = Screen.lastDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText("5");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work from Apply before the test waits for the node.
        shadowOf(Looper.getMainLooper()).idle();
        Device.waitFor(CAM_MIC, "5");
        assertEquals(Arrays.asList("Camcorder microphone gain", "5"), Screen.texts(list.getChildAt(2)));
    }
}

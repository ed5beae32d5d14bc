/*
 * Drives the Paths screen end to end: making folders, picking sysfs files through the selector
 * dialog, renaming, and swiping rows away. Each step checks both the shown rows and the
 * SharedPreferences keys behind them. Helpers build raw MotionEvents so the list's gesture
 * handling sees real taps and swipes, and Screen.settle then waits for AsyncTasks and the main
 * looper. Folders are saved under "folder:<name>" (description) and "folder_items:<name>"
 * (newline-separated paths). Top-level files are saved under "file:<path>", and a path's restore
 * flag under "boot:<path>".
 */
package com.melretec.kernelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melretec.kernelm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class PathsTest {

    /**
     * Node paths the tests write before the activity starts, so the node's value shows beside a
     * picked row.
     */
    static final String KNOB = "/sys/kernel/fast_charge/force_fast_charge";
    static final String MIC_GAIN = "/sys/class/misc/soundcontrol/mic_gain";

    @Before
    public void device() throws Exception {
        Device.reset();
    }

    static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    /**
     * Clicks OK, then settles so any background work the click started, and its posted UI updates,
     * finish.
     */
    static void ok(AlertDialog dialog) throws Exception {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
    }

    /**
     * down is the time the gesture began and is shared by all of its events, while the event time
     * is the current clock. x and y are in the list's coordinates.
     */
    static void touch(RecyclerView list, int action, long down, float x, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A finger's tap (down, up) on the row showing name, as the selector's GestureDetector reads it. */
    static void tap(RecyclerView list, String name) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screen.texts(row).contains(name)) {
                // A finger's taps are apart: two within the double-tap time are no single taps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                long down = SystemClock.uptimeMillis();
                // Touches 10 px inside the row's left edge, at its vertical centre. getX and getY
                // give the row's position within the list, the coordinates the list's touch
                // dispatch uses.
                touch(list, MotionEvent.ACTION_DOWN, down, row.getX() + 10, row.getY() + row.getHeight() / 2);
                touch(list, MotionEvent.ACTION_UP, down, row.getX() + 10, row.getY() + row.getHeight() / 2);
                Screen.settle();
                return;
            }
        }
        // Lists every visible text in the list, so a failed lookup shows what the selector
        // actually held.
        throw new AssertionError(name + " not in " + Screen.texts(list));
    }

    /** A finger's swipe to the right across the first row. */
    static void swipe(RecyclerView list) throws Exception {
        View row = list.getChildAt(0);
        float y = row.getY() + row.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, 10, y);
        // Moves in 30 px steps, each after 20 ms, up to the list's width. For a 300 px wide list
        // that is ten moves, at 30, 60, … 300.
        for (int x = 30; x <= list.getWidth(); x += 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(list, MotionEvent.ACTION_MOVE, down, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, down, list.getWidth(), y);
        // Two seconds of clock let the swipe-out animation finish and the removal be applied
        // before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screen.settle();
    }

    /**
     * Dismisses the first-start dialogs so that lastDialog() later returns the dialogs these tests
     * open.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (AlertDialog dialog : Screen.dialogs())
            dialog.dismiss();
        return activity;
    }

    static RecyclerView screen(MainActivity activity) {
        return list(activity.findViewById(R.id.container));
    }

    /** The FAB, choice in dialog 6 (-1 in a folder, which opens the selector straight), then rows tapped. */
    static void pick(MainActivity activity, int choice, String... rows) throws Exception {
        // In these tests, choice 0 reaches the folder-name dialog and choice 1 the file selector
        // at /sys. Each name in rows is then tapped, in order, in the newest dialog's list, going
        // down one folder per tap.
        activity.findViewById(R.id.fab).performClick();
        if (choice >= 0)
            ((ListView) Screen.lastDialog().findViewById(R.id.listView)).performItemClick(null, choice, choice);
        Screen.settle();
        for (String row : rows)
            tap((RecyclerView) Screen.lastDialog().findViewById(R.id.recycler_view), row);
    }

    @Test
    public void folderCreatedFilledFromSysRenamedAndSwipedAway() throws Exception {
        Device.write(KNOB, "1");
        MainActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Screen.open(activity, "Paths");

        // FAB -> dialog 6 -> "Create a folder" -> dialog 7.
        pick(activity, 0);
        ((EditText) Screen.lastDialog().findViewById(R.id.editText)).setText("Audio");
        ((EditText) Screen.lastDialog().findViewById(R.id.editText2)).setText("gains");
        // OK with the name Audio and the description gains creates the folder, which becomes the
        // only row.
        ok(Screen.lastDialog());
        assertEquals(Arrays.asList("Audio"), Screen.texts(screen(activity)));

        // The folder opens; its FAB opens the selector at /sys, where Back goes up one folder.
        screen(activity).getChildAt(0).findViewById(R.id.card_view).performClick();
        Screen.settle();
        assertEquals("Audio", activity.getSupportActionBar().getTitle());
        // Opening from /sys, the tap on kernel goes down a level. Back below checks that the
        // selector goes up one level rather than closing the dialog.
        pick(activity, -1, "kernel");
        TextView where = (TextView) Screen.lastDialog().findViewById(R.id.textView);
        RecyclerView files = (RecyclerView) Screen.lastDialog().findViewById(R.id.recycler_view);
        assertEquals("/sys/kernel", where.getText().toString());
        Screen.lastDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.settle();
        assertEquals("/sys", where.getText().toString());
        tap(files, "kernel");
        tap(files, "fast_charge");
        tap(files, "force_fast_charge");
        // Picking a file closes the selector and adds the file as a row showing its current value.
        assertEquals(Collections.emptyList(), Screen.dialogs());
        assertEquals(Arrays.asList("force_fast_charge", "1"), Screen.texts(screen(activity)));
        // The selector reopens where the file was; the same file is not added twice.
        pick(activity, -1, "force_fast_charge");
        assertEquals(Arrays.asList("force_fast_charge", "1"), Screen.texts(screen(activity)));

        // Back to the folder list; info icon -> dialog 2 -> its text -> dialog 7: rename, items move.
        Screen.back(activity);
        // The folder's info icon, then its name text, lead to the edit dialog. Renaming to Sound
        // moves both keys, so no Audio key is left in folderKeys.
        screen(activity).getChildAt(0).findViewById(R.id.imageView).performClick();
        Screen.lastDialog().findViewById(R.id.textView).performClick();
        ((EditText) Screen.lastDialog().findViewById(R.id.editText)).setText("Sound");
        ok(Screen.lastDialog());
        assertEquals(Arrays.asList("Sound"), Screen.texts(screen(activity)));
        assertEquals("gains", prefs.getString("folder:Sound", null));
        assertEquals(KNOB, prefs.getString("folder_items:Sound", "").trim());
        // TreeSet sorts the keys; ':' comes before '_', so folder:Sound precedes
        // folder_items:Sound.
        assertEquals(Arrays.asList("folder:Sound", "folder_items:Sound"), folderKeys(prefs));

        // Swiping the file away empties the folder; swiping the folder away forgets it.
        screen(activity).getChildAt(0).findViewById(R.id.card_view).performClick();
        Screen.settle();
        swipe(screen(activity));
        assertEquals(Collections.emptyList(), Screen.texts(screen(activity)));
        // Once the last file is gone, the items key is removed outright rather than kept empty.
        assertNull(prefs.getString("folder_items:Sound", null));
        Screen.back(activity);
        swipe(screen(activity));
        assertEquals(Collections.emptyList(), Screen.texts(screen(activity)));
        // Swiping the folder row drops both of its keys.
        assertEquals(Collections.emptyList(), folderKeys(prefs));
    }

    @Test
    public void swipeInAFolderWithEmptyEntriesForgetsTheSwipedPath() throws Exception {
        MainActivity activity = start();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("folder:Audio", "gains")
                .putString("folder_items:Audio", "\n\n" + KNOB + "\n" + MIC_GAIN).putString("boot:" + KNOB, "Y").commit();
        Screen.open(activity, "Paths");
        screen(activity).getChildAt(0).findViewById(R.id.card_view).performClick();
        Screen.settle();
        swipe(screen(activity));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(MIC_GAIN, prefs.getString("folder_items:Audio", null));
        assertNull(prefs.getString("boot:" + KNOB, null));
    }

    @Test
    public void tapWhileAFolderLoadsOpensTheRowShown() throws Exception {
        MainActivity activity = start();
        Screen.open(activity, "Paths");
        pick(activity, 1);
        RecyclerView files = (RecyclerView) Screen.lastDialog().findViewById(R.id.recycler_view);
        // Background reads run on AsyncTask's thread pool. A rise in its completed-task count
        // shows that the read for the tap on class has finished. The test never idles the main
        // looper here, so the result is not yet shown.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        View row = files.getChildAt(Screen.texts(files).indexOf("class"));
        touch(files, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), row.getX() + 10, row.getY() + 10);
        touch(files, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), row.getX() + 10, row.getY() + 10);
        // /sys/class is read, not yet shown: the /sys rows are still there to tap.
        while (tasks.getCompletedTaskCount() == done)
            Thread.sleep(10);
        // Pool threads run in real time, hence the real sleep above. Advancing the clock 400 ms
        // keeps the next tap from pairing with the earlier one as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        row = files.getChildAt(Screen.texts(files).indexOf("kernel"));
        long down = SystemClock.uptimeMillis();
        touch(files, MotionEvent.ACTION_DOWN, down, row.getX() + 10, row.getY() + 10);
        touch(files, MotionEvent.ACTION_UP, down, row.getX() + 10, row.getY() + 10);
        Screen.settle();
        // After settling, the later tap on kernel wins: the selector shows /sys/kernel and its
        // files, not /sys/class.
        assertEquals("/sys/kernel", ((TextView) Screen.lastDialog().findViewById(R.id.textView)).getText().toString());
        assertTrue(Screen.texts(files).contains("fast_charge"));
    }

    static List<String> folderKeys(SharedPreferences prefs) {
        List<String> keys = new ArrayList<>();
        for (String key : new TreeSet<>(prefs.getAll().keySet()))
            if (key.startsWith("folder"))
                keys.add(key);
        return keys;
    }

    @Test
    public void fileChosenAtTopLevelIsListedWithItsValueAndSwipedAway() throws Exception {
        Device.write(MIC_GAIN, "4");
        MainActivity activity = start();
        Screen.open(activity, "Paths");
        // At the top level, choice 1 opens the selector at /sys. The taps walk down to mic_gain,
        // which becomes a row with its value.
        pick(activity, 1, "class", "misc", "soundcontrol", "mic_gain");
        assertEquals(Arrays.asList("mic_gain", "4"), Screen.texts(screen(activity)));

        // Listed again from the saved "file:" key, with the node's value now.
        Device.write(MIC_GAIN, "6");
        // Leaving for Home and coming back rebuilds the list, so the row's value comes from
        // reading the node again.
        Screen.open(activity, "Home");
        Screen.open(activity, "Paths");
        assertEquals(Arrays.asList("mic_gain", "6"), Screen.texts(screen(activity)));
        swipe(screen(activity));
        assertEquals(Collections.emptyList(), Screen.texts(screen(activity)));
        // Swiping the row away removes the file: key too.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("file:" + MIC_GAIN, null));
    }
}

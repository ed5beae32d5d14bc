package com.melretec.kernelmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melretec.kernelm.R;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the started app's window shows, and the user's taps on it, for the launcher and the tests.
 */
public class Screen {

    /**
     * Lets the AsyncTasks end and the main looper run what they and the screen posted.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Up to 500 rounds of 20 ms, about 10 s. Past that it returns without failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // The first five rounds always run, so work just started counts before idleness is
            // trusted. It is done when no pool task runs or waits and nothing is due on the
            // looper.
            if (i >= 5 && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle())
                return;
        }
    }

    /**
     * The drawer's rows, "-" for a divider.
     */
    public static List<String> drawerRows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        // Anything that is not a PrimaryDrawerItem counts as a divider.
        for (IDrawerItem item : activity.drawer.getDrawerItems())
            rows.add(item instanceof PrimaryDrawerItem ? ((PrimaryDrawerItem) item).getName() : "-");
        return rows;
    }

    /**
     * Taps the drawer row named row, as the user does, and waits for the screen it opens.
     */
    public static void open(MainActivity activity, String row) throws InterruptedException {
        // A name not in the drawer gives position -1.
        int position = drawerRows(activity).indexOf(row);
        activity.drawer.getListView().performItemClick(null, position, position);
        settle();
    }

    /**
     * The texts shown under view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree. Empty texts are skipped, and the order is
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /**
     * The row of the shown list whose texts hold title.
     */
    public static View row(MainActivity activity, String title) {
        // Only children laid out now are searched; rows scrolled off screen are not found.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(title))
                return list.getChildAt(i);
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /**
     * Presses the Back key, as the user does.
     */
    public static void back(MainActivity activity) throws InterruptedException {
        // Both down and up are sent, as one key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * The newest dialog open now.
     */
    public static AlertDialog lastDialog() {
        List<AlertDialog> dialogs = dialogs();
        // Throws when no dialog is open.
        return dialogs.get(dialogs.size() - 1);
    }

    /**
     * The dialogs open now, the newest last.
     */
    public static List<AlertDialog> dialogs() {
        List<AlertDialog> dialogs = new ArrayList<>();
        // Robolectric keeps dialogs once shown; isShowing leaves out dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog instanceof AlertDialog)
                dialogs.add((AlertDialog) dialog);
        return dialogs;
    }
}

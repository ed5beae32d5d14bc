/*
 * Shows a dialog for browsing the file system and adding one file to a caller's list. The view
 * inflates its layout into itself and starts at the folder saved under FolderPath, or else /sys.
 * Each LoadValues task lists a folder off the UI thread and installs a new adapter. Tapping a
 * folder opens it and the back key goes up a level. Tapping a file records it in SharedPref,
 * appends a FileInfo to fileInfos, refreshes mAdapter and closes the dialog, saving the folder so
 * the next dialog reopens there.
 */
package com.melretec.kernelmanager.functions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PathSelector extends RelativeLayout {
    RecyclerView recyclerView;
    File[] files;
    AlertDialog alert;
    String path;
    /**
     * Full path of the tapped entry: the row's folder, a slash, then its name.
     */
    String filePath;
    /**
     * Set when an entry of fileInfos already has the tapped file's path; the file is added only
     * while this is false.
     */
    boolean present;
    SharedPref pref;
    AlertDialog.Builder builder;
    TextView textView;
    Adapter adapter;
    /**
     * Rows currently in the adapter, replaced by each LoadValues in onPostExecute; tap positions
     * index into this list.
     */
    ArrayList<FileInfo> list;
    Context context;
    GestureDetector gestureDetector;


    /**
     * folder decides how a chosen file is stored: false saves a 'file:' key and a card, true
     * appends the path to the list kept for folderName and marks the new entry as a path.
     */
    public PathSelector(final Context context, final boolean folder, final String folderName, final ArrayList<FileInfo> fileInfos, final Adapter mAdapter) {
        super(context);
        this.context = context;

        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.recycler_view_dialog, this);
        textView = (TextView) dialogLayout.findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);

        pref = new SharedPref(context);

        // Focus lets this layout receive the back key.
        dialogLayout.setFocusableInTouchMode(true);
        dialogLayout.requestFocus();
        dialogLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        String path = textView.getText().toString();
                        // Back trims the last segment: '/sys/kernel' becomes '/sys'; '/sys' trims
                        // to an empty string and closes the dialog; another top-level folder such
                        // as '/proc' also trims to empty and stays put.
                        if (path.contains("/")) {
                            String backPath = path.substring(0, path.lastIndexOf("/"));
                            if (backPath.length() > 0) {
                                pref.saveStringValue("FolderPath", backPath);
                                new LoadValues(backPath).execute();
                            } else if (path.equals("/sys")) {
                                alert.cancel();
                            }
                        }

                        return true;
                    }

                }

                return false;
            }
        });

        recyclerView = (RecyclerView) dialogLayout.findViewById(R.id.recycler_view);
        // Only a single tap-up reports true, so onTouchEvent below is true when a finger lifts
        // after a tap, not for scrolls.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // Acts on a tap over a row; returning false leaves the touch to the list.
                if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    path = list.get(position).path;

                    // Example: row path '/sys/kernel' and name 'foo' give '/sys/kernel/foo'.
                    filePath = path + "/" + list.get(position).name;
                    // A folder opens in place; anything else counts as the chosen file.
                    if (!new File(filePath).isDirectory()) {
                        for (int i = 0; i < fileInfos.size(); i++) {
                            String dynamicPath = fileInfos.get(i).path;
                            if (dynamicPath != null && dynamicPath.equals(filePath)) {
                                present = true;
                            }
                        }
                        if (!present) {
                            if (!folder) {
                                pref.saveStringValue("file:" + filePath, "not");
                            } else {
                                // Folder mode keeps one newline-separated string per folderName,
                                // and the first entry also starts with a newline: '\n/sys/a', then
                                // '\n/sys/a\n/sys/b'.
                                String saveFolderValues = pref.loadStringValue("folder_items:" + folderName);
                                if (saveFolderValues != null) {
                                    pref.saveStringValue("folder_items:" + folderName, saveFolderValues + "\n" + filePath);
                                } else {
                                    pref.saveStringValue("folder_items:" + folderName, "\n" + filePath);
                                }
                            }

                            FileInfo fileInfo = new FileInfo();
                            fileInfo.name = new File(filePath).getName();
                            // The card shows the file's current value, read through RootUtility.
                            fileInfo.value = RootUtility.readValueOf(filePath);
                            fileInfo.text = context.getString(R.string.path) + " " + filePath;
                            fileInfo.toolbar = folderName;
                            fileInfo.path = filePath;
                            fileInfo.adapter = R.layout.adapter_cardview;
                            fileInfo.switcher = true;
                            if (folder) {
                                fileInfo.card = false;
                                fileInfo.isPath = true;
                            } else {
                                fileInfo.card = true;
                            }
                            // The caller's own list and adapter are changed directly, so the new
                            // card appears without a callback.
                            fileInfos.add(fileInfo);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, context.getString(R.string.file_exist), Toast.LENGTH_SHORT).show();
                        }
                        // Saving the chosen file's folder makes the next dialog open beside it.
                        pref.saveStringValue("FolderPath", path);
                        alert.cancel();
                    } else {
                        new LoadValues(filePath).execute();

                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // Resumes at the last saved folder, or at /sys when none is saved.
        String loadPath = pref.loadStringValue("FolderPath");
        if (loadPath != null) {
            new LoadValues(loadPath).execute();
        } else {
            new LoadValues("/sys").execute();
        }
        builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        // Close saves the folder on screen, including one reached only by browsing without
        // choosing a file.
        builder.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String path = textView.getText().toString();
                if (path != null) {
                    pref.saveStringValue("FolderPath", path);
                }
            }
        });

        // The first LoadValues is already running here; its rows appear when it finishes on the UI
        // thread.
        alert = builder.create();
        alert.show();

    }

    /**
     * Lists one folder: onPreExecute shows the path at once, doInBackground builds the rows,
     * onPostExecute installs them.
     */
    private class LoadValues extends AsyncTask<Void, Void, Void> {
        String path;
        // Filled in the background; the dialog's list takes it with the adapter, so a tap
        // meanwhile reads the rows shown.
        ArrayList<FileInfo> list = new ArrayList<>();

        private LoadValues(String path) {
            this.path = path;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            textView.setText(path);
        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(path);
            if (file.exists()) {
                // If the path does not exist, files still holds the previous directory's listing
                // while each entry is given the new path.
                files = file.listFiles();
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    FileInfo fileInfo = new FileInfo();
                            // Any '/' is removed from the name, so joining path and name gives one
                            // separator.
                            fileInfo.name = files[i].getName().replace("/", "");
                    fileInfo.isFolder = files[i].isDirectory();
                    fileInfo.adapter = R.layout.adapter_path_selector;
                    // Each row stores the folder being listed, and a tap later joins it with the
                    // row's name.
                    fileInfo.path = path;
                    list.add(fileInfo);
                }
                Collections.sort(list, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo lhs, FileInfo rhs) {
                        // The reversed arguments put folders before files; Collections.sort is
                        // stable, so each group keeps the order listFiles returned.
                        return Boolean.compare(rhs.isFolder, lhs.isFolder);
                    }
                });

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PathSelector.this.list = list;
            // Each load sets a fresh adapter and layout manager instead of changing the old
            // adapter's data.
            adapter = new Adapter(context, list);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }


}

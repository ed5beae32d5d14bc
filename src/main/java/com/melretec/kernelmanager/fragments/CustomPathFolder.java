/*
 * Lists the paths saved inside one user folder. The folder name arrives in the "ToolbarName"
 * argument and also serves as the toolbar title. The paths come from the "folder_items:"
 * preference for that name, a newline-separated string, and each non-empty line becomes a card
 * showing the file's current value. Swiping a card deletes that path's preference keys and saves
 * the folder string again without it. The FAB opens a PathSelector with the folder name, arrayList
 * and adapter, and the back key is caught on the root view and returns to the CustomPath list.
 */
package com.melretec.kernelmanager.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.functions.PathSelector;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.listener.RecyclerViewScroll;
import com.melretec.kernelmanager.utils.Fragment;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CustomPathFolder extends Fragment {

    RecyclerViewAdvanced recyclerView;
    FloatingActionButton fab;
    TextView textView;
    /**
     * Rows in the same order as the non-empty lines of the stored string; the swipe handler relies
     * on this to map a row position to a line.
     */
    ArrayList<FileInfo> arrayList;
    Adapter adapter;
    SharedPref pref;
    /**
     * Holds the rebuilt folder string during a swipe. It is reset to null first so that an emptied
     * folder can be detected.
     */
    String string;
    String toolbar;
    /**
     * Lines of the stored folder string; it stays null when the folder has no saved items.
     */
    String[] values;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_recyclerview_fab, container, false);

        // Get back the folder name.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this argument toolbar stays null, so the title is left unchanged and the
            // preference key looked up becomes "folder_items:null".
            toolbar = bundle.getString("ToolbarName");
        }
        if (toolbar != null) {
            activity.getSupportActionBar().setTitle(toolbar);
        }

        recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(Html.fromHtml(activity.getString(R.string.no_path_set_folder)));
        pref = new SharedPref(activity);

        // The root view must be focusable and focused to receive key events; otherwise the back
        // key listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean back = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Replaces this screen with a new CustomPath list using a fade, rather
                        // than popping the back stack.
                        activity.getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container, new CustomPath()).commit();
                        // Returning true consumes the press, so the activity does not also handle
                        // back.
                        back = true;
                    }
                }
                return back;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PathSelector(activity, true, toolbar, arrayList, adapter);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerViewScroll() {
            @Override
            public void show() {
                fab.show();
            }

            @Override
            public void hide() {
                fab.hide(true);
            }
        });

        // A swipe in either direction deletes a path; onMove returns false, so rows cannot be
        // dragged.
        final ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                final int pos = viewHolder.getAdapterPosition();
                final FileInfo fileInfo = arrayList.get(pos);
                // The folder name comes from the row's toolbar field, which was set to this folder
                // when the row was built.
                final String stringSplit = pref.loadStringValue("folder_items:" + fileInfo.toolbar);
                if (stringSplit != null) {
                    // Split the path array into single paths, only if items exist.
                    final String[] values = stringSplit.split("\n");
                    // A resizable copy is needed because Arrays.asList returns a fixed-size list
                    // that cannot remove entries.
                    final ArrayList<String> paths = new ArrayList<>(Arrays.asList(values));

                    // If somehow the string contains empty entries, remove them, from the last so
                    // that the indexes still to come stay in place.
                    for (int i = values.length - 1; i >= 0; i--) {
                        // Empty lines were also skipped when arrayList was built, so dropping them
                        // here keeps paths.get(pos) on the same entry as the swiped row. For
                        // example, "\n/a\n/b" splits to ["", "/a", "/b"] and becomes ["/a", "/b"].
                        if (values[i].length() > 0) {
                            // Something is written there, do nothing.
                        } else {
                            // We are somehow finding an empty path. Let's remove it.
                            paths.remove(i);
                        }
                    }

                    // Remove the swiped path and its boot flag from the shared preferences.
                    pref.removeValue("boot:" + paths.get(pos));
                    // A path inside a folder is stored under the bare path as its key, next to its
                    // "boot:" flag, while top-level files use the "file:" prefix.
                    pref.removeValue(paths.get(pos));

                    // Remove the path from the list.
                    paths.remove(pos);

                    // Rebuild the remaining items and put them into the shared preferences.
                    string = null;
                    // With paths ["/a", "/c"] the loop builds "\n/a\n/c\n", which trim then saves
                    // as "/a\n/c".
                    for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i) != null) {
                            // Check if is the first object.
                            if (i == 0) {
                                string = "\n" + paths.get(i) + "\n";
                            } else {
                                string += paths.get(i) + "\n";
                            }
                        }
                    }
                    // A null string means no path is left; otherwise trim strips the leading and
                    // trailing newlines the loop added.
                    if (string != null) {
                        pref.saveStringValue("folder_items:" + fileInfo.toolbar, string.trim());
                    } else {
                        // No items left, drop the key.
                        pref.removeValue("folder_items:" + fileInfo.toolbar);
                    }
                    // The row is removed only when the folder string was found; otherwise the list
                    // is left as it was and only redrawn.
                    arrayList.remove(pos);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        arrayList = new ArrayList<>();

        // Items of this folder are stored as one string, one path per line.
        final String stringSplit = pref.loadStringValue("folder_items:" + toolbar);
        if (stringSplit != null) {
            // Split the path array into single paths, only if items exist.
            values = stringSplit.split("\n");
        }
            // Add a null check in case "somehow" array is empty or null.
            if (values != null) {
                // An empty stored string splits into one empty line, so this check and the
                // per-line length test keep blank entries from becoming cards.
                if (stringSplit.length() > 0) {
                    // Array exists inside it, keeping going.
                    for (int i = 0; i < values.length; i++) {
                        // Skip empty entries.
                        if (values[i].length() > 0) {
                            final FileInfo fileInfo = new FileInfo();
                            // The title is the file name, so "/sys/x/max" gives "max", and the
                            // full path goes into text and path.
                            fileInfo.name = new File(values[i]).getName();
                            fileInfo.value = RootUtility.readValueOf(values[i]);
                            fileInfo.text = activity.getString(R.string.path) + " " + values[i];
                            fileInfo.path = values[i];
                            // Stored so the swipe handler can find this folder's preference key
                            // from the row alone.
                            fileInfo.toolbar = toolbar;
                            // Set the adapter to the card view.
                            fileInfo.adapter = R.layout.adapter_cardview;
                            fileInfo.switcher = true;
                            fileInfo.isPath = true;
                            // Set to false here, while the top-level entries in CustomPath set it
                            // to true.
                            fileInfo.card = false;
                            arrayList.add(fileInfo);
                        }
                    }
                }
            }
            adapter = new Adapter(activity, arrayList);
            // textView is shown in place of the list when the folder has no items.
            recyclerView.setEmptyView(textView);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        return view;
    }
}

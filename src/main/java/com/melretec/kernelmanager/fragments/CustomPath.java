/*
 * Shows the paths and folders the user has saved in shared preferences as a list where each row
 * can be swiped away. onCreateView reads every preference and turns each "folder:" key into a
 * folder card and each "file:" key into a card. A file card shows the file's current value, read
 * through RootUtility. The cards are then sorted and handed to one Adapter. The swipe handler and
 * the FAB dialog both work on the same arrayList and adapter. A folder's paths are kept under
 * "folder_items:" plus the folder name as one newline-separated string, and any path may also have
 * a "boot:" key, so deleting an entry removes all of these.
 */
package com.melretec.kernelmanager.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.listener.RecyclerViewScroll;
import com.melretec.kernelmanager.utils.Fragment;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class CustomPath extends Fragment {

    RecyclerViewAdvanced recyclerView;
    FloatingActionButton fab;
    TextView textView;
    /**
     * Holder reused by the loop in onCreateView, where a fresh FileInfo is assigned to it for each
     * preference before it is filled.
     */
    FileInfo fileInfo;
    Adapter adapter;
    /**
     * Rows of the list, built in onCreateView and later changed by the swipe callback and handed
     * to the FAB dialog; its indexes are the adapter positions.
     */
    ArrayList<FileInfo> arrayList;
    SharedPref pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_recyclerview_fab, container, false);

        activity.getSupportActionBar().setTitle(activity.getString(R.string.custom_path));

        recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        textView = (TextView) view.findViewById(R.id.textView);
        // RecyclerViewAdvanced shows this text as its empty view when no folder or file is saved;
        // the string is parsed as HTML.
        textView.setText(Html.fromHtml(activity.getString(R.string.no_path_set)));
        pref = new SharedPref(activity);

        // RecyclerViewScroll decides when to call show and hide, and the FAB follows those calls.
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

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are set only at the end of onCreateView, so the dialog is never
                // opened without a list and an adapter to work on.
                if (arrayList != null && adapter != null) {
                    final Dialogs dialogs = new Dialogs(activity);
                    dialogs.setArrayList(arrayList);
                    dialogs.setAdapter(adapter);
                    dialogs.show(Dialogs.DIALOG6);
                }
            }
        });

        // Swiping left or right deletes an entry; dragging is off because the drag directions are
        // 0 and onMove always refuses.
        final ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter position is used directly as the arrayList index, which holds
                // because the adapter was built from this list in this order.
                final int pos = viewHolder.getAdapterPosition();
                final FileInfo fileInfo = arrayList.get(pos);
                // File cards and folder cards use different layouts, so the layout id tells which
                // kind of entry was swiped.
                if(fileInfo.adapter == R.layout.adapter_cardview) {
                    // Let's remember to remove "boot:" as well.
                    pref.removeValue("file:" + fileInfo.path);
                    pref.removeValue("boot:" + fileInfo.path);
                    arrayList.remove(pos);
                }  else {
                    // A folder keeps its paths as one string with one path per line, for example
                    // "/a\n/b". Each of those paths is also a preference key of its own, with a
                    // matching "boot:" key.
                    final String stringSplit = pref.loadStringValue("folder_items:" + fileInfo.name);
                    if (stringSplit != null) {
                        // Split the path array into single paths, only if items exist.
                        final String[] values = stringSplit.split("\n");
                        for (int i = 0; i < values.length; i++) {
                            // Remove every item of the folder and its boot flag.
                            pref.removeValue("boot:" + values[i]);
                            pref.removeValue(values[i]);
                        }
                    }

                    // Finally remove the folder and its items.
                    pref.removeValue("folder:" + fileInfo.name);
                    pref.removeValue("folder_items:" + fileInfo.name);
                    arrayList.remove(pos);
                }
                // Runs after either branch so the list redraws without the removed row.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        arrayList = new ArrayList<>();

        // Let's start getting all preferences for this app and putting them into an array.
        Map<String, ?> keys = pref.getAllPrefs();


        // Keys with other prefixes, such as "boot:" or "folder_items:", are skipped, so only
        // top-level entries get a card.
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            // Put preference as info.
            fileInfo = new FileInfo();
            final String key = entry.getKey();
            // Let's take only the folders and files managed by this app,
            // marked with "folder:" and "file:".
            if (key != null) {
                if (key.startsWith("folder:")) {
                    // The folder name is the key without its prefix, so "folder:Tweaks" gives
                    // "Tweaks", and the stored value becomes the card text.
                    fileInfo.name = key.replace("folder:", "");
                    fileInfo.text = entry.getValue().toString();
                    fileInfo.adapter = R.layout.simple_adapter_cardview;
                    fileInfo.isPath = true;
                    fileInfo.card = true;
                    arrayList.add(fileInfo);
                } else if (key.startsWith("file:")) {
                    final String path = key.replace("file:", "");
                    // The card title is the last path segment, so "/sys/a/b" is shown as "b",
                    // while the full path is kept in text and path.
                    fileInfo.name = new File(path).getName();
                    // The file's content is read once, when the list is built.
                    fileInfo.value = RootUtility.readValueOf(path);
                    fileInfo.text = activity.getString(R.string.path) + " " + path;
                    fileInfo.path = path;
                    // Set the adapter to the card view.
                    fileInfo.adapter = R.layout.adapter_cardview;
                    fileInfo.switcher = true;
                    fileInfo.isPath = true;
                    fileInfo.card = true;
                    arrayList.add(fileInfo);
                }
            }
        }
        // Sort the arrayList by adapter layout, descending.
        Collections.sort(arrayList, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                // Orders by layout resource id from high to low, so cards of the same kind stay
                // together. For example, with ids 5 and 3, compare(3, 5) returns 1 and the card
                // with id 5 goes first.
                return Integer.valueOf(rhs.adapter).compareTo(lhs.adapter);
            }
        });
        adapter = new Adapter(activity, arrayList);
        recyclerView.setEmptyView(textView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        return view;
    }
}

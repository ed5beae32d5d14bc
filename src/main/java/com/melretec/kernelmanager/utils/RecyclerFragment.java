/*
 * Base for list screens. Subclasses supply the rows and the title. onCreateView rebuilds the list
 * each time the view is created, so node values are reread on every visit. onOffRow gives
 * subclasses one shared way to turn a node into a two-state row.
 */
package com.melretec.kernelmanager.utils;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.functions.RootUtility;

import java.util.ArrayList;

/**
 * A screen that shows the rows of getArrayList through Adapter, titled getToolbarName.
 */
public abstract class RecyclerFragment extends Fragment {

    /**
     * Called from onCreateView, after onAttach has set activity, so implementations may use
     * activity.
     */
    public abstract ArrayList<FileInfo> getArrayList();

    public abstract String getToolbarName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        activity.getSupportActionBar().setTitle(getToolbarName());
        // These rows have nothing to refresh by pulling.
        view.findViewById(R.id.swipe_layout).setEnabled(false);
        RecyclerViewAdvanced recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(activity.getString(R.string.list_empty));
        // When getArrayList returns no rows, the list_empty text shows in place of the list.
        recyclerView.setEmptyView(textView);
        // getArrayList runs here on the UI thread, so every node read in it happens before the
        // view is returned.
        recyclerView.setAdapter(new Adapter(activity, getArrayList()));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        return view;
    }

    /**
     * An on/off row for path, enabled when its value holds "1" or "Y" (as SoundFragment reads it):
     * a tap writes 0 or 1.
     */
    protected FileInfo onOffRow(String path, String name, String text) {
        String value = RootUtility.readValueOf(path);
        FileInfo fileInfo = new FileInfo();
        fileInfo.name = name;
        fileInfo.text = text;
        fileInfo.path = path;
        fileInfo.switcher = true;
        // The match can fall anywhere in the value: "Y", "1" and "10" all count as enabled. A null
        // (unreadable) node, "0" or "N" shows disabled.
        if (value != null && (value.contains("1") || value.contains("Y")))
            fileInfo.value = activity.getString(R.string.enabled);
        else
            fileInfo.value = activity.getString(R.string.disabled);
        // Every on/off row uses adapter_cardview_2, while value rows use adapter_cardview.
        fileInfo.adapter = R.layout.adapter_cardview_2;
        return fileInfo;
    }
}

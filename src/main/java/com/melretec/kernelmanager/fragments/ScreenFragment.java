/*
 * Walks screenPaths once in order, skips any absent node, and returns the kept rows for
 * RecyclerFragment to show. The index alone decides a row's kind.
 */
package com.melretec.kernelmanager.fragments;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.functions.Costants;
import com.melretec.kernelmanager.functions.Resources;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.RecyclerFragment;

import java.util.ArrayList;

/**
 * One row per screen node that exists: kcal invert and enable are on/off, the rest are edited.
 */
public class ScreenFragment extends RecyclerFragment {

    @Override
    public ArrayList<FileInfo> getArrayList() {
        Resources resources = new Resources(activity);
        ArrayList<FileInfo> arrayList = new ArrayList<>();
        // screenNames runs parallel to screenPaths, index for index.
        for (int i = 0; i < Costants.screenPaths.length; i++) {
            String path = Costants.screenPaths[i];
            if (Utility.exist(path)) {
                // Indexes 0 and 1 get on/off rows with no description. From index 2 on, the row
                // shows the node's raw value. Reordering screenPaths changes which nodes get
                // switches.
                if (i < 2) {
                    arrayList.add(onOffRow(path, resources.screenNames[i], null));
                } else {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.name = resources.screenNames[i];
                    fileInfo.path = path;
                    fileInfo.value = RootUtility.readValueOf(path);
                    fileInfo.switcher = true;
                    // This is the same layout KernelSettings uses for its edited values, not the
                    // adapter_cardview_2 of on/off rows.
                    fileInfo.adapter = R.layout.adapter_cardview;
                    arrayList.add(fileInfo);
                }
            }
        }
        return arrayList;
    }

    @Override
    public String getToolbarName() {
        return activity.getString(R.string.screen_control);
    }
}

/*
 * Builds the kernel settings list in three passes, each adding a row only when its node exists, so
 * the list always runs cards first, then on/off rows, then value rows. Each pass walks a Costants
 * path array beside a Resources label array of matching index. Each row is a FileInfo whose layout
 * and flags tell the Adapter set by RecyclerFragment how to draw it.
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
 * Navigation cards to the kernel folders (opened in SettingsManager, whose Back returns here),
 * then an on/off row per TOGGLE node and an edit row per EDIT_TEXT node that exist.
 */
public class KernelSettings extends RecyclerFragment {

    @Override
    public ArrayList<FileInfo> getArrayList() {
        // A node that is missing skips its index in both arrays at once, so names stay matched to
        // their paths.
        Resources res = new Resources(activity);
        ArrayList<FileInfo> arrayList = new ArrayList<>();

        // A card carries only a name and the folder path to open, with no value read from the
        // node.
        for (int i = 0; i < Costants.kernelCardsPaths.length; i++)
            if (Utility.exist(Costants.kernelCardsPaths[i])) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.name = res.namePaths[i];
                fileInfo.path = Costants.kernelCardsPaths[i];
                fileInfo.adapter = R.layout.simple_adapter_cardview;
                fileInfo.back = true;
                fileInfo.card = false;
                arrayList.add(fileInfo);
            }

        for (int i = 0; i < Costants.TOGGLE.length; i++)
            if (Utility.exist(Costants.TOGGLE[i]))
                arrayList.add(onOffRow(Costants.TOGGLE[i], res.toggleNames[i], res.toggleDescriptions[i]));

        for (int i = 0; i < Costants.EDIT_TEXT.length; i++)
            if (Utility.exist(Costants.EDIT_TEXT[i])) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.name = res.editTextNames[i];
                fileInfo.text = res.editTextDescs[i];
                fileInfo.path = Costants.EDIT_TEXT[i];
                // Read once while the list is built, so the row shows the value from when the
                // screen opened.
                fileInfo.value = RootUtility.readValueOf(fileInfo.path);
                fileInfo.adapter = R.layout.adapter_cardview;
                // TCP and read-ahead pick from a list (dialog 1), the others are edited (dialog 3).
                if (fileInfo.path.equals(Costants.TCP_CORRENTE)) {
                    // The choices are the kernel's list node split on single spaces, so "cubic
                    // reno westwood" gives three. If the node can't be read, string stays unset.
                    String list = RootUtility.readValueOf(Costants.TCP_LISTA);
                    if (list != null)
                        fileInfo.string = list.split(" ");
                } else if (fileInfo.path.equals(Costants.READ_AHEAD_BUFFER)) {
                    // The read-ahead sizes are a fixed list from Costants, not read from the
                    // device.
                    fileInfo.string = Costants.RABS;
                } else {
                    fileInfo.switcher = true;
                }
                arrayList.add(fileInfo);
            }
        return arrayList;
    }

    @Override
    public String getToolbarName() {
        return activity.getString(R.string.kernel_settings);
    }
}

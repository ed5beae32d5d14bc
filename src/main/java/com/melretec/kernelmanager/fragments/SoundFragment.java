/*
 * Builds the sound control list for RecyclerFragment. Each sound path in Costants.pathsSound that
 * exists gets one card, with its title and description taken from Resources at the same index;
 * getToolbarName supplies the screen title.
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

public class SoundFragment extends RecyclerFragment{

    @Override
    public ArrayList<FileInfo> getArrayList() {
        Resources resources = new Resources(activity);
        ArrayList<FileInfo> arrayList = new ArrayList<>();
        // Costants.pathsSound, resources.soundNames and resources.soundDescs are read by the same
        // index, so they must stay aligned in order and length.
        for (int i = 0; i < Costants.pathsSound.length; i++) {
            if (Utility.exist(Costants.pathsSound[i])) {
                FileInfo fileInfo = new FileInfo();
                String value = RootUtility.readValueOf(Costants.pathsSound[i]);
                fileInfo.name = resources.soundNames[i];
                fileInfo.path = Costants.pathsSound[i];
                fileInfo.switcher = true;
                fileInfo.text = resources.soundDescs[i];
                // The first two paths are on/off switches. Any value containing 1 or Y shows as
                // enabled, so 1, Y and also 10 all read as enabled. Other paths show their raw
                // value on the plain card, with isPath false.
                if (Costants.pathsSound[i].equals(Costants.pathsSound[0]) || Costants.pathsSound[i].equals(Costants.pathsSound[1])) {
                    if (value.contains("1") || value.contains("Y"))
                        fileInfo.value = activity.getString(R.string.enabled);
                    else
                        fileInfo.value = activity.getString(R.string.disabled);
                    fileInfo.adapter = R.layout.adapter_cardview_2;
                } else {
                    fileInfo.value = value;
                    fileInfo.isPath = false;
                    fileInfo.adapter = R.layout.adapter_cardview;
                }
                arrayList.add(fileInfo);
            }
        }
        return arrayList;
    }

    @Override
    public String getToolbarName() {
        return activity.getString(R.string.sound_control);
    }
}

package com.melretec.kernelmanager.fragments;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.functions.Costants;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.RecyclerFragment;

import java.util.ArrayList;

/**
 * The start screen: an on/off row per core whose online switch exists, described by the core's
 * current frequency.
 */
public class Home extends RecyclerFragment {

    /**
     * Rebuilt on each onCreateView, so values are read from the nodes at that moment. A core
     * without an online node gets no row.
     */
    @Override
    public ArrayList<FileInfo> getArrayList() {
        ArrayList<FileInfo> arrayList = new ArrayList<>();
        // CORE_CPU and CORE_CPU_FREQ line up by core.
        for (int i = 0; i < Costants.CORE_CPU.length; i++)
            if (Utility.exist(Costants.CORE_CPU[i])) {
                // An offline core has no cpufreq folder.
                String text = activity.getString(R.string.offline);
                if (Utility.exist(Costants.CORE_CPU_FREQ[i]))
                    text = Utility.toMHz(RootUtility.readValueOf(Costants.CORE_CPU_FREQ[i])) + " MHz";
                // The label keeps the array index, so a skipped core leaves a gap: Core 0, Core 1,
                // Core 3.
                arrayList.add(onOffRow(Costants.CORE_CPU[i], activity.getString(R.string.core) + " " + i, text));
            }
        return arrayList;
    }

    @Override
    public String getToolbarName() {
        return activity.getString(R.string.home);
    }
}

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
 * Builds the CPU screen cards, first one per readable entry of Costants.cpuPaths, then the
 * navigation cards from Costants.cpuCardsPaths.
 */
public class CpuManager extends RecyclerFragment {

    @Override
    public ArrayList<FileInfo> getArrayList() {
        final Resources res = new Resources(activity);

        final ArrayList<FileInfo> arrayList = new ArrayList<>();

        // Index i is shared by cpuPaths, res.cpuNames, res.cpuDescs and Costants.arrays, so those
        // arrays must stay aligned in order and at least as long as cpuPaths.
        for (int i = 0; i < Costants.cpuPaths.length; i++)
            if (Costants.cpuPaths[i] != null && (Utility.exist(Costants.cpuPaths[i]))) {
                final FileInfo fileInfo = new FileInfo();

                fileInfo.path = Costants.cpuPaths[i];
                fileInfo.name = res.cpuNames[i];
                fileInfo.text = res.cpuDescs[i];

                // The scheduler node lists every option with the active one in brackets, so it
                // needs its own parsing instead of the generic read below.
                if (Costants.cpuPaths[i].equals("/sys/block/mmcblk0/queue/scheduler")) {
                    // Get actual scheduler value as string.
                    // Output sample: "noop deadline [cfq]".
                    String value = RootUtility.readValueOf("/sys/block/mmcblk0/queue/scheduler");
                    // If the output has no brackets, indexOf gives -1 and the start becomes 0
                    // while lastIndexOf gives -1, so substring throws.
                    if (value != null) {
                        // We remove everything before the first "[" and after the last "]".
                        // Then it returns only the word between.
                        value = value.substring(value.indexOf("[") + 1, value.lastIndexOf("]"));
                    }
                    fileInfo.value = value;

                    // Get all schedulers available for mmcblk0.
                    // Output sample: "noop deadline [cfq]".
                    String result = RootUtility.readValueOf("/sys/block/mmcblk0/queue/scheduler");
                    // Example: "noop deadline [cfq]" becomes {"noop", "deadline", "cfq"}; a
                    // trailing newline or double space would leave an odd or empty element.
                    if (result != null) {
                        // Now we remove brackets creating an array,
                        // using spaces as separator.
                        fileInfo.string = result.replace("[", "").replace("]", "").split(" ");
                    }
                } else {
                    if (Costants.cpuPaths[i].equals("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")
                            || Costants.cpuPaths[i].equals("/sys/block/mmcblk0/queue/scheduler")) {
                        // Governor and scheduler values are names, not frequencies, so they are
                        // shown without MHz conversion.
                        fileInfo.toMhz = false;
                    } else {
                        fileInfo.toMhz = true;
                    }
                    // Here we don't know if the string has the right edges,
                    // so here we don't remove anything.
                    fileInfo.value = RootUtility.readValueOf(Costants.cpuPaths[i]);

                    // A null entry in Costants.arrays means the value has no list of choices, and
                    // fileInfo.string stays unset.
                    if (Costants.arrays[i] != null) {
                        // Here we populate the string where we store the data.
                        // Note we split by spaces!
                        final String arrayString = RootUtility.readValueOf(Costants.arrays[i]);
                        if (arrayString != null) {
                            fileInfo.string = arrayString.split(" ");
                        }
                    }
                }

                // Marked as a plain setting rather than a user-added path.
                fileInfo.isPath = false;
                fileInfo.adapter = R.layout.adapter_cardview;
                arrayList.add(fileInfo);
            }

        // res.cardsNames and res.cpuCardsDescs are indexed alongside cpuCardsPaths.
        for (int i = 0; i < Costants.cpuCardsPaths.length; i++) {
            final FileInfo fileInfo = new FileInfo();

            fileInfo.name = res.cardsNames[i];
            fileInfo.text = res.cpuCardsDescs[i];
            // cpuCardsPaths[0] keeps the governor of the app's first read; the tunables card
            // follows the current one.
            fileInfo.path = (i == 0) ? Costants.GOVERNOR + RootUtility.readValueOf(Costants.GOVERNOR_CUR) : Costants.cpuCardsPaths[i];
            fileInfo.adapter = R.layout.simple_adapter_cardview;
            fileInfo.back = false;

            // The first card is always added, even when its path does not exist; the others only
            // if the path is present.
            if (Costants.cpuCardsPaths[i].equals(Costants.cpuCardsPaths[0])) {
                arrayList.add(fileInfo);
            } else if (Utility.exist(Costants.cpuCardsPaths[i])) {
                arrayList.add(fileInfo);
            }
        }
        return arrayList;
    }

    @Override
    public String getToolbarName() {
        return activity.getString(R.string.cpu_manager);
    }
}

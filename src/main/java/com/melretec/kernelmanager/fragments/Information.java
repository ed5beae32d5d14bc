/*
 * Shows a live information screen with the kernel version, uptime, CPU temperature when it can be
 * read, one row per CPU frequency state, and a text view of per-core frequencies. onCreateView
 * fills arrayList in a fixed order: version at 0, uptime at 1, temperature at 2 if present, then
 * the frequency stats. It then hands the list to one Adapter. A background thread refreshes the
 * core text, uptime and temperature about once a second by posting work to the UI thread, which
 * rewrites rows 1 and 2 in place through updateCpuInfo(false). onDestroyView interrupts that
 * thread to end the loop.
 */
package com.melretec.kernelmanager.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.functions.CpuInfo;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.Fragment;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

import java.util.ArrayList;

public class Information extends Fragment {

    RecyclerView recyclerView;
    Utility utility;
    Adapter adapter;
    ArrayList<FileInfo> arrayList;
    String values;
    TextView textView;
    /**
     * Refresh loop started in onCreateView and kept here so onDestroyView can interrupt it.
     */
    Thread thread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_recycler_info, container, false);

        activity.getSupportActionBar().setTitle(activity.getString(R.string.information));

        recyclerView = (RecyclerViewAdvanced) view.findViewById(R.id.recycler_view);
        textView = (TextView) view.findViewById(R.id.textView);
        utility = new Utility(activity);

        // The loop runs until onDestroyView interrupts it.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!Thread.currentThread().isInterrupted()) {
                    // Runs off the UI thread and removes every "null" substring from the core
                    // frequency text before it is shown.
                    values = utility.getCoreFreqs().replace("null", "");
                    // View and list changes happen on the UI thread. onCreateView also runs there,
                    // so the first posted update runs only after arrayList and adapter below are
                    // built.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(values != null) {
                                textView.setText(values);
                            }
                            updateCpuInfo(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.start();

        arrayList = new ArrayList<>();

        // Put kernel version as info.
        FileInfo fileInfo = new FileInfo();
        fileInfo.text = RootUtility.readValueOf("/proc/version");
        fileInfo.adapter = R.layout.adapter_cardview_text;
        arrayList.add(fileInfo);

        // Uptime goes at position 1, CPU temperature (if available) at position 2.
        updateCpuInfo(true);

        // Add the cpu frequency stats.
        final CpuInfo cpuInfo = new CpuInfo();
        cpuInfo.update();
        if (cpuInfo.getValues().size() > 0) {
            for (final CpuInfo.CpuState cpuState : cpuInfo.getValues()) {
                String percentage = "0%";
                final FileInfo cpufileInfo = new FileInfo();
                // Guards against dividing by zero; the row then keeps "0%".
                if (cpuInfo.totalTime() != 0) {
                    // Integer percentage of the total time, so a duration of 250 with a total of
                    // 1000 gives "25%", and any fraction is cut off.
                    percentage = cpuState.duration * 100 / cpuInfo.totalTime() + "%";
                }
                // Add information in cpu stats.
                String seconds = Utility.seconds(cpuState.duration / 100);
                String freq;
                // A frequency of 0 is labelled deep sleep. Other values are divided by 1000 with
                // integer division, so 1500000 gives "1500 MHz".
                if (cpuState.freq == 0) freq = "Deep Sleep"; else freq = (cpuState.freq / 1000) + " MHz";
                cpufileInfo.percentage = percentage;
                cpufileInfo.seconds = seconds;
                cpufileInfo.freq = freq;
                cpufileInfo.adapter = R.layout.adapter_stats;
                arrayList.add(cpufileInfo);
            }
        }
        adapter = new Adapter(activity, arrayList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh loop, either at its next while check or by breaking its sleep, so it
        // no longer posts updates for this view.
        thread.interrupt();
    }

    /**
     * With create true the rows are appended, which puts them at positions 1 and 2 only when
     * called right after row 0 is added. With create false they replace rows in place, so the list
     * size and the stats rows do not move.
     */
    public void updateCpuInfo(boolean create) {
        // Put uptime into the FileInfo array list at position 1.
        FileInfo fileInfo = new FileInfo();
        fileInfo.text = utility.convert(SystemClock.elapsedRealtime());
        fileInfo.adapter = R.layout.adapter_cardview_time;
        if(create) {
            arrayList.add(fileInfo);
        } else {
            // Relies on the list already holding the uptime row at index 1.
            arrayList.set(1, fileInfo);
        }
        // Checked on every call, so if the temperature becomes unreadable the last temperature row
        // is simply left unchanged.
        if(RootUtility.getCpuTemp() != null) {
            fileInfo = new FileInfo();
            // The text wraps the reading in HTML bold tags and ends it with a degree sign.
            fileInfo.text = "Temperatura CPU: <b>" + RootUtility.getCpuTemp() + "\u00b0</b>";
            fileInfo.value = RootUtility.getCpuTemp();
            fileInfo.adapter = R.layout.adapter_temperature;
            if (create) {
                arrayList.add(fileInfo);
            } else if (arrayList.size() > 2 && arrayList.get(2).adapter == R.layout.adapter_temperature) {
                // Only a temperature row built with the list is replaced; without one, index 2
                // holds the first frequency row.
                arrayList.set(2, fileInfo);
            }
        }
    }
}

/*
 * Reads how long the first CPU has spent at each frequency from the kernel's cpufreq stats file,
 * adds a deep-sleep entry, and reports these times with optional per-frequency offsets subtracted.
 * update() refills states and must run before getValues() or totalTime() have anything to report.
 * Both of those read states together with deltas, which maps a frequency to a time to subtract in
 * the same 10 ms units.
 */
package com.melretec.kernelmanager.functions;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CpuInfo {

    /**
     * Entries from the last update(), highest frequency first; the deep-sleep entry at frequency 0
     * sorts after every positive frequency.
     */
    ArrayList<CpuState> states = new ArrayList<>();

    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Long> deltas = new HashMap<>();

    public ArrayList<CpuState>  getValues() {
        ArrayList<CpuState> states = new ArrayList<>();
        for (CpuState state : this.states) {
            long duration = state.duration;
            if (deltas.containsKey(state.freq)) {
                long deltaTime = deltas.get(state.freq);
                // An offset larger than its state's time drops all offsets and rebuilds the list
                // from raw times; the second pass ends because deltas is then empty.
                if (deltaTime > duration) {
                    deltas.clear();
                    return getValues();
                }
                // Example: duration 500 with offset 200 gives 300, while a state left at 0 is
                // omitted below.
                duration -= deltaTime;
            }
            if (duration > 0) {
                states.add(new CpuState(state.freq, duration));
            }
        }
        return states;
    }


    public ArrayList<CpuState>  update() {
        states.clear();
        try {
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "r");
            String line;
            while ((line = reader.readLine()) != null) {
                String[] split = line.split(" ");
                // Each line holds a frequency and a time separated by one space, so split[0] and
                // split[1] are parsed in that order.
                states.add(new CpuState(Integer.parseInt(split[0]), Long.parseLong(split[1])));
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Time spent suspended is elapsed realtime minus uptime in ms, and dividing by 10 matches
        // the 10 ms unit: 500000 − 300000 = 200000 ms gives 20000.
        long deepSleep = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 10;
        this.states.add(new CpuState(0, deepSleep));
        Collections.sort(states, Collections.reverseOrder());
        return states;
    }

    public long totalTime() {
        long totalTime = 0;
        long deltaTime = 0;
        for (CpuState state : this.states) {
            totalTime += state.duration;
        }
        for (Map.Entry<Integer, Long> entry : deltas.entrySet()) {
            deltaTime += entry.getValue();
        }
        // Every offset is subtracted, including ones whose frequency is not in states.
        totalTime -= deltaTime;
        return totalTime;
    }

    public class CpuState implements Comparable<CpuState> {
        public int freq;
        // In units of 10 ms
        public long duration;

        public CpuState(int freq, long duration) {
            this.freq = freq;
            this.duration = duration;
        }

        @Override   
        public int compareTo(CpuState other) {
            // Ordering uses the frequency only, so the reverse sort in update() puts the highest
            // frequency first.
            return ((Integer) freq).compareTo(other.freq);
        }
    }


}

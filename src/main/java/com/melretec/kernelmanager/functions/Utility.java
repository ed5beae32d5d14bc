/*
 * Static helpers check files, parse numbers, and format units and times. Instance methods use the
 * Context for localized words. getCoreFreqs joins these: it counts cores with getNumCores, reads
 * each core's current frequency through RootUtility.readValueOf, and checks each value with
 * isNumber. It then turns each value into MHz text with toMHz, or into the offline label when the
 * value is zero.
 */
package com.melretec.kernelmanager.functions;

import android.content.Context;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class Utility {

	Context context;

	public Utility(Context context) {
		this.context = context;
	}

	public static boolean exist(String path) {
		/**
		 * @function for check if a file exist in the file manager
		 * @param String path of the file to search
		 * @return bool 
		 */
		File file = new File(path);
		return file.exists();
	}

	public static boolean isEmpty(String string) {
		return string == null || string.length() <= 0;
	}

	/**
	 * Drops the last three digits by integer division: "1512000" gives "1512". Null or empty input
	 * gives null, and non-numeric text throws NumberFormatException.
	 */
	public static String toMHz(String mhzString) {
		return (mhzString != null && mhzString.length() > 0) ?
			String.valueOf(Long.valueOf(mhzString) / 1000) : null;
	}

	/**
	 * toMb and inMb are inverses up to integer rounding: inMb(100) is 25600, and toMb(25600) is
	 * 100.
	 */
	public static long toMb(long value) {
		return 4 * value / 1024;
	}

	public static long inMb(long value) {
		return 1024 * value / 4;
	}

	/**
	 * Null counts as a number here, since only a parse failure sets false.
	 */
	public static boolean isNumber(String value) {
		boolean is = true;
		if (value != null) {
			try {
				Double.parseDouble(value);
			} catch (NumberFormatException nfe) {
				is = false;
			}
		}
		return is;
	}

	/**
	 * readLine strips each line ending, then the suffix is appended after every line, including
	 * the last.
	 */
	public String readUv(String file, String suffix) {
		RandomAccessFile raf = null;
		// A file that does not exist or cannot be read gives ""
		StringBuffer content = new StringBuffer(); 
		try {
			if (exist(file)) {
				raf = new RandomAccessFile(file, "r");
				String str;   
				while ((str = raf.readLine()) != null) {
					content.append(str + suffix);
				}
				raf.close();  
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	/**
	 * The values are joined with single spaces and no trailing space; an empty list gives "".
	 */
	public String build(ArrayList<FileInfo> array) {
		/**
		 * @function for join the values of the list separated by spaces
		 */
		String values = "";  
		for (int i = 0; i < array.size(); i++) {	        			
			if (i != array.size() - 1) 
				values = values + array.get(i).value + " ";
			else
				values = values + array.get(i).value;  
		}   
		return values;
	}

	/**
	 * Counts entries in /sys/devices/system/cpu named "cpu" plus digits. If listFiles returns
	 * null, the NullPointerException is caught and 1 is returned.
	 */
	public static int getNumCores() {
		/**
		 * @function for get the numbers of cpu installed on the device
		 * @return number of the core
		 */
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
					return true;
				}
				return false;
			}      
		}

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			return files.length;
		} catch(Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
	
    /**
     * Formats as h:mm:ss, padding minutes and seconds but not hours: 3725 gives h=1, m=2, s=5, so
     * "1:02:05".
     */
    public static String seconds(long seconds) {
        String sDur = "";
        long s;
        long m;
        long h;
        h = (long) Math.floor(seconds / 3600);
        m = (long) Math.floor((seconds - h * 60 * 60) / 60);
        s = seconds % 60;
        sDur = h + ":";
        if (m < 10) sDur += "0";
                    sDur += m + ":";
        if (s < 10) sDur += "0";
                    sDur += s;
        return sDur;
    }
    
    /**
     * 90061000 ms gives 90061 s, 1501 min, 25 h and 1 day, so "1 day 1:1:1". The fields are not
     * zero-padded, and a negative uptime takes the last branch.
     */
    public String convert(long uptime) { // convert the uptime milliseconds to a readable format
		long seconds = uptime / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		String uptimeString = null;
		if (days == 1)
			uptimeString = days + " " + context.getString(R.string.day) + " " + (hours % 24) + ":" + (minutes % 60) + ":" + (seconds % 60);
		else if (days > 1)
			uptimeString = days + " " + context.getString(R.string.days) + " " + (hours % 24) + ":" + (minutes % 60) + ":" + (seconds % 60);
		else if (days == 0)
			uptimeString = (hours % 24) + ":" + (minutes % 60) + ":" + (seconds % 60);
		else
			uptimeString = days + ":" + (hours % 24) + ":" + (minutes % 60) + ":" + (seconds % 60);
		return uptimeString; 
    }
	
	public String getCoreFreqs() {
		/*
		 * @function for get the CPU frequencies 
		 * @return CPU frequencies
		 */
		String freqInMhz = "";
		// A core with no scaling_cur_freq file keeps "0", which later shows as the offline label.
		ArrayList<String> freqs = new ArrayList<String>(Utility.getNumCores());  
		for (int i = 0; i < Utility.getNumCores(); i++) { 
			String cpu = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq";
			String freq = "0";
			if (Utility.exist(cpu)) {
			     freq = RootUtility.readValueOf(cpu);
			} 
			freqs.add(freq);
		}
		final String[] freq = freqs.toArray(new String[freqs.size()]);
		for (int i = 0; i < freq.length; i++) {
			// Null or non-numeric readings are left as read, while a reading such as "1512000"
			// becomes "1512 MHz  ".
			if (freq[i] != null && Utility.isNumber(freq[i])) { 
				int freqHz = Integer.parseInt(freq[i]);
				if (freqHz == 0) 
				    freqs.set(i, "  " + context.getString(R.string.offline) + "  ");
				else
					freqs.set(i, Utility.toMHz(freq[i]) + " MHz  ");
			}  
		}	
		for (int i = 0; i < freqs.size(); i++)
		     freqInMhz = freqInMhz + freqs.get(i);
		return freqInMhz;
	}

}

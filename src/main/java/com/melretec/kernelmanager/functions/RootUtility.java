package com.melretec.kernelmanager.functions;

import com.melretec.kernelmanager.FileInfo;
import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.CommandCapture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class RootUtility {

	/**
	 * @function for apply the kernel settings at boot
	 * @param command
	 * @param file
	 */
	public static boolean exec(String command, String file) {
		// The result is true when either argument is null, and false only when starting su or
		// writing to it throws an IOException.
		boolean checked = false;
		if (command != null && file != null) {
			try {
				RootUtility.setPermissions(file);
				// The command goes to su's stdin, the stream is closed so the shell sees end of
				// input, and nothing waits for it to finish.
				OutputStream os = Runtime.getRuntime().exec("su").getOutputStream();
				os.write(command.getBytes());
				os.flush();
				os.close();
				checked = true;
			} catch (IOException e) {
				checked = false;
			}
		} else
		    checked = true;
	    return checked;
	}
	
	/**
	 * @function for get the content of one file
	 * @param path
	 * @return value
	 */
	 public static String readValueOf(String path) {	 
		 String value = null;
		 if (path != null && Utility.exist(path)) {
			  // The chmod runs on its own thread, so it may not have happened yet when the file is
			  // opened below.
			  RootUtility.setPermissions(path); // set the read permissions
			  try {
				  RandomAccessFile file = new RandomAccessFile(path, "r");
				  value = file.readLine();	
				  file.close();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
			  if (value != null) 
				  return value;
		  	}
		  	// This is reached for a null path, a missing file or an unreadable one, and then runs
		  	// "cat" on the path as root.
		  	value = readAdvanced(path, false); // root access
		  	return value;	
	  }

	/**
	 * @function for get the content of one protected files
	 * @param path
	 * @param list
	 * @return value
	 */
	public static String readAdvanced(String path, boolean list) { 
		String value = null;
		try {
			Process process = Runtime.getRuntime().exec("su"); 
			OutputStream out = process.getOutputStream(); 
			InputStream in = process.getInputStream();
			if(list)
				out.write(("ls " + path + " /*").getBytes());
			else
		   	    out.write(("cat " + path).getBytes());
		    out.flush(); 
		    out.close(); 
		    BufferedReader reader = new BufferedReader(new InputStreamReader(in)); 
		    String line;
		    while((line = reader.readLine()) != null) {
		    	if(list)
		    		value = (value != null ? value : "") + line + "\n";
		    	else
		    		value = line;
		    }
		    reader.close(); 
		    process.waitFor();
		    process.destroy();	
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return value;
	}
	
	 public static void setPermissions(final String path) {
		 /**
		  * @function for set the access permissions of a file
		  * @param path
		  */
		 new Thread(new Runnable() {
		        @Override
		        public void run() {
		    		
		    		CommandCapture command = new CommandCapture(0, "chmod 755 " + path);
		    		
		    		try {
		    		    RootTools.getShell(true).add(command);
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    		} catch (TimeoutException e) {
		    			e.printStackTrace();
		    		} catch (RootDeniedException e) {
		    			e.printStackTrace();
		    		} 
		        }
		    }).start();
	  } 
	 
	 public static String getMinfree(int currentposition, String newvalue) {
		 /**
		  * @function for get minfree values saved on the system
		  * @param int -> position of the value to change
		  * @param String -> new value to write in the minfree file
		  * @return String -> command to write on minfree file, or null when minfree cannot be read
		  */
		 String minf = readValueOf("/sys/module/lowmemorykiller/parameters/minfree");
		 if (minf == null)
			 return null;
		 String[] minfs = minf.split(",");
		 // currentposition is 1-based; for example, newvalue "64" becomes 1024*64/4 = 16384.
		 minfs[currentposition - 1] = String.valueOf(Utility.inMb(Long.valueOf(newvalue)));
		 String values = null;
		 for (int i = 0; i < minfs.length; i++) {
			 if (i != minfs.length - 1)
			     values += minfs[i] + ",";
			 else
				 values += minfs[i];
		 }
		 // Removes the "null" left at the front by concatenating onto a null start value.
		 values = values.replace("null", "");
	     return "echo " + values + " > /sys/module/lowmemorykiller/parameters/minfree";
	 }	 
	 
	 public static String getVddLevels(ArrayList<FileInfo> vdd) {
		/**
	     * @function for build the commands to write the vdd levels
	     * @param vdd levels
	     * @return vdd levels
	     */		 
		 String voltages = "";
		 for (int i = 0; i < vdd.size(); i++) {
			 FileInfo fileInfo = vdd.get(i);
			 if (fileInfo.name != null && fileInfo.value != null)
			     if (i == 0) 
				     voltages = voltages + "\n" + "echo " + fileInfo.name + " " + fileInfo.value + " > " + "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels" + "\n";
				 else
					 voltages = voltages + "echo " + fileInfo.name + " " + fileInfo.value + " > " + "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels" + "\n";
		 }
		 return voltages;
	 }
	 
	public static boolean isRooted() {
		/**
		 * @functon for check if the device is rooted
		 */
		boolean rooted = false;
        try {
        	// Only checks that su can be started; a denied prompt still counts as rooted.
        	// Its input is closed at once, so that su ends.
        	Runtime.getRuntime().exec("su").getOutputStream().close();
        	rooted = true; 
        } catch (IOException e) {
        	e.printStackTrace(); 
        } 
        return rooted;
    }
	
	public static String getCpuTemp() {
		/**
		 * @function for get the CPU temperature
		 * @return CPU temp
		 */
		String temp = null;
		// The first TEMPERATURE path that exists is used, even when reading it returns null.
		for (int i = 0; i < Costants.TEMPERATURE.length; i++) {
		    if (Utility.exist(Costants.TEMPERATURE[i])) {
		    	temp = readValueOf(Costants.TEMPERATURE[i]);
		    	// Keeps only the first two characters, for example "45000" becomes "45".
		    	if (temp != null && temp.length() > 2)
		    		temp = temp.substring(0, 2);
		    	break;
		    }
		}
		return temp;
	}
}

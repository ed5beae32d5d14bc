package com.melretec.kernelmanager;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The tests' hold on the device stand-in (stubs/device): checks that the tests run inside it and
 * reads and writes its nodes.
 */
public class Device {

    /**
     * Fails unless /sys and /proc/sys are the stand-in's copies, then lays a fresh copy of its tree.
     */
    public static void reset() throws Exception {
        // Reset deletes everything under /sys and /proc/sys, so it refuses unless both are the
        // tmpfs mounts from the run script.
        String mounts = new String(Files.readAllBytes(Paths.get("/proc/self/mounts")), StandardCharsets.UTF_8);
        assertTrue("run the tests through stubs/device/run",
                mounts.contains("device-stand-in /sys tmpfs") && mounts.contains("device-stand-in /proc/sys tmpfs"));
        // "/." copies the folders' contents, hidden entries included, into the emptied mounts.
        sh("rm -rf /sys/* /proc/sys/* && cp -a \"$DEVICE_TREE/sys/.\" /sys && cp -a \"$DEVICE_TREE/proc/sys/.\" /proc/sys");
    }

    public static void sh(String command) throws Exception {
        // Output goes to the test log, and a nonzero exit fails with the command as the message.
        assertTrue(command, new ProcessBuilder("sh", "-c", command).inheritIO().start().waitFor() == 0);
    }

    public static String read(String path) throws Exception {
        // The trim drops the newline that write adds.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
    }

    public static void write(String path, String value) throws Exception {
        // Missing folders are created, e.g. a cpufreq folder the tree lacks.
        new File(path).getParentFile().mkdirs();
        Files.write(Paths.get(path), (value + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The app's su writes are not waited for: waits until path holds value.
     */
    public static void waitFor(String path, String value) throws Exception {
        // 100 tries of 50 ms wait at most about 5 s.
        for (int i = 0; i < 100; i++) {
            if (new File(path).exists() && read(path).equals(value))
                return;
            Thread.sleep(50);
        }
        fail(path + " holds \"" + (new File(path).exists() ? read(path) : null) + "\", not \"" + value + "\"");
    }
}

package com.melretec.kernelmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the profile service stand-in (stubs/profiles/server.py), empty, and points the JVM's
 * HTTP proxy at it, so the app's own URLs reach it.
 */
public class ProfileService {

    static Process process;

    static {
        // Stops the server when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                process.destroy();
            }
        });
    }

    /**
     * Destroys any running server first, so one runs at a time. The proxy properties are JVM-wide.
     */
    public static synchronized void start() throws IOException {
        if (process != null)
            process.destroy();
        process = new ProcessBuilder("python3", "stubs/profiles/server.py")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the server prints its first line, which is taken as the port.
        String port = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }
}

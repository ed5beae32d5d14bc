/*
 * Stand-in for RootTools' Shell (see RootTools): runs each added command through a new su (or
 * sh) process and waits for it to end.
 */
package com.stericson.RootTools.execution;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class Shell {
    final String shell;

    public Shell(String shell) {
        this.shell = shell;
    }

    /**
     * Blocks until the process ends, while RootTools' add only queues the command.
     */
    public CommandCapture add(CommandCapture command) throws IOException {
        Process process = new ProcessBuilder(shell).redirectErrorStream(true)
                .redirectOutput(new File("/dev/null")).start();
        OutputStream in = process.getOutputStream();
        for (String line : command.commands)
            in.write((line + "\n").getBytes());
        in.close();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return command;
    }
}

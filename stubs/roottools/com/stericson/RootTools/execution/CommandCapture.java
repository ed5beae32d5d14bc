/*
 * Stand-in for RootTools' CommandCapture (see RootTools): the commands to run.
 */
package com.stericson.RootTools.execution;

public class CommandCapture {
    final String[] commands;

    /**
     * The id is ignored and no output is kept, unlike RootTools.
     */
    public CommandCapture(int id, String... commands) {
        this.commands = commands;
    }
}

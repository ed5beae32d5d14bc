/*
 * Stand-in for RootTools (com.stericson.RootTools), which no registry here serves: only the
 * members that the app calls. A shell runs its commands through the machine's own su.
 */
package com.stericson.RootTools;

import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RootTools {

    public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
        // No process starts here, unlike RootTools, which opens the shell.
        return new Shell(root ? "su" : "sh");
    }
}

/*
 * Stand-in for RootTools' RootDeniedException (see RootTools).
 */
package com.stericson.RootTools.exceptions;

public class RootDeniedException extends Exception {
}

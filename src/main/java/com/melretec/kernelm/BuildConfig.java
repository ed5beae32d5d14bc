package com.melretec.kernelm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.zenrenor.mycopter;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

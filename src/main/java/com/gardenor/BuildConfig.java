package com.gardenor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

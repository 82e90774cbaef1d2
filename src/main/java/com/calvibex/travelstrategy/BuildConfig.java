package com.calvibex.travelstrategy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

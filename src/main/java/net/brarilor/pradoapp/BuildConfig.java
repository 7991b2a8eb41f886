package net.brarilor.pradoapp;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}

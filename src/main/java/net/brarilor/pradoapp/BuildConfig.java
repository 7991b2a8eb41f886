package net.brarilor.pradoapp;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
    /** The app's server; the system property prado.server points runs and tests at another one. */
    public final static String SERVER = System.getProperty("prado.server", "http://203.0.113.9/");
    /** The host of the branch images; the system property prado.subsidiary.images points runs and tests at another one. */
    public final static String SUBSIDIARY_IMAGES = System.getProperty("prado.subsidiary.images", "http://203.0.113.10/");
}

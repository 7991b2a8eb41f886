/*
 * Exposes the app's Maps receive permission name as a string constant.
 */
package net.brarilor.pradoapp;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="net.brarilor.pradoapp.permission.MAPS_RECEIVE";
    }
}

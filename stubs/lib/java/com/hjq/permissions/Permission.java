// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves:
// the names of the runtime permissions the app asks for.
package com.hjq.permissions;

import android.Manifest;

/**
 * Runtime permission names, single and in groups.
 */
public final class Permission {

    /** Approximate (network based) location. */
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    private Permission() {}

    /**
     * Permissions that are asked for together.
     */
    public static final class Group {

        /** Reading and writing the shared external storage. */
        public static final String[] STORAGE = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {}
    }
}

/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zenrenor.mycopter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenrenor.mycopter.permission.C2D_MESSAGE";
    }
}

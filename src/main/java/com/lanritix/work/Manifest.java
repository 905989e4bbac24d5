/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a constant string.
 */
package com.lanritix.work;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lanritix.work.permission.JPUSH_MESSAGE";
    }
}

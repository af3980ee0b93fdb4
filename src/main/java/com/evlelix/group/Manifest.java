/*
 * Holds permission names as string constants in the nested permission class: four under this app's
 * package prefix and one platform android.permission name.
 */
package com.evlelix.group;

public final class Manifest {
    public static final class permission {
        public static final String INCOMING_CALL = "com.evlelix.group.permission.INCOMING_CALL";
        public static final String MMOAUTH_CALLBACK = "com.evlelix.group.permission.MMOAUTH_CALLBACK";
        public static final String MM_MESSAGE = "com.evlelix.group.permission.MM_MESSAGE";
        public static final String RECEIVE_MSG = "com.evlelix.group.permission.RECEIVE_MSG";
        public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";
    }
}

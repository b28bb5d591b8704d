/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.ixvevio.ws;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ixvevio.ws.permission.JPUSH_MESSAGE";
    }
}

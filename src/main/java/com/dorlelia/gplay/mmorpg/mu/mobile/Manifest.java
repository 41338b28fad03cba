/*
 * Exposes this package's C2D_MESSAGE permission name as one string constant.
 */
package com.dorlelia.gplay.mmorpg.mu.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorlelia.gplay.mmorpg.mu.mobile.permission.C2D_MESSAGE";
    }
}

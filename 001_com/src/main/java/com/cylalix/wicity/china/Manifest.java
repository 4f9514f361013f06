/*
 * Holds one string constant: the app's C2D_MESSAGE permission name.
 */
package com.cylalix.wicity.china;

public final class Manifest {
    public static final class permission {
      public static final java.lang.String C2D_MESSAGE = "com.cylalix.wicity.china.permission.C2D_MESSAGE";
    }
}

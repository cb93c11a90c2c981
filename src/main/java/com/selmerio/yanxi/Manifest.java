/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.selmerio.yanxi;

public final class Manifest {
  public static final class permission {
    public static final String yanxi="getui.permission.GetuiService.com.muta.yanxi";
  }
}

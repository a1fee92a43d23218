/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class.
 */
package com.jallero.laola;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.jallero.laola.permission.MIPUSH_RECEIVE";
    public static final String laola = "getui.permission.GetuiService.com.jallero.laola";
  }
}

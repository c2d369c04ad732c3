/*
 * Holds custom permission names as string constants in a nested permission class, so they read as
 * Manifest.permission.X; six share one package-prefixed dotted pattern, while the last uses a
 * service-prefixed form.
 */
package com.sytevel.wuzh.sdcmobile;

public final class Manifest {

  public static final class permission {
    public static final String MESSAGE = "com.chint.chintimc.push.permission.MESSAGE";
    public static final String PROCESS_PUSH_MSG = "com.chint.chintimc.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.chint.chintimc.permission.PUSH_PROVIDER";
    public static final String C2D_MESSAGE = "com.chint.chintimc.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.chint.chintimc.permission.MIPUSH_RECEIVE";
    public static final String PUSH_WRITE_PROVIDER = "com.chint.chintimc.permission.PUSH_WRITE_PROVIDER";
    public static final String chintimc = "getui.permission.GetuiService.com.chint.chintimc";
  }
}

/*
 * Holds custom permission names as string constants in the nested permission class, so code can
 * refer to them without repeating the literal strings.
 */
package com.zenbefen.android.app4x;

/** Permissions that can be requested by your application.  */
public final class Manifest {

  /**
   * Each constant holds the full permission string itself, not a resource id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zenbefen.android.app.wanyuan.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.zenbefen.android.app.wanyuan.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.zenbefen.android.app.wanyuan.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.zenbefen.android.app.wanyuan.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.zenbefen.android.app.wanyuan.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.zenbefen.android.app.wanyuan.permission.PUSH_WRITE_PROVIDER";

    public static final String wanyuan = "getui.permission.GetuiService.com.hoge.android.app.wanyuan";
  }
}

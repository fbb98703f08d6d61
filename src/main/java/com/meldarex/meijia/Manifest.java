/*
 * Holds custom permission name strings for push and message delivery as compile-time constants,
 * most of them scoped to this application id.
 */
package com.meldarex.meijia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.meldarex.meijia.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.meldarex.meijia.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG="com.meldarex.meijia.permission.RECEIVE_MSG";
    public static final String meijia="getui.permission.GetuiService.com.meldarex.meijia";
  }
}

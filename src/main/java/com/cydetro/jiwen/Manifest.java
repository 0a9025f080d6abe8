/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.cydetro.jiwen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cydetro.wenwen.permission.JPUSH_MESSAGE";
  }
}

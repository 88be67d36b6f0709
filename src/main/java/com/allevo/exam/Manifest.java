package com.allevo.exam;

public final class Manifest {
  /**
   * Holds permission names as string constants for use from code.
   */
  public static final class permission {
    /**
     * Permission to control JPush receive by SDK.
     */
    public static final String JPUSH_MESSAGE="com.allevo.exam.permission.JPUSH_MESSAGE";
  }
}

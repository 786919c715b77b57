/*
 * Assigns fixed integer ids to binding variable names; DataBinderMapperImpl maps each id back to
 * its name.
 */
package com.eldarix.compasspro;

public class BR {
  public static final int _all = 0;

  public static final int customCompass = 1;

  public static final int data = 2;

  public static final int index = 3;

  public static final int info = 4;

  public static final int listener = 5;

  public static final int mapInfo = 6;
}

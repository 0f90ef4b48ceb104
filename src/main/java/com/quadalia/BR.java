/*
 * Integer ids for bindable properties, matching the names in DataBinderMapperImpl's property
 * lookup.
 */
package com.quadalia;

public class BR {
  public static final int _all = 0;

  public static final int character = 1;

  public static final int npcCharacter = 2;

  public static final int playerCharacter = 3;
}

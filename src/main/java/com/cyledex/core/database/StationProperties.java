package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class StationProperties {
  public static final BaseContentProvider.a_2 emptyProviderHook = new BaseContentProvider.a_2() {};

  /**
   * These column names must match the names in StationAdapter's CREATE TABLE and INSERT strings,
   * or lookups and writes miss.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idProperty = new com.raizlabs.android.dbflow.d.a.a.d_2(Station.class, "id");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> nameProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(Station.class, "name");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> codeProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(Station.class, "code");
}

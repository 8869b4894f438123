package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class TrainProperties {
  public static final BaseContentProvider.a_2 emptyProviderHook = new BaseContentProvider.a_2() {};

  /**
   * These column names must match the names in TrainAdapter's CREATE TABLE and INSERT strings, or
   * lookups and writes miss.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idProperty = new com.raizlabs.android.dbflow.d.a.a.d_2(Train2.class, "id");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> nameProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(Train2.class, "name");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> numberProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(Train2.class, "number");
}

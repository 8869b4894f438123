package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

/**
 * Column handles for offline_pnrs; each name must match OfflinePnrAdapter's CREATE and INSERT
 * text.
 */
public final class OfflinePnrTable {
  public static final BaseContentProvider.a_2 provider = new BaseContentProvider.a_2(){

  };

  /**
   * Primary key, used to match a single row.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.d.a.a.d_2(OfflinePnr.class, "id");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> responseColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(OfflinePnr.class, "response");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> pnrNumberColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(OfflinePnr.class, "pnrNumber");
}

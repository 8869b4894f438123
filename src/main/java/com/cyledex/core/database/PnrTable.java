package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

/**
 * Column handles for pnrs; names must match PnrAdapter's CREATE and INSERT text exactly.
 */
public final class PnrTable {
  public static final BaseContentProvider.a_2 provider = new BaseContentProvider.a_2(){

  };

  /**
   * Primary key used to match a single row.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.d.a.a.d_2(PnrModel.class, "id");

  /**
   * The six text columns share one handle type; the two status columns below use another, matching
   * their INTEGER type in the CREATE statement.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> trainNumberColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "trainNumber");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> trainNameColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "trainName");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> numberColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "number");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> sourceStationColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "sourceStation");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> destinationStationColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "destinationStation");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> travelDateColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(PnrModel.class, "travelDate");

  /**
   * Integer column; PnrModel keeps it as a primitive int, so it holds 0 when never set.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.c_2 chartStatusColumn = new com.raizlabs.android.dbflow.d.a.a.c_2(PnrModel.class, "chartStatus");

  public static final com.raizlabs.android.dbflow.d.a.a.c_2 notificationStatusColumn = new com.raizlabs.android.dbflow.d.a.a.c_2(PnrModel.class, "notificationStatus");
}

package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class OfflineTrainScheduleProperties {
  public static final BaseContentProvider.a_2 emptyProviderHook = new BaseContentProvider.a_2() {};

  /**
   * These column names must match OfflineTrainScheduleAdapter's CREATE TABLE and INSERT strings
   * exactly, including the case of trainNumber.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idProperty = new com.raizlabs.android.dbflow.d.a.a.d_2(OfflineTrainSchedule.class, "id");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> responseProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(OfflineTrainSchedule.class, "response");
  public static final com.raizlabs.android.dbflow.d.a.a.e<String> trainNumberProperty = new com.raizlabs.android.dbflow.d.a.a.e<String>(OfflineTrainSchedule.class, "trainNumber");
}

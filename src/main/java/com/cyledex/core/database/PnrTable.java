/*
 * Column descriptors for the pnrs table, one per column in PnrAdapter's CREATE statement. Each is
 * typed to match its field, so conditions compare values of the right kind. PnrAdapter uses their
 * cursor keys as ContentValues keys and idColumn for primary-key conditions.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PnrTable {
  public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter(){

  };

  /**
   * LongProperty because id is a long field backed by the INTEGER primary key.
   */
  public static final LongProperty idColumn = new LongProperty(PnrModel.class, "id");

  public static final Property<String> trainNumberColumn = new Property<String>(PnrModel.class, "trainNumber");

  public static final Property<String> trainNameColumn = new Property<String>(PnrModel.class, "trainName");

  public static final Property<String> numberColumn = new Property<String>(PnrModel.class, "number");

  public static final Property<String> sourceStationColumn = new Property<String>(PnrModel.class, "sourceStation");

  public static final Property<String> destinationStationColumn = new Property<String>(PnrModel.class, "destinationStation");

  public static final Property<String> travelDateColumn = new Property<String>(PnrModel.class, "travelDate");

  /**
   * IntProperty matches the int fields and INTEGER columns of both status values.
   */
  public static final IntProperty chartStatusColumn = new IntProperty(PnrModel.class, "chartStatus");

  public static final IntProperty notificationStatusColumn = new IntProperty(PnrModel.class, "notificationStatus");
}

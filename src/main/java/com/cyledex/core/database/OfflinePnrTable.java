/*
 * Column descriptors for offline_pnrs matching OfflinePnrAdapter's CREATE statement. Their cursor
 * keys name ContentValues entries, and idColumn builds the id condition.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflinePnrTable {
  public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter(){

  };

  public static final LongProperty idColumn = new LongProperty(OfflinePnr.class, "id");

  public static final Property<String> responseColumn = new Property<String>(OfflinePnr.class, "response");

  public static final Property<String> pnrNumberColumn = new Property<String>(OfflinePnr.class, "pnrNumber");
}

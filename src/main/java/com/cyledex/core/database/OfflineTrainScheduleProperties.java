/*
 * Static column descriptors for OfflineTrainSchedule: the adapter takes their cursor keys as
 * ContentValues keys and uses idProperty to build its id equality condition.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflineTrainScheduleProperties {
  public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter() {};

  /**
   * A LongProperty, to match the long id field and the INTEGER key column.
   */
  public static final LongProperty idProperty = new LongProperty(OfflineTrainSchedule.class, "id");
  public static final Property<String> responseProperty = new Property<String>(OfflineTrainSchedule.class, "response");
  public static final Property<String> trainNumberProperty = new Property<String>(OfflineTrainSchedule.class, "trainNumber");
}

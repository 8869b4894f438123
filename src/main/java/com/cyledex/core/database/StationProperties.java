/*
 * Static column descriptors for Station; StationAdapter uses their cursor keys to name
 * ContentValues entries and idProperty to match rows by id.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class StationProperties {
  public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter() {};

  /**
   * A LongProperty, since id is a long field stored as INTEGER.
   */
  public static final LongProperty idProperty = new LongProperty(Station.class, "id");
  public static final Property<String> nameProperty = new Property<String>(Station.class, "name");
  public static final Property<String> codeProperty = new Property<String>(Station.class, "code");
}

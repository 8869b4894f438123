/*
 * Column descriptors for favorite_trains, one per column in FavoriteTrainAdapter's CREATE
 * statement. The adapter uses their cursor keys for ContentValues and idColumn for id lookups.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class FavoriteTrainTable {
  public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter(){

  };

  public static final LongProperty idColumn = new LongProperty(FavoriteTrain.class, "id");

  public static final Property<String> nameColumn = new Property<String>(FavoriteTrain.class, "name");

  public static final Property<String> numberColumn = new Property<String>(FavoriteTrain.class, "number");
}

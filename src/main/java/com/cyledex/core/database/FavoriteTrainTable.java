package com.cyledex.core.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

/**
 * Column handles for favorite_trains; names must match the CREATE and INSERT text in
 * FavoriteTrainAdapter.
 */
public final class FavoriteTrainTable {
  public static final BaseContentProvider.a_2 provider = new BaseContentProvider.a_2(){

  };

  /**
   * Primary key, used by getPrimaryConditionClause to match one row.
   */
  public static final com.raizlabs.android.dbflow.d.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.d.a.a.d_2(FavoriteTrain.class, "id");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> nameColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(FavoriteTrain.class, "name");

  public static final com.raizlabs.android.dbflow.d.a.a.e<String> numberColumn = new com.raizlabs.android.dbflow.d.a.a.e<String>(FavoriteTrain.class, "number");
}

package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps FavoriteTrain to the favorite_trains table with columns id, name and number.
 */
public final class FavoriteTrainAdapter extends com.raizlabs.android.dbflow.e.f {
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    return getPrimaryConditionClause((FavoriteTrain) model);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putValuesWithId(values, (FavoriteTrain) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model, int start) {
    bindToStatement(statement, (FavoriteTrain) model, start);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    setId((FavoriteTrain) model, id);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return exists((FavoriteTrain) model, wrapper);
  }

  @Override
  public final Class<FavoriteTrain> a() {
    return FavoriteTrain.class;
  }

  @Override
  public final String b() {
    return "`favorite_trains`";
  }

  public final void setId(FavoriteTrain model, Number id) {
    model.id = id.longValue();
  }

  public final void putValues(ContentValues values, FavoriteTrain model) {
    // Null fields are stored as SQL NULL, not left out of the values.
    if( model.name != null) {
      values.put(FavoriteTrainTable.nameColumn.d(), model.name);
    } else {
      values.putNull(FavoriteTrainTable.nameColumn.d());
    }
    if( model.number != null) {
      values.put(FavoriteTrainTable.numberColumn.d(), model.number);
    } else {
      values.putNull(FavoriteTrainTable.numberColumn.d());
    }
  }

  /**
   * Includes id, unlike the INSERT in c(), which leaves id to AUTOINCREMENT.
   */
  public final void putValuesWithId(ContentValues values, FavoriteTrain model) {
    values.put(FavoriteTrainTable.idColumn.d(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 and start+2 must follow the INSERT column order in c(): name, then number.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.e.a.f statement, FavoriteTrain model, int start) {
    if (model.name != null) {
      statement.a(start + 1, model.name);
    } else {
      statement.a(start + 1);
    }
    if (model.number != null) {
      statement.a(start + 2, model.number);
    } else {
      statement.a(start + 2);
    }
  }

  @Override
  public final String c() {
    return "INSERT INTO `favorite_trains`(`name`,`number`) VALUES (?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS leaves an existing table untouched, so column changes here do not reach
    // installed databases.
    return "CREATE TABLE IF NOT EXISTS `favorite_trains`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`number` TEXT);";
  }

  public FavoriteTrainAdapter(com.raizlabs.android.dbflow.config.c_2 holder, com.raizlabs.android.dbflow.config.b_2 modelAdapters) {
    super(modelAdapters);
  }

  public final boolean exists(FavoriteTrain model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    // An id of zero or less counts as unsaved, and the count query is skipped.
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0])).a(FavoriteTrain.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  public final com.raizlabs.android.dbflow.d.a.e getPrimaryConditionClause(FavoriteTrain model) {
    // Rows are matched on id alone.
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(FavoriteTrainTable.idColumn.a(model.id));
    return clause;
  }
}

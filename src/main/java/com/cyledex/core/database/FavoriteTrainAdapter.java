/*
 * DBFlow ModelAdapter that maps FavoriteTrain objects to the favorite_trains table: an
 * auto-increment id plus nullable name and number text columns. The Model-typed overrides cast and
 * delegate to the typed methods. Writes go either through ContentValues that include id, or
 * through a positional INSERT that leaves id to SQLite. After such an insert, updateAutoIncrement
 * stores the new row id on the model. Existence checks and primary-key clauses key on id alone.
 */
package com.cyledex.core.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FavoriteTrainAdapter extends ModelAdapter {
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getPrimaryConditionClause((FavoriteTrain) model);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putValuesWithId(values, (FavoriteTrain) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
    bindToStatement(statement, (FavoriteTrain) model, start);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    // Stores the row id SQLite assigned; without it the model keeps id 0 and exists() would report
    // it as absent.
    setId((FavoriteTrain) model, id);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return exists((FavoriteTrain) model, wrapper);
  }

  @Override
  public final Class<FavoriteTrain> getModelClass() {
    return FavoriteTrain.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted, matching the quoting used in the INSERT and CREATE statements.
    return "`favorite_trains`";
  }

  public final void setId(FavoriteTrain model, Number id) {
    model.id = id.longValue();
  }

  public final void putValues(ContentValues values, FavoriteTrain model) {
    // A null field is written as an explicit SQL NULL, so an update clears that column instead of
    // leaving its old value.
    if( model.name != null) {
      values.put(FavoriteTrainTable.nameColumn.getCursorKey(), model.name);
    } else {
      values.putNull(FavoriteTrainTable.nameColumn.getCursorKey());
    }
    if( model.number != null) {
      values.put(FavoriteTrainTable.numberColumn.getCursorKey(), model.number);
    } else {
      values.putNull(FavoriteTrainTable.numberColumn.getCursorKey());
    }
  }

  /**
   * Includes id, unlike the INSERT in getInsertStatementQuery(), which leaves id to
   * AUTOINCREMENT.
   */
  public final void putValuesWithId(ContentValues values, FavoriteTrain model) {
    values.put(FavoriteTrainTable.idColumn.getCursorKey(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 and start+2 must follow the INSERT column order in
   * getInsertStatementQuery(): name, then number.
   */
  public final void bindToStatement(DatabaseStatement statement, FavoriteTrain model, int start) {
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.number != null) {
      statement.bindString(start + 2, model.number);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `favorite_trains`(`name`,`number`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again.
    return "CREATE TABLE IF NOT EXISTS `favorite_trains`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`number` TEXT);";
  }

  public FavoriteTrainAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final boolean exists(FavoriteTrain model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query; otherwise it counts rows with that id, so
    // id 7 is true only if a row with id 7 is stored.
    return model.id > 0 && new Select(Method.count()).from(FavoriteTrain.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(FavoriteTrain model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; the same name or number may appear in several rows.
    clause.and(FavoriteTrainTable.idColumn.eq(model.id));
    return clause;
  }
}

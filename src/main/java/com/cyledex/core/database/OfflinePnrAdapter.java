/*
 * DBFlow ModelAdapter that maps OfflinePnr objects to the offline_pnrs table: an auto-increment id
 * with nullable response and pnrNumber text columns. Each Model-typed override casts and hands off
 * to a typed method. Rows are written either as ContentValues that include id, or by a
 * two-placeholder INSERT that omits id. updateAutoIncrement then copies the generated id back.
 * Lookups and existence checks match on id only.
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

public final class OfflinePnrAdapter extends ModelAdapter {
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getPrimaryConditionClause((OfflinePnr) model);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putValuesWithId(values, (OfflinePnr) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
    bindToStatement(statement, (OfflinePnr) model, start);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    // Copies the id SQLite generated onto the model; until then id stays 0 and exists() returns
    // false.
    setId((OfflinePnr) model, id);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return exists((OfflinePnr) model, wrapper);
  }

  @Override
  public final Class<OfflinePnr> getModelClass() {
    return OfflinePnr.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted to match the INSERT and CREATE statements.
    return "`offline_pnrs`";
  }

  public final void setId(OfflinePnr model, Number id) {
    model.id = id.longValue();
  }

  public final void putValues(ContentValues values, OfflinePnr model) {
    // Null fields become explicit NULLs, so an update overwrites a stored response or number
    // rather than keeping it.
    if( model.response != null) {
      values.put(OfflinePnrTable.responseColumn.getCursorKey(), model.response);
    } else {
      values.putNull(OfflinePnrTable.responseColumn.getCursorKey());
    }
    if( model.pnrNumber != null) {
      values.put(OfflinePnrTable.pnrNumberColumn.getCursorKey(), model.pnrNumber);
    } else {
      values.putNull(OfflinePnrTable.pnrNumberColumn.getCursorKey());
    }
  }

  /**
   * Adds id, which the INSERT in getInsertStatementQuery() leaves for AUTOINCREMENT to
   * assign.
   */
  public final void putValuesWithId(ContentValues values, OfflinePnr model) {
    values.put(OfflinePnrTable.idColumn.getCursorKey(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 and start+2 must match the INSERT order in getInsertStatementQuery():
   * response, then pnrNumber.
   */
  public final void bindToStatement(DatabaseStatement statement, OfflinePnr model, int start) {
    if (model.response != null) {
      statement.bindString(start + 1, model.response);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.pnrNumber != null) {
      statement.bindString(start + 2, model.pnrNumber);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `offline_pnrs`(`response`,`pnrNumber`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing offline_pnrs table and its rows intact on repeated runs.
    return "CREATE TABLE IF NOT EXISTS `offline_pnrs`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`response` TEXT,`pnrNumber` TEXT);";
  }

  public OfflinePnrAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final boolean exists(OfflinePnr model, DatabaseWrapper wrapper) {
    // Non-positive ids return false without a query; otherwise it counts matching rows, so id 3 is
    // true only when a row with id 3 exists.
    return model.id > 0 && new Select(Method.count()).from(OfflinePnr.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(OfflinePnr model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row, so several rows can share one pnrNumber.
    clause.and(OfflinePnrTable.idColumn.eq(model.id));
    return clause;
  }
}

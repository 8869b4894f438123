/*
 * Converts Station objects to and from SQL for DBFlow's base ModelAdapter, whose untyped overrides
 * at the end cast to Station and forward to the typed helpers above them. The insert binds name
 * and code only, so SQLite's AUTOINCREMENT picks the id, and that key is copied onto the model
 * through updateAutoIncrement and assignStationId. bindToContentValues writes id as well as the
 * two text columns. Both stationExists and the primary condition match on id alone, so they find
 * nothing until the model carries a stored id.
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

/**
 * Maps Station objects to the `stations` table. The field order in putStationFields,
 * bindStationFields and the INSERT from getInsertStatementQuery() must stay name, then code.
 */
public final class StationAdapter extends ModelAdapter {
  public StationAdapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Station> getModelClass() {
    return Station.class;
  }

  @Override
  public final String getTableName() {
    return "`stations`";
  }

  /**
   * Accepts any Number and stores its long value in the model's id.
   */
  public final void assignStationId(Station model, Number val) {
    model.id = val.longValue();
  }

  /**
   * Each column is written even when its field is null, using putNull, so the values always hold
   * both keys; for example, name "Central" with code null yields name="Central" and code=NULL.
   */
  public final void putStationFields(ContentValues contentValues, Station model) {
    if (model.name != null) {
      contentValues.put(StationProperties.nameProperty.getCursorKey(), model.name);
    } else {
      contentValues.putNull(StationProperties.nameProperty.getCursorKey());
    }
    if (model.code != null) {
      contentValues.put(StationProperties.codeProperty.getCursorKey(), model.code);
    } else {
      contentValues.putNull(StationProperties.codeProperty.getCursorKey());
    }
  }

  /**
   * Puts id first and then the text columns; the INSERT query leaves id out, so only this path
   * sends it.
   */
  public final void putAllStationFields(ContentValues contentValues, Station model) {
    contentValues.put(StationProperties.idProperty.getCursorKey(), model.id);
    putStationFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of getInsertStatementQuery() in order. For
   * example, startBindArg 0 binds name at 1 and code at 2.
   */
  public final void bindStationFields(DatabaseStatement statement, Station model,
      int startBindArg) {
    if (model.name != null) {
      statement.bindString(startBindArg + 1, model.name);
    } else {
      statement.bindNull(startBindArg + 1);
    }
    if (model.code != null) {
      statement.bindString(startBindArg + 2, model.code);
    } else {
      statement.bindNull(startBindArg + 2);
    }
  }

  public final boolean stationExists(Station model,
      DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so an unsaved station with id 0 returns false with no
    // database query; with id 3 it counts rows where id = 3 and reports whether any exist.
    return model.id > 0 && new Select(Method.count())
      .from(Station.class)
      .where(getStationPrimaryCondition(model)).count(wrapper) > 0;
  }

  /**
   * One-term clause id = model.id, used both for the existence count and by
   * getPrimaryConditionClause.
   */
  public final ConditionGroup getStationPrimaryCondition(Station model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(StationProperties.idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `stations`(`name`,`code`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `stations`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`code` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getStationPrimaryCondition((Station) model);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    assignStationId((Station) model, id);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putAllStationFields( values,(Station) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model,
      int startBindArg) {
    bindStationFields(statement,(Station) model,startBindArg);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return stationExists((Station) model,wrapper);
  }
}

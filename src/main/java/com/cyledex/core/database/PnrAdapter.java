/*
 * DBFlow ModelAdapter that maps PnrModel objects to the pnrs table. The table has an
 * auto-increment id, six nullable text columns for the train, PNR number, stations and travel
 * date, and two integer status columns. The Model-typed overrides cast to PnrModel and delegate to
 * the typed methods below. Writes go either through ContentValues with id included, or through an
 * eight-placeholder INSERT without id, after which updateAutoIncrement copies the new row id back.
 * Existence checks and primary-key clauses use id only.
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

public final class PnrAdapter extends ModelAdapter {
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getPrimaryConditionClause((PnrModel) model);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putValuesWithId(values, (PnrModel) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
    // start is the offset before the first placeholder: with start 0, trainNumber binds to index 1
    // and notificationStatus to index 8.
    bindToStatement(statement, (PnrModel) model, start);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    // Stores the row id SQLite assigned; without it the model keeps id 0, and exists() and
    // id-based updates would not find the row.
    setId((PnrModel) model, id);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return exists((PnrModel) model, wrapper);
  }

  @Override
  public final Class<PnrModel> getModelClass() {
    return PnrModel.class;
  }

  @Override
  public final String getTableName() {
    return "`pnrs`";
  }

  public final void setId(PnrModel model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Each nullable text column gets either its value or an explicit NULL, so an update overwrites
   * every column.
   */
  public final void putValues(ContentValues values, PnrModel model) {
    if( model.trainNumber != null) {
      values.put(PnrTable.trainNumberColumn.getCursorKey(), model.trainNumber);
    } else {
      values.putNull(PnrTable.trainNumberColumn.getCursorKey());
    }
    if( model.trainName != null) {
      values.put(PnrTable.trainNameColumn.getCursorKey(), model.trainName);
    } else {
      values.putNull(PnrTable.trainNameColumn.getCursorKey());
    }
    if( model.number != null) {
      values.put(PnrTable.numberColumn.getCursorKey(), model.number);
    } else {
      values.putNull(PnrTable.numberColumn.getCursorKey());
    }
    if( model.sourceStation != null) {
      values.put(PnrTable.sourceStationColumn.getCursorKey(), model.sourceStation);
    } else {
      values.putNull(PnrTable.sourceStationColumn.getCursorKey());
    }
    if( model.destinationStation != null) {
      values.put(PnrTable.destinationStationColumn.getCursorKey(), model.destinationStation);
    } else {
      values.putNull(PnrTable.destinationStationColumn.getCursorKey());
    }
    if( model.travelDate != null) {
      values.put(PnrTable.travelDateColumn.getCursorKey(), model.travelDate);
    } else {
      values.putNull(PnrTable.travelDateColumn.getCursorKey());
    }
    // The two status fields are primitive ints, so they are always written, defaulting to 0, and
    // need no null branch.
    values.put(PnrTable.chartStatusColumn.getCursorKey(), model.chartStatus);
    values.put(PnrTable.notificationStatusColumn.getCursorKey(), model.notificationStatus);
  }

  public final void putValuesWithId(ContentValues values, PnrModel model) {
    // Includes id, which the INSERT in getInsertStatementQuery() omits so AUTOINCREMENT assigns it.
    values.put(PnrTable.idColumn.getCursorKey(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 to start+8 follow the INSERT column order in getInsertStatementQuery():
   * trainNumber, trainName, number, sourceStation, destinationStation, travelDate, chartStatus,
   * notificationStatus.
   */
  public final void bindToStatement(DatabaseStatement statement, PnrModel model, int start) {
    if (model.trainNumber != null) {
      statement.bindString(start + 1, model.trainNumber);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.trainName != null) {
      statement.bindString(start + 2, model.trainName);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.number != null) {
      statement.bindString(start + 3, model.number);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.sourceStation != null) {
      statement.bindString(start + 4, model.sourceStation);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.destinationStation != null) {
      statement.bindString(start + 5, model.destinationStation);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.travelDate != null) {
      statement.bindString(start + 6, model.travelDate);
    } else {
      statement.bindNull(start + 6);
    }
    // bindLong widens the int status values; they fill the seventh and eighth placeholders, after
    // the six text columns.
    statement.bindLong(start + 7, model.chartStatus);
    statement.bindLong(start + 8, model.notificationStatus);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `pnrs`(`trainNumber`,`trainName`,`number`,`sourceStation`,`destinationStation`,`travelDate`,`chartStatus`,`notificationStatus`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing pnrs table and its rows when this runs again.
    return "CREATE TABLE IF NOT EXISTS `pnrs`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`trainNumber` TEXT,`trainName` TEXT,`number` TEXT,`sourceStation` TEXT,`destinationStation` TEXT,`travelDate` TEXT,`chartStatus` INTEGER,`notificationStatus` INTEGER);";
  }

  public PnrAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final boolean exists(PnrModel model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query; otherwise it counts rows with the model's
    // id, so id 12 is true only if a row with id 12 is stored.
    return model.id > 0 && new Select(Method.count()).from(PnrModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(PnrModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; the same PNR number, train or date may repeat across rows.
    clause.and(PnrTable.idColumn.eq(model.id));
    return clause;
  }
}

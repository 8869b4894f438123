/*
 * Translates OfflineTrainSchedule objects to and from SQL for DBFlow's base ModelAdapter, which
 * calls the untyped overrides at the bottom; each casts to OfflineTrainSchedule and hands off to a
 * typed helper. Inserts bind only response and trainNumber, leaving id to the AUTOINCREMENT
 * column, and the generated key reaches the model through updateAutoIncrement and
 * assignScheduleId. The ContentValues path, by contrast, also carries id. Existence checks and the
 * primary condition both key on id alone, so the model's id must be set before they can match a
 * row.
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
 * Maps OfflineTrainSchedule objects to `offline_train_schedules`. The field order in
 * putScheduleFields, bindScheduleFields and the INSERT from getInsertStatementQuery() must stay
 * response, then trainNumber.
 */
public final class OfflineTrainScheduleAdapter extends ModelAdapter {
  public OfflineTrainScheduleAdapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OfflineTrainSchedule> getModelClass() {
    return OfflineTrainSchedule.class;
  }

  @Override
  public final String getTableName() {
    return "`offline_train_schedules`";
  }

  /**
   * Narrows any Number to long, so an Integer or a Long row id both fit the long field.
   */
  public final void assignScheduleId(OfflineTrainSchedule model, Number val) {
    model.id = val.longValue();
  }

  /**
   * Null fields go in as explicit NULLs rather than being left out, so both columns are always
   * present; for example, response null and trainNumber "12" gives response=NULL and
   * trainNumber="12".
   */
  public final void putScheduleFields(ContentValues contentValues, OfflineTrainSchedule model) {
    if (model.response != null) {
      contentValues.put(OfflineTrainScheduleProperties.responseProperty.getCursorKey(), model.response);
    } else {
      contentValues.putNull(OfflineTrainScheduleProperties.responseProperty.getCursorKey());
    }
    if (model.trainNumber != null) {
      contentValues.put(OfflineTrainScheduleProperties.trainNumberProperty.getCursorKey(), model.trainNumber);
    } else {
      contentValues.putNull(OfflineTrainScheduleProperties.trainNumberProperty.getCursorKey());
    }
  }

  /**
   * Adds id ahead of the other two columns, unlike the INSERT statement, which omits it; a model
   * whose id was never set contributes the long default of 0.
   */
  public final void putAllScheduleFields(ContentValues contentValues, OfflineTrainSchedule model) {
    contentValues.put(OfflineTrainScheduleProperties.idProperty.getCursorKey(), model.id);
    putScheduleFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of getInsertStatementQuery() in order. For
   * example, startBindArg 0 binds response at 1 and trainNumber at 2.
   */
  public final void bindScheduleFields(DatabaseStatement statement,
      OfflineTrainSchedule model, int startBindArg) {
    if (model.response != null) {
      statement.bindString(startBindArg + 1, model.response);
    } else {
      statement.bindNull(startBindArg + 1);
    }
    if (model.trainNumber != null) {
      statement.bindString(startBindArg + 2, model.trainNumber);
    } else {
      statement.bindNull(startBindArg + 2);
    }
  }

  public final boolean scheduleExists(OfflineTrainSchedule model,
      DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative, such as one never saved, returns false without running a
    // query; with id 7 it counts rows where id = 7 and returns true if at least one is found.
    return model.id > 0 && new Select(Method.count())
      .from(OfflineTrainSchedule.class)
      .where(getSchedulePrimaryCondition(model)).count(wrapper) > 0;
  }

  /**
   * Builds a single-term clause id = model.id, shared by scheduleExists and
   * getPrimaryConditionClause.
   */
  public final ConditionGroup getSchedulePrimaryCondition(
      OfflineTrainSchedule model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OfflineTrainScheduleProperties.idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `offline_train_schedules`(`response`,`trainNumber`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `offline_train_schedules`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`response` TEXT,`trainNumber` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getSchedulePrimaryCondition((OfflineTrainSchedule) model);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    assignScheduleId((OfflineTrainSchedule) model, id);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putAllScheduleFields( values,(OfflineTrainSchedule) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model,
      int startBindArg) {
    bindScheduleFields(statement,(OfflineTrainSchedule) model,startBindArg);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return scheduleExists((OfflineTrainSchedule) model,wrapper);
  }
}

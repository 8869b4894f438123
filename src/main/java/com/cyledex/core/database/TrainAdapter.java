/*
 * Maps Train objects to SQL on behalf of DBFlow's base ModelAdapter; the untyped overrides at the
 * bottom cast each Model to Train and call the typed helpers. Insert statements bind name and
 * number only, leaving id to the AUTOINCREMENT column, and the new key comes back to the model
 * through updateAutoIncrement and assignTrainId. The ContentValues path also writes id. Lookups by
 * trainExists and the primary condition rely only on id, so a model must hold a saved id before
 * either can match.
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
 * Maps Train objects to the `trains` table. The field order in putTrainFields, bindTrainFields
 * and the INSERT from getInsertStatementQuery() must stay name, then number.
 */
public final class TrainAdapter extends ModelAdapter {
  public TrainAdapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Train> getModelClass() {
    return Train.class;
  }

  @Override
  public final String getTableName() {
    return "`trains`";
  }

  /**
   * Any Number is reduced to its long value before being stored as the model's id.
   */
  public final void assignTrainId(Train model, Number val) {
    model.id = val.longValue();
  }

  /**
   * A null field becomes an explicit NULL entry instead of a missing key, so both columns are
   * always written; for example, name null and number "101" gives name=NULL and number="101".
   */
  public final void putTrainFields(ContentValues contentValues, Train model) {
    if (model.name != null) {
      contentValues.put(TrainProperties.nameProperty.getCursorKey(), model.name);
    } else {
      contentValues.putNull(TrainProperties.nameProperty.getCursorKey());
    }
    if (model.number != null) {
      contentValues.put(TrainProperties.numberProperty.getCursorKey(), model.number);
    } else {
      contentValues.putNull(TrainProperties.numberProperty.getCursorKey());
    }
  }

  /**
   * Writes id and then the two text columns, whereas the INSERT query binds only name and number.
   */
  public final void putAllTrainFields(ContentValues contentValues, Train model) {
    contentValues.put(TrainProperties.idProperty.getCursorKey(), model.id);
    putTrainFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of getInsertStatementQuery() in order. For
   * example, startBindArg 0 binds name at 1 and number at 2.
   */
  public final void bindTrainFields(DatabaseStatement statement, Train model,
      int startBindArg) {
    if (model.name != null) {
      statement.bindString(startBindArg + 1, model.name);
    } else {
      statement.bindNull(startBindArg + 1);
    }
    if (model.number != null) {
      statement.bindString(startBindArg + 2, model.number);
    } else {
      statement.bindNull(startBindArg + 2);
    }
  }

  public final boolean trainExists(Train model,
      DatabaseWrapper wrapper) {
    // With id 0 or below, as on a train never saved, the method returns false before touching the
    // database; with id 12 it counts rows where id = 12 and returns true if any are found.
    return model.id > 0 && new Select(Method.count())
      .from(Train.class)
      .where(getTrainPrimaryCondition(model)).count(wrapper) > 0;
  }

  /**
   * Builds the single-term clause id = model.id, used by trainExists and
   * getPrimaryConditionClause.
   */
  public final ConditionGroup getTrainPrimaryCondition(Train model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainProperties.idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `trains`(`name`,`number`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `trains`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`number` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    return getTrainPrimaryCondition((Train) model);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    assignTrainId((Train) model, id);
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putAllTrainFields( values,(Train) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model,
      int startBindArg) {
    bindTrainFields(statement,(Train) model,startBindArg);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return trainExists((Train) model,wrapper);
  }
}

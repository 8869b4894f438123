package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps PnrModel to the pnrs table: id plus six text and two integer columns.
 */
public final class PnrAdapter extends com.raizlabs.android.dbflow.e.f {
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    return getPrimaryConditionClause((PnrModel) model);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putValuesWithId(values, (PnrModel) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model, int start) {
    bindToStatement(statement, (PnrModel) model, start);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    setId((PnrModel) model, id);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return exists((PnrModel) model, wrapper);
  }

  @Override
  public final Class<PnrModel> a() {
    return PnrModel.class;
  }

  @Override
  public final String b() {
    return "`pnrs`";
  }

  public final void setId(PnrModel model, Number id) {
    model.id = id.longValue();
  }

  public final void putValues(ContentValues values, PnrModel model) {
    // Null text fields become SQL NULL; chartStatus and notificationStatus are ints and are always
    // written.
    if( model.trainNumber != null) {
      values.put(PnrTable.trainNumberColumn.d(), model.trainNumber);
    } else {
      values.putNull(PnrTable.trainNumberColumn.d());
    }
    if( model.trainName != null) {
      values.put(PnrTable.trainNameColumn.d(), model.trainName);
    } else {
      values.putNull(PnrTable.trainNameColumn.d());
    }
    if( model.number != null) {
      values.put(PnrTable.numberColumn.d(), model.number);
    } else {
      values.putNull(PnrTable.numberColumn.d());
    }
    if( model.sourceStation != null) {
      values.put(PnrTable.sourceStationColumn.d(), model.sourceStation);
    } else {
      values.putNull(PnrTable.sourceStationColumn.d());
    }
    if( model.destinationStation != null) {
      values.put(PnrTable.destinationStationColumn.d(), model.destinationStation);
    } else {
      values.putNull(PnrTable.destinationStationColumn.d());
    }
    if( model.travelDate != null) {
      values.put(PnrTable.travelDateColumn.d(), model.travelDate);
    } else {
      values.putNull(PnrTable.travelDateColumn.d());
    }
    values.put(PnrTable.chartStatusColumn.d(), model.chartStatus);
    values.put(PnrTable.notificationStatusColumn.d(), model.notificationStatus);
  }

  public final void putValuesWithId(ContentValues values, PnrModel model) {
    // Includes id, which the INSERT in c() omits so AUTOINCREMENT assigns it.
    values.put(PnrTable.idColumn.d(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 to start+8 follow the INSERT column order in c(): trainNumber, trainName,
   * number, sourceStation, destinationStation, travelDate, chartStatus, notificationStatus.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.e.a.f statement, PnrModel model, int start) {
    if (model.trainNumber != null) {
      statement.a(start + 1, model.trainNumber);
    } else {
      statement.a(start + 1);
    }
    if (model.trainName != null) {
      statement.a(start + 2, model.trainName);
    } else {
      statement.a(start + 2);
    }
    if (model.number != null) {
      statement.a(start + 3, model.number);
    } else {
      statement.a(start + 3);
    }
    if (model.sourceStation != null) {
      statement.a(start + 4, model.sourceStation);
    } else {
      statement.a(start + 4);
    }
    if (model.destinationStation != null) {
      statement.a(start + 5, model.destinationStation);
    } else {
      statement.a(start + 5);
    }
    if (model.travelDate != null) {
      statement.a(start + 6, model.travelDate);
    } else {
      statement.a(start + 6);
    }
    // The two int columns have no null branch and always take the field value, 0 when unset.
    statement.a(start + 7, model.chartStatus);
    statement.a(start + 8, model.notificationStatus);
  }

  @Override
  public final String c() {
    // Eight placeholders; adding a column means changing this text, putValues and bindToStatement
    // together.
    return "INSERT INTO `pnrs`(`trainNumber`,`trainName`,`number`,`sourceStation`,`destinationStation`,`travelDate`,`chartStatus`,`notificationStatus`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS makes this a no-op on an existing table, so new columns here are not added to
    // old databases.
    return "CREATE TABLE IF NOT EXISTS `pnrs`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`trainNumber` TEXT,`trainName` TEXT,`number` TEXT,`sourceStation` TEXT,`destinationStation` TEXT,`travelDate` TEXT,`chartStatus` INTEGER,`notificationStatus` INTEGER);";
  }

  public PnrAdapter(com.raizlabs.android.dbflow.config.c_2 holder, com.raizlabs.android.dbflow.config.b_2 modelAdapters) {
    super(modelAdapters);
  }

  public final boolean exists(PnrModel model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    // Ids of zero or less are treated as not saved, and no query runs.
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0])).a(PnrModel.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  public final com.raizlabs.android.dbflow.d.a.e getPrimaryConditionClause(PnrModel model) {
    // Matches the row on id only.
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(PnrTable.idColumn.a(model.id));
    return clause;
  }
}

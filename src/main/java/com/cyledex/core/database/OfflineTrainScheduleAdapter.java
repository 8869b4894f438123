package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps OfflineTrainSchedule objects to `offline_train_schedules`. The field order in
 * putScheduleFields, bindScheduleFields and the INSERT from c() must stay response, then
 * trainNumber.
 */
public final class OfflineTrainScheduleAdapter extends com.raizlabs.android.dbflow.e.f {
  public OfflineTrainScheduleAdapter(com.raizlabs.android.dbflow.config.c_2 holder,
      com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OfflineTrainSchedule> a() {
    return OfflineTrainSchedule.class;
  }

  @Override
  public final String b() {
    return "`offline_train_schedules`";
  }

  /**
   * longValue() narrows any Number, so a fractional value loses its fraction.
   */
  public final void assignScheduleId(OfflineTrainSchedule model, Number val) {
    model.id = val.longValue();
  }

  /**
   * Leaves id out so the AUTOINCREMENT column assigns it. A null field becomes an explicit NULL.
   */
  public final void putScheduleFields(ContentValues contentValues, OfflineTrainSchedule model) {
    if (model.response != null) {
      contentValues.put(OfflineTrainScheduleProperties.responseProperty.d(), model.response);
    } else {
      contentValues.putNull(OfflineTrainScheduleProperties.responseProperty.d());
    }
    if (model.trainNumber != null) {
      contentValues.put(OfflineTrainScheduleProperties.trainNumberProperty.d(), model.trainNumber);
    } else {
      contentValues.putNull(OfflineTrainScheduleProperties.trainNumberProperty.d());
    }
  }

  /**
   * Writes id first, then the same two fields, when the existing key must be kept.
   */
  public final void putAllScheduleFields(ContentValues contentValues, OfflineTrainSchedule model) {
    contentValues.put(OfflineTrainScheduleProperties.idProperty.d(), model.id);
    putScheduleFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of c() in order. For example, startBindArg 0
   * binds response at 1 and trainNumber at 2.
   */
  public final void bindScheduleFields(com.raizlabs.android.dbflow.e.a.f statement,
      OfflineTrainSchedule model, int startBindArg) {
    if (model.response != null) {
      statement.a(startBindArg + 1, model.response);
    } else {
      statement.a(startBindArg + 1);
    }
    if (model.trainNumber != null) {
      statement.a(startBindArg + 2, model.trainNumber);
    } else {
      statement.a(startBindArg + 2);
    }
  }

  /**
   * An id of 0 or below counts as absent without querying, since AUTOINCREMENT keys start at 1.
   */
  public final boolean scheduleExists(OfflineTrainSchedule model,
      com.raizlabs.android.dbflow.e.a.g wrapper) {
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0]))
      .a(OfflineTrainSchedule.class)
      .a(getSchedulePrimaryCondition(model)).a(wrapper) > 0;
  }

  /**
   * Matches on id alone, the table's only key column.
   */
  public final com.raizlabs.android.dbflow.d.a.e getSchedulePrimaryCondition(
      OfflineTrainSchedule model) {
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(OfflineTrainScheduleProperties.idProperty.a(model.id));
    return clause;
  }

  @Override
  public final String c() {
    return "INSERT INTO `offline_train_schedules`(`response`,`trainNumber`) VALUES (?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS makes reruns harmless, but it never adds columns to an existing table.
    return "CREATE TABLE IF NOT EXISTS `offline_train_schedules`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`response` TEXT,`trainNumber` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    // A model of any other type throws ClassCastException here.
    return getSchedulePrimaryCondition((OfflineTrainSchedule) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    assignScheduleId((OfflineTrainSchedule) model, id);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putAllScheduleFields( values,(OfflineTrainSchedule) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model,
      int startBindArg) {
    bindScheduleFields(statement,(OfflineTrainSchedule) model,startBindArg);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return scheduleExists((OfflineTrainSchedule) model,wrapper);
  }
}

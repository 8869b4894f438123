package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps Train2 objects to the `trains` table. The field order in putTrainFields, bindTrainFields
 * and the INSERT from c() must stay name, then number.
 */
public final class TrainAdapter extends com.raizlabs.android.dbflow.e.f {
  public TrainAdapter(com.raizlabs.android.dbflow.config.c_2 holder,
      com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Train2> a() {
    return Train2.class;
  }

  @Override
  public final String b() {
    return "`trains`";
  }

  /**
   * longValue() narrows any Number, so a fractional value loses its fraction.
   */
  public final void assignTrainId(Train2 model, Number val) {
    model.id = val.longValue();
  }

  /**
   * Leaves id out so the AUTOINCREMENT column assigns it. A null field becomes an explicit NULL.
   */
  public final void putTrainFields(ContentValues contentValues, Train2 model) {
    if (model.name != null) {
      contentValues.put(TrainProperties.nameProperty.d(), model.name);
    } else {
      contentValues.putNull(TrainProperties.nameProperty.d());
    }
    if (model.number != null) {
      contentValues.put(TrainProperties.numberProperty.d(), model.number);
    } else {
      contentValues.putNull(TrainProperties.numberProperty.d());
    }
  }

  /**
   * Writes id first, then the same two fields, when the existing key must be kept.
   */
  public final void putAllTrainFields(ContentValues contentValues, Train2 model) {
    contentValues.put(TrainProperties.idProperty.d(), model.id);
    putTrainFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of c() in order. For example, startBindArg 0
   * binds name at 1 and number at 2.
   */
  public final void bindTrainFields(com.raizlabs.android.dbflow.e.a.f statement, Train2 model,
      int startBindArg) {
    if (model.name != null) {
      statement.a(startBindArg + 1, model.name);
    } else {
      statement.a(startBindArg + 1);
    }
    if (model.number != null) {
      statement.a(startBindArg + 2, model.number);
    } else {
      statement.a(startBindArg + 2);
    }
  }

  /**
   * An id of 0 or below counts as absent without querying, since AUTOINCREMENT keys start at 1.
   */
  public final boolean trainExists(Train2 model,
      com.raizlabs.android.dbflow.e.a.g wrapper) {
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0]))
      .a(Train2.class)
      .a(getTrainPrimaryCondition(model)).a(wrapper) > 0;
  }

  /**
   * Matches on id alone, the only key column.
   */
  public final com.raizlabs.android.dbflow.d.a.e getTrainPrimaryCondition(Train2 model) {
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(TrainProperties.idProperty.a(model.id));
    return clause;
  }

  @Override
  public final String c() {
    return "INSERT INTO `trains`(`name`,`number`) VALUES (?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS makes reruns harmless, but it never alters an existing table.
    return "CREATE TABLE IF NOT EXISTS `trains`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`number` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    return getTrainPrimaryCondition((Train2) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    assignTrainId((Train2) model, id);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putAllTrainFields( values,(Train2) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model,
      int startBindArg) {
    bindTrainFields(statement,(Train2) model,startBindArg);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return trainExists((Train2) model,wrapper);
  }
}

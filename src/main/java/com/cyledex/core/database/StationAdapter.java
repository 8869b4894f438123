package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps Station objects to the `stations` table. The field order in putStationFields,
 * bindStationFields and the INSERT from c() must stay name, then code.
 */
public final class StationAdapter extends com.raizlabs.android.dbflow.e.f {
  public StationAdapter(com.raizlabs.android.dbflow.config.c_2 holder,
      com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Station> a() {
    return Station.class;
  }

  @Override
  public final String b() {
    return "`stations`";
  }

  /**
   * longValue() narrows any Number, so a fractional value loses its fraction.
   */
  public final void assignStationId(Station model, Number val) {
    model.id = val.longValue();
  }

  /**
   * Leaves id out so the AUTOINCREMENT column can assign it. A null field is written as an
   * explicit NULL rather than left out.
   */
  public final void putStationFields(ContentValues contentValues, Station model) {
    if (model.name != null) {
      contentValues.put(StationProperties.nameProperty.d(), model.name);
    } else {
      contentValues.putNull(StationProperties.nameProperty.d());
    }
    if (model.code != null) {
      contentValues.put(StationProperties.codeProperty.d(), model.code);
    } else {
      contentValues.putNull(StationProperties.codeProperty.d());
    }
  }

  /**
   * Writes id first, then the same two fields, for writes that must keep the existing key.
   */
  public final void putAllStationFields(ContentValues contentValues, Station model) {
    contentValues.put(StationProperties.idProperty.d(), model.id);
    putStationFields(contentValues,model);
  }

  /**
   * The +1 and +2 offsets fill the two placeholders of c() in order. For example, startBindArg 0
   * binds name at 1 and code at 2.
   */
  public final void bindStationFields(com.raizlabs.android.dbflow.e.a.f statement, Station model,
      int startBindArg) {
    if (model.name != null) {
      statement.a(startBindArg + 1, model.name);
    } else {
      statement.a(startBindArg + 1);
    }
    if (model.code != null) {
      statement.a(startBindArg + 2, model.code);
    } else {
      statement.a(startBindArg + 2);
    }
  }

  /**
   * An id of 0 or below counts as absent without running a query, since AUTOINCREMENT keys start
   * at 1.
   */
  public final boolean stationExists(Station model,
      com.raizlabs.android.dbflow.e.a.g wrapper) {
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0]))
      .a(Station.class)
      .a(getStationPrimaryCondition(model)).a(wrapper) > 0;
  }

  /**
   * Matches on id alone, the table's only key column.
   */
  public final com.raizlabs.android.dbflow.d.a.e getStationPrimaryCondition(Station model) {
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(StationProperties.idProperty.a(model.id));
    return clause;
  }

  @Override
  public final String c() {
    return "INSERT INTO `stations`(`name`,`code`) VALUES (?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS makes reruns harmless, but it never alters an existing table.
    return "CREATE TABLE IF NOT EXISTS `stations`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`code` TEXT);";
  }

  // Untyped entry points used by the base adapter; each casts and delegates.
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    return getStationPrimaryCondition((Station) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    assignStationId((Station) model, id);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putAllStationFields( values,(Station) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model,
      int startBindArg) {
    bindStationFields(statement,(Station) model,startBindArg);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return stationExists((Station) model,wrapper);
  }
}

package com.cyledex.core.database;

import android.content.ContentValues;

/**
 * Maps OfflinePnr to the offline_pnrs table with columns id, response and pnrNumber.
 */
public final class OfflinePnrAdapter extends com.raizlabs.android.dbflow.e.f {
  @Override
  public com.raizlabs.android.dbflow.d.a.e a(com.raizlabs.android.dbflow.e.e model) {
    return getPrimaryConditionClause((OfflinePnr) model);
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.e.e model) {
    putValuesWithId(values, (OfflinePnr) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.a.f statement, com.raizlabs.android.dbflow.e.e model, int start) {
    bindToStatement(statement, (OfflinePnr) model, start);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.e.e model, Number id) {
    setId((OfflinePnr) model, id);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.e.e model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    return exists((OfflinePnr) model, wrapper);
  }

  @Override
  public final Class<OfflinePnr> a() {
    return OfflinePnr.class;
  }

  @Override
  public final String b() {
    return "`offline_pnrs`";
  }

  public final void setId(OfflinePnr model, Number id) {
    model.id = id.longValue();
  }

  public final void putValues(ContentValues values, OfflinePnr model) {
    // Null fields are written as SQL NULL rather than omitted.
    if( model.response != null) {
      values.put(OfflinePnrTable.responseColumn.d(), model.response);
    } else {
      values.putNull(OfflinePnrTable.responseColumn.d());
    }
    if( model.pnrNumber != null) {
      values.put(OfflinePnrTable.pnrNumberColumn.d(), model.pnrNumber);
    } else {
      values.putNull(OfflinePnrTable.pnrNumberColumn.d());
    }
  }

  /**
   * Adds id, which the INSERT in c() leaves for AUTOINCREMENT to assign.
   */
  public final void putValuesWithId(ContentValues values, OfflinePnr model) {
    values.put(OfflinePnrTable.idColumn.d(), model.id);
    putValues(values, model);
  }

  /**
   * Positions start+1 and start+2 must match the INSERT order in c(): response, then pnrNumber.
   */
  public final void bindToStatement(com.raizlabs.android.dbflow.e.a.f statement, OfflinePnr model, int start) {
    if (model.response != null) {
      statement.a(start + 1, model.response);
    } else {
      statement.a(start + 1);
    }
    if (model.pnrNumber != null) {
      statement.a(start + 2, model.pnrNumber);
    } else {
      statement.a(start + 2);
    }
  }

  @Override
  public final String c() {
    return "INSERT INTO `offline_pnrs`(`response`,`pnrNumber`) VALUES (?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS keeps an existing table as it is, so a changed column list never reaches old
    // installs.
    return "CREATE TABLE IF NOT EXISTS `offline_pnrs`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`response` TEXT,`pnrNumber` TEXT);";
  }

  public OfflinePnrAdapter(com.raizlabs.android.dbflow.config.c_2 holder, com.raizlabs.android.dbflow.config.b_2 modelAdapters) {
    super(modelAdapters);
  }

  public final boolean exists(OfflinePnr model, com.raizlabs.android.dbflow.e.a.g wrapper) {
    // Ids of zero or less count as unsaved and skip the lookup.
    return model.id > 0 && new com.raizlabs.android.dbflow.d.a.o(com.raizlabs.android.dbflow.d.a.k.a(new com.raizlabs.android.dbflow.d.a.a.b_2[0])).a(OfflinePnr.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  public final com.raizlabs.android.dbflow.d.a.e getPrimaryConditionClause(OfflinePnr model) {
    // The row is identified by id only.
    com.raizlabs.android.dbflow.d.a.e clause = com.raizlabs.android.dbflow.d.a.e.h();
    clause.a(OfflinePnrTable.idColumn.a(model.id));
    return clause;
  }
}

/*
 * A stations row: numeric id, station name and station code.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of stations; StationAdapter reads these package-private fields directly.
 */
public class Station extends BaseModel {
    long id;
    String name;
    String code;
}

package com.cyledex.core.database;

/**
 * Row of stations; StationAdapter reads these package-private fields directly.
 */
public class Station extends com.raizlabs.android.dbflow.e.a_2 {
    long id;
    String name;
    String code;
}

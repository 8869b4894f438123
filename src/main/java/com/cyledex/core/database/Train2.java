package com.cyledex.core.database;

/**
 * The fields are package-private so TrainAdapter can read and write them directly.
 */
public class Train2 extends com.raizlabs.android.dbflow.e.a_2 {
    long id;
    String name;
    String number;
}

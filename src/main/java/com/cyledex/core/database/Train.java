/*
 * A trains row: numeric id, train name and train number.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The fields are package-private so TrainAdapter can read and write them directly.
 */
public class Train extends BaseModel {
    long id;
    String name;
    String number;
}

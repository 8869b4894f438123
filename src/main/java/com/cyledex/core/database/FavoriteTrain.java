/*
 * A favorite train with an id, a name and a number; only id has a getter, and id stays 0 until it
 * is set or loaded.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of favorite_trains; FavoriteTrainAdapter reads these package-private fields directly.
 */
public class FavoriteTrain extends BaseModel {

    long id;

    String name;

    String number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

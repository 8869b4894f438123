package com.cyledex.core.database;

/**
 * Row of favorite_trains; FavoriteTrainAdapter reads these package-private fields directly.
 */
public class FavoriteTrain extends com.raizlabs.android.dbflow.e.a_2 {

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

/*
 * Keeps favourite video ids in favourite.db through the shared id table, adding a delete for one
 * id and a getter for all ids.
 */
package com.norreren.claptofindphone.Activity.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Ids of the videos marked as favourite.
 */
public class FavouriteDatabaseHelper extends IdDatabaseHelper {

    public FavouriteDatabaseHelper(Context context) {
        super(context, "favourite");
    }

    public void delete(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is bound to the ? placeholder, and removing an id that is not stored changes
        // nothing.
        db.delete(table, COLUMN_ID + " = ?", new String[]{id});
        db.close();
    }

    public List<String> getAllData() {
        return allIds();
    }
}

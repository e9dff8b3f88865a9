/*
 * Base for the favourite and template helpers. Each subclass passes a table name that also names
 * its database file. Every insert and read opens the database, runs one statement and closes it
 * again.
 */
package com.norreren.claptofindphone.Activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A database of one table of video ids, one row per id, named after the table.
 */
abstract class IdDatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_ID = "video_id";
    public final String table;

    IdDatabaseHelper(Context context, String table) {
        // This opens version 1 with no cursor factory; for example, table "favourite" gives the
        // file favourite.db.
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The PRIMARY KEY on the id is what lets insert ignore a duplicate.
        db.execSQL("CREATE TABLE " + table + " (" + COLUMN_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so the stored ids are lost and the table starts
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    /**
     * An id already stored is kept once.
     */
    public void insert(String id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    List<String> allIds() {
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // There is no ORDER BY, so the ids come back in whatever order SQLite returns them; an
        // empty table gives an empty list.
        Cursor cursor = db.query(table, new String[]{COLUMN_ID}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return ids;
    }
}

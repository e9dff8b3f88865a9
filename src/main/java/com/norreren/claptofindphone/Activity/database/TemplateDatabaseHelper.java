/*
 * Keeps the ids of videos put into use in template.db; its getter returns every stored id through
 * the shared table code.
 */
package com.norreren.claptofindphone.Activity.database;

import android.content.Context;

import java.util.List;

/**
 * Ids of the videos taken into use ("Use now").
 */
public class TemplateDatabaseHelper extends IdDatabaseHelper {

    public TemplateDatabaseHelper(Context context) {
        super(context, "template");
    }

    public List<String> getAllTecmplate() {
        return allIds();
    }
}

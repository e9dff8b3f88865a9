/*
 * Contract a wheel view uses to get its item count and item views, an empty placeholder view, and
 * to attach data-change observers.
 */
package com.norreren.claptofindphone.Last_adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface Last_WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}

/*
 * Base wheel adapter that keeps the data-change observers and returns null for the empty item.
 * Subclasses still supply the item count and the item views.
 */
package com.norreren.claptofindphone.Last_adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class Last_AbstractEarnWheelAdapter implements Last_WheelViewAdapter {

    /**
     * Created on the first registration, so it stays null until then; unregister checks for that.
     */
    public List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers==null) {
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers!=null) {
            datasetObservers.remove(observer);
        }
    }


}

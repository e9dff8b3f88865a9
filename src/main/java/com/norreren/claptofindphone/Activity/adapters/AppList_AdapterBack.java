/*
 * Shows the same repeating app list as the plain adapter but inflates the list_appstore_back row
 * layout. The count is forty times the app count, each position is folded back to an index in
 * apps, rows are reused through a tagged holder and Glide loads each icon.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norreren.claptofindphone.Activity.utils.AppAdsModelClass;
import com.norreren.claptofindphone.R;

import java.util.ArrayList;

public class AppList_AdapterBack extends BaseAdapter {
    public Activity activity;
    public ArrayList<AppAdsModelClass> apps = new ArrayList<AppAdsModelClass>();

    public AppList_AdapterBack(Activity activity, ArrayList<AppAdsModelClass> apps) {
        this.activity = activity;
        this.apps = apps;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SparseBooleanArray selectedItems = new SparseBooleanArray(apps.size());

    }

    @Override
    public int getCount() {
        // Forty copies of the list: 3 apps give 120 rows, and no apps give none, so the division
        // in getView never sees a zero size.
        return apps.size() * 40;
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The list repeats the apps, so map the position back into range
        if (position / apps.size() >= 1) {
            // Folds the position into range as a modulo: with 3 apps, position 7 becomes 7 - 2 * 3
            // = 1.
            position = position - position / apps.size() * apps.size();
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Views are looked up only when a row is inflated; later binds read them back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);
            holder = new ViewHolder();
            holder.logo = convertView.findViewById(R.id.imglogo);
            holder.name = convertView.findViewById(R.id.txtname);
            holder.name.setSelected(true);

            convertView.setTag(holder);
        } else {
            holder = (AppList_AdapterBack.ViewHolder) convertView.getTag();
        }

        // The name is set before Glide starts, so the text appears at once while the icon loads
        // behind the launcher placeholder.
        holder.name.setText(apps.get(position).getApp_name());

        Glide.with(activity)
                .asBitmap().load(apps.get(position).getApp_icon()).placeholder(R.mipmap.ic_launcher).into(holder.logo);

        System.gc();
        return convertView;
    }

    /**
     * Holds one row's icon and name views.
     */
    static class ViewHolder {
        public ImageView logo;
        public TextView name;
    }
}

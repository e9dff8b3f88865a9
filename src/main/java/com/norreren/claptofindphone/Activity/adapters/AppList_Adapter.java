/*
 * Feeds a ListView with app entries (icon and name) from a list of AppAdsModelClass, repeating
 * that list forty times so the list seems to run on. getView maps each repeated position back to a
 * real index, reuses row views through a tagged ViewHolder, and leaves icon loading to Glide.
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

public class AppList_Adapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<AppAdsModelClass> apps = new ArrayList<AppAdsModelClass>();

    public AppList_Adapter(Activity activity, ArrayList<AppAdsModelClass> apps) {
        this.activity = activity;
        this.apps = apps;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SparseBooleanArray selectedItems = new SparseBooleanArray(apps.size());

    }

    @Override
    public int getCount() {
        // The apps are shown forty times over, so 5 apps give 200 rows. An empty list gives 0
        // rows, so getView, which divides by the size, is not called.
        return apps.size() * 40;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list position, not the model; a caller wanting the app must reduce it by
        // the list size as getView does.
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
            // This is position modulo the list size: with 5 apps, position 13 gives 13 / 5 = 2 and
            // 13 - 2 * 5 = 3, the fourth app. Positions below the size skip this and pass through
            // unchanged.
            position = position - position / apps.size() * apps.size();
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // A row is inflated and its views looked up only once; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new ViewHolder();
            holder.logo = convertView.findViewById(R.id.imglogo);
            holder.name = convertView.findViewById(R.id.txtname);
            // Selecting the name is what lets a marquee-ellipsized TextView scroll.
            holder.name.setSelected(true);

            convertView.setTag(holder);
        } else {
            holder = (AppList_Adapter.ViewHolder) convertView.getTag();
        }

        // The launcher icon shows until Glide has loaded the app icon as a bitmap; Glide replaces
        // any load still pending on a reused ImageView.
        Glide.with(activity)
                .asBitmap().load(apps.get(position).getApp_icon())

                .placeholder(R.mipmap.ic_launcher).into(holder.logo);

        holder.name.setText(apps.get(position).getApp_name());
        System.gc();
        return convertView;
    }

    /**
     * Caches the logo and name views of one row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView logo;
        public TextView name;
    }
}

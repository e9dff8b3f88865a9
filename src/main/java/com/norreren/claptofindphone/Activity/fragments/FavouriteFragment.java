/*
 * Rebuilds the shared favourite list each time the view is created. It keeps only the already
 * loaded videos whose ids are in the favourite table, then shows them in a vertical RecyclerView.
 */
package com.norreren.claptofindphone.Activity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norreren.claptofindphone.Activity.adapters.FavouriteVideoAdapter;
import com.norreren.claptofindphone.Activity.database.FavouriteDatabaseHelper;
import com.norreren.claptofindphone.Activity.model.FavouriteVideoModel;
import com.norreren.claptofindphone.Activity.model.VideoModel;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.R;

import java.util.List;

/**
 * Favourites tab: the loaded videos whose ids are in the favourite table, rebuilt into
 * Glob.fvModelArrayList each time the tab opens.
 */
public class FavouriteFragment extends Fragment {
    public RecyclerView favouriteList;
    public FavouriteVideoAdapter favouriteVideoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        favouriteList = view.findViewById(R.id.favourite_list);

        List<String> favouriteIds = new FavouriteDatabaseHelper(getActivity()).getAllData();
        // The list is cleared first because it is static and would otherwise keep the previous
        // opening's entries.
        Glob.fvModelArrayList.clear();
        // The order follows Glob.videoModelArrayListAll. A stored id with no loaded video is
        // skipped, so with nothing loaded the tab is empty.
        for (VideoModel model : Glob.videoModelArrayListAll) {
            if (favouriteIds.contains(model.getId())) {
                Glob.fvModelArrayList.add(new FavouriteVideoModel(model));
            }
        }

        favouriteVideoAdapter = new FavouriteVideoAdapter(getActivity(), Glob.fvModelArrayList);
        favouriteList.setLayoutManager(new LinearLayoutManager(getActivity()));
        favouriteList.setAdapter(favouriteVideoAdapter);
        return view;
    }
}

/*
 * Shows search hint strings in a RecyclerView and reports the position of a tapped hint to a
 * PositionClickListener. filterList swaps in a new list and rebinds, so reported positions index
 * the list most recently passed in.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreren.claptofindphone.Activity.interfaces.PositionClickListener;
import com.norreren.claptofindphone.R;

import java.util.ArrayList;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.ViewHolder> {

    public ArrayList<String> names;
    public final PositionClickListener listener;

    public SearchHintAdapter(ArrayList<String> names, PositionClickListener listener) {
        this.names = names;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_hint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameText.setText(names.get(position));

        // The position is captured per bind; since filterList rebinds every row, rows shown after
        // filtering report indexes into the new list.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so the caller's list is what is shown, and
     * later changes to it appear on the next rebind.
     */
    public void filterList(ArrayList<String> filterLst) {
        names = filterLst;
        notifyDataSetChanged();
    }


    /**
     * Holds the single text view of one hint row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;


        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.textViewName);

        }
    }

}

/*
 * Shows categories in a RecyclerView, each with a name and a Glide-loaded thumbnail, and keeps one
 * of them highlighted. A tap reports its position to the PositionClickListener and stores it as
 * selectedPosition. It then rebinds every row, so the old choice goes back to black and the new
 * one takes the primary colour.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norreren.claptofindphone.Activity.interfaces.PositionClickListener;
import com.norreren.claptofindphone.Activity.model.CategoryModel;
import com.norreren.claptofindphone.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Index of the highlighted category; it starts at 0, so the first category is highlighted
     * before any tap.
     */
    public int selectedPosition = 0;
    public Context context;
    public final PositionClickListener listener;
    public ArrayList<CategoryModel> categories = new ArrayList<>();
    /**
     * Holds the most recently loaded animation; each bind loads a fresh one.
     */
    public Animation animation;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categories, PositionClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each bind starts the bounce, so every rebind, including the one after a tap, bounces all
        // visible cells.
        animation = AnimationUtils.loadAnimation(context, R.anim.bounce_category);
        holder.categoryLayout.startAnimation(animation);


        final CategoryModel category = categories.get(position);
        holder.nameText.setText(category.getName());
        Glide.with(context).load(category.getThumb()).into(holder.thumbImage);

        holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the highlight moves; notifyDataSetChanged
                // rebinds all rows so their captured positions and colours stay current.
                listener.itemClicked(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The colour is set on every bind, both ways, because a recycled holder may still carry
        // the highlight of another row.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Looks up the name, layout and thumbnail views once per inflated cell.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public LinearLayout categoryLayout;
        public ImageView thumbImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            categoryLayout = itemView.findViewById(R.id.category);
            thumbImage = itemView.findViewById(R.id.thumb);

        }
    }

}

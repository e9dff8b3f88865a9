/*
 * Binds favourited videos into RecyclerView cards with name, thumbnail, like, share, download and
 * view counts, and four actions. Two things kept outside the adapter decide whether a card offers
 * "apply now" or "use now": the video's id in the TemplateDatabaseHelper table, and an mp4 named
 * after the id under /storage/emulated/0/<Glob.app_name>/. Use now and share insert the id into
 * the template table and start downloads through DownloadVideoFromURL and
 * DownloadAndShareVideoFromUrl. Unliking deletes the id from the favourite table and drops the
 * card, and play opens PlayingScreenActivity. Each action view is tagged with the bound model, so
 * its handler reads the video of its own card.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.norreren.claptofindphone.Activity.activities.PlayingScreenActivity;
import com.norreren.claptofindphone.Activity.database.FavouriteDatabaseHelper;
import com.norreren.claptofindphone.Activity.database.TemplateDatabaseHelper;
import com.norreren.claptofindphone.Activity.model.FavouriteVideoModel;
import com.norreren.claptofindphone.Activity.utils.AllPermissions;
import com.norreren.claptofindphone.Activity.utils.DownloadAndShareVideoFromUrl;
import com.norreren.claptofindphone.Activity.utils.DownloadVideoFromURL;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouriteVideoAdapter extends RecyclerView.Adapter<FavouriteVideoAdapter.MyViewHolder> {

    /**
     * Template table of video ids; a use now or share download inserts the id here.
     */
    public TemplateDatabaseHelper templateDb;
    /**
     * Favourite table; a card's row is deleted from it when the card is unliked.
     */
    public FavouriteDatabaseHelper favouriteDb;
    public Context context;
    /**
     * The list shown; unliking removes entries from it in place, so the caller's list shrinks too.
     */
    public ArrayList<FavouriteVideoModel> videos = new ArrayList<>();
    public Animation animation;

    public FavouriteVideoAdapter(Context context, ArrayList<FavouriteVideoModel> videos) {
        this.context = context;
        this.videos = videos;
        templateDb = new TemplateDatabaseHelper(context);
        favouriteDb = new FavouriteDatabaseHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every bind fades the card in again.
        animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        holder.cardLayout.startAnimation(animation);

        final FavouriteVideoModel video = videos.get(position);
        holder.nameText.setSelected(true);
        holder.nameText.setText(video.getName());
        Glide.with(context).load(video.getThumb()).into(holder.thumb);
        // Counts are held as strings and parsed here; a non-numeric count throws
        // NumberFormatException. Glob.formatCount turns the number into display text.
        holder.likesText.setText(Glob.formatCount(Long.parseLong(video.getLikes())));
        holder.sharesText.setText(Glob.formatCount(Long.parseLong(video.getShares())));
        holder.downloadsText.setText(Glob.formatCount(Long.parseLong(video.getDownloads())));
        holder.viewsText.setText(Glob.formatCount(Long.parseLong(video.getViews())));

        holder.useNowText.setSelected(true);
        holder.usedText.setSelected(true);
        holder.shareNowText.setSelected(true);
        // Handlers read the video from this tag rather than from the bind-time position.
        holder.useNowLayout.setTag(video);

        // Path of the downloaded video for this id; the share handler rebuilds the same path.
        File videoFile = new File("/storage/emulated/0/" + Glob.app_name + "/" + video.getId() + ".mp4");
        List<String> templateIds = templateDb.getAllTecmplate();
        // containsAll of a one-element set is a plain contains. Apply now needs both the id in the
        // template table and the file on storage; if either is missing the card shows use now.
        if (templateIds.containsAll(Collections.singleton(video.getId())) && videoFile.exists()) {
            holder.useNowText.setText(R.string.apply_now);
            holder.useNowText.setTextColor(context.getResources().getColor(R.color.white));
            holder.useNowLayout.setBackgroundResource(R.drawable.apply_now_bg);

        } else {
            holder.useNowText.setText(R.string.use_now);
            holder.useNowLayout.setBackgroundResource(R.drawable.use_now_bg);
            holder.useNowText.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.useNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavouriteVideoModel video = (FavouriteVideoModel) holder.useNowLayout.getTag();

                // Storage permission must pass (AllPermissions may request it) before anything is
                // checked or downloaded; otherwise only a toast appears.
                if (AllPermissions.checkAndRequestPermissions(context)) {
                    List<String> templateIds = templateDb.getAllTecmplate();
                    // Like the bind, apply now needs both the table row and the file; a listed id
                    // with no file is downloaded again.
                    if (templateIds.containsAll(Collections.singleton(video.getId())) && videoFile.exists()) {
                        holder.useNowText.setText(R.string.apply_now);
                        holder.useNowText.setTextColor(context.getResources().getColor(R.color.white));
                        holder.useNowLayout.setBackgroundResource(R.drawable.apply_now_bg);

                    } else {
                        // The id is recorded and the button disabled before the download starts,
                        // so a second tap cannot start another. The task receives the id, button,
                        // label, download count and views, and fetches the background URL.
                        templateDb.insert(video.getId());
                        holder.useNowLayout.setEnabled(false);
                        new DownloadVideoFromURL.DownloadVideo(video.getId(), holder.useNowLayout, holder.useNowText, video.getDownloads(), holder.downloadsText, holder.useNowLayout, context).execute(video.getBg_url());
                    }
                } else {
                    Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();
                }


            }
        });
        holder.favouriteButton.setTag(video);
        // Every card here is a favourite, so the heart is always set liked on bind.
        holder.favouriteButton.setLiked(true);
        holder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));

        holder.favouriteButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                FavouriteVideoModel video = (FavouriteVideoModel) holder.favouriteButton.getTag();
                holder.favouriteButton.setLiked(false);
                // Removes the favourite row, drops the item at the position captured at bind, then
                // rebinds all so the remaining cards take their new positions.
                favouriteDb.delete(video.getId());
                videos.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.playButton.setTag(video);
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavouriteVideoModel video = (FavouriteVideoModel) holder.playButton.getTag();
                // Passes the remote URL and name as the videoPath and videoName extras.
                Intent intent = new Intent(context, PlayingScreenActivity.class);
                intent.putExtra("videoPath", video.getUrl());
                intent.putExtra("videoName", video.getName());
                context.startActivity(intent);

                // Reports a view to the server and shows the stored count plus one; the model's
                // count is not changed, so another tap shows the same number.
                DownloadVideoFromURL.callApiUpdateVideo(video.getId(), "view", context);
                holder.viewsText.setText(Glob.formatCount(Integer.parseInt(video.getViews()) + 1));
            }
        });
        holder.shareLayout.setTag(video);
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllPermissions.checkAndRequestPermissions(context)) {
                    FavouriteVideoModel video = (FavouriteVideoModel) holder.shareLayout.getTag();
                    // Sharing works from the downloaded mp4; without it the video is downloaded
                    // first.
                    File videoFile = new File("/storage/emulated/0/" + Glob.app_name + "/" + video.getId() + ".mp4");
                    if (videoFile.exists()) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_description));
                        shareIntent.setType("video/*");

                        // FileProvider turns the file into a content Uri under the app's provider
                        // authority so the receiving app can read it.
                        Uri videoURI = FileProvider.getUriForFile(context, "com.norreren.claptofindphone.provider", videoFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        context.startActivity(shareIntent);

                        // As with views, the shown share count is the stored value plus one, and
                        // the server is told of the share.
                        holder.sharesText.setText(Glob.formatCount(Integer.parseInt(video.getShares()) + 1));
                        DownloadVideoFromURL.callApiUpdateVideo(video.getId(), "share", context);

                    } else {
                        if (AllPermissions.checkAndRequestPermissions(context)) {
                            templateDb.insert(video.getId());
                            holder.useNowLayout.setEnabled(false);
                            // Unlike use now, this downloads the main video URL, and it passes
                            // true and the share layout on top of the views use now passes.
                            new DownloadAndShareVideoFromUrl.DownloadVideo(video.getId(), holder.useNowLayout, holder.useNowText, video.getDownloads(), holder.downloadsText, holder.useNowLayout, context, true, holder.shareLayout).execute(video.getUrl());
                        } else {
                            Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Looks up every view of one cell_video card once per inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, likesText, sharesText, viewsText, downloadsText, usedText, useNowText, shareNowText;
        public LikeButton favouriteButton;
        public LinearLayout useNowLayout, shareLayout;
        public ImageView thumb, playButton;
        public CardView cardLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.video_name);
            likesText = itemView.findViewById(R.id.likes_txt);
            sharesText = itemView.findViewById(R.id.shares_txt);
            viewsText = itemView.findViewById(R.id.views_txt);
            downloadsText = itemView.findViewById(R.id.download_txt);
            thumb = itemView.findViewById(R.id.video_thumb);
            favouriteButton = itemView.findViewById(R.id.favourite);
            useNowLayout = itemView.findViewById(R.id.use_now);
            useNowText = itemView.findViewById(R.id.use_now_txt);
            shareNowText = itemView.findViewById(R.id.share_now_txt);
            usedText = itemView.findViewById(R.id.used_txt);
            playButton = itemView.findViewById(R.id.playImg);
            shareLayout = itemView.findViewById(R.id.shareVideo);
            cardLayout = itemView.findViewById(R.id.cardLayout);

        }
    }

}

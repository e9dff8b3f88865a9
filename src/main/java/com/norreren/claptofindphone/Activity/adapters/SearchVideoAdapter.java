/*
 * Binds a list of VideoModel items into cell_video cards in a RecyclerView, showing each item's
 * name, thumbnail and formatted like, share, download and view counts. Two database helpers hold
 * the per-item state: the template database plus a local .mp4 file decide whether the card offers
 * "use now" or "apply now", and the favourite database decides the like state. Click listeners
 * start a download, open PlayingScreenActivity, toggle favourites or share the local file, falling
 * back to a download-then-share task. Each clickable view carries its VideoModel as a tag, and the
 * listeners read it back from there.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.annotation.SuppressLint;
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
import com.norreren.claptofindphone.Activity.model.VideoModel;
import com.norreren.claptofindphone.Activity.utils.AllPermissions;
import com.norreren.claptofindphone.Activity.utils.DownloadAndShareVideoFromUrl;
import com.norreren.claptofindphone.Activity.utils.DownloadVideoFromURL;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds no state of its own besides the list and helpers, so every card's look is recomputed from
 * the databases and file system on each bind.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder> {
    /**
     * Used for resources, toasts, database helpers and starting activities; inflation uses the
     * parent's context instead.
     */
    public Context context;
    public TemplateDatabaseHelper templateDatabaseHelper;

    /**
     * The initial empty list is replaced by the constructor's argument, so a null argument would
     * make getItemCount throw.
     */
    public ArrayList<VideoModel> videoList=new ArrayList<>();
    public FavouriteDatabaseHelper favouriteDatabaseHelper;
    /**
     * Reloaded on every bind, so this field only ever holds the most recently loaded animation.
     */
    public Animation fadeInAnimation;

    /**
     * Keeps the caller's list reference as given, so the caller's later changes to it are what
     * getItemCount and onBindViewHolder see.
     */
    public SearchVideoAdapter(Context context, ArrayList<VideoModel> videoList) {
        this.context = context;
        this.videoList = videoList;
        templateDatabaseHelper = new TemplateDatabaseHelper(this.context);
        favouriteDatabaseHelper = new FavouriteDatabaseHelper(this.context);
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Loading and starting the fade here makes every card fade in each time it is bound,
        // including when it scrolls back into view.
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        holder.cardLayout.startAnimation(fadeInAnimation);
        VideoModel vid = videoList.get(position);
        // Selecting a TextView is what lets it scroll when its layout uses marquee ellipsizing;
        // the same applies to the three labels below.
        holder.videoName.setSelected(true);
        holder.videoName.setText(vid.getName());
        Glide.with(context).load(vid.getThumb()).into(holder.videoThumb);
        // Counts arrive as strings and are parsed with Long.parseLong, which throws
        // NumberFormatException for an empty or non-numeric value.
        holder.likesText.setText(Glob.formatCount(Long.parseLong(vid.getLikes())));
        holder.sharesText.setText(Glob.formatCount(Long.parseLong(vid.getShares())));
        holder.downloadsText.setText(Glob.formatCount(Long.parseLong(vid.getDownloads())));
        holder.viewsText.setText(Glob.formatCount(Long.parseLong(vid.getViews())));
        holder.useNowText.setSelected(true);
        holder.usedText.setSelected(true);
        holder.shareNowText.setSelected(true);
        holder.useNowLayout.setTag(vid);
        // The expected download location is built from the app name and item id, e.g. id "42"
        // gives /storage/emulated/0/<app_name>/42.mp4.
        File file = new File("/storage/emulated/0/" + Glob.app_name + "/" + vid.getId() + ".mp4");

        // containsAll with a singleton works as a plain contains check. "Apply now" needs both the
        // recorded id and the file, so an id recorded without a file on disk still shows "use
        // now".
        if (templateDatabaseHelper.getAllTecmplate().containsAll(Collections.singleton(vid.getId())) && file.exists()) {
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
            public void onClick(View view) {

                // The tag and the captured vid were both set from the same item at bind time, so
                // they describe the same video.
                VideoModel videoModel = (VideoModel) holder.useNowLayout.getTag();

                // When checkAndRequestPermissions returns false, only a toast is shown and nothing
                // is downloaded.
                if (AllPermissions.checkAndRequestPermissions(context)) {
                    // An item that is already recorded and on disk is just restyled; no download
                    // starts.
                    if (templateDatabaseHelper.getAllTecmplate().containsAll(Collections.singleton(vid.getId())) && file.exists()) {
                        holder.useNowText.setText(R.string.apply_now);
                        holder.useNowText.setTextColor(context.getResources().getColor(R.color.white));
                        holder.useNowLayout.setBackgroundResource(R.drawable.apply_now_bg);
                    }else {

                        // The id is recorded before the download begins, and the button is
                        // disabled so repeated taps cannot start a second download while this one
                        // runs. The task receives the views it must update and the current
                        // download count, and fetches getBg_url().
                        templateDatabaseHelper.insert(videoModel.getId());
                        holder.useNowLayout.setEnabled(false);
                        new DownloadVideoFromURL.DownloadVideo(videoModel.getId(), holder.useNowLayout, holder.useNowText ,videoModel.getDownloads(), holder.downloadsText,holder.useNowLayout,context).execute(videoModel.getBg_url());
                    }

                } else {
                    Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Restoring the like state on every bind stops a recycled holder from showing the previous
        // item's favourite state.
        holder.favouriteButton.setTag(vid);
        if (favouriteDatabaseHelper.getAllData().containsAll(Collections.singleton(vid.getId()))) {
            holder.favouriteButton.setLiked(true);
            holder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
        } else {
            holder.favouriteButton.setLiked(false);
            holder.favouriteButton.setUnlikeDrawable(context.getResources().getDrawable(R.drawable.favourite));
        }
        holder.favouriteButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // The model is read from the tag so the event acts on the item this holder was
                // last bound to.
                VideoModel videoModel = (VideoModel) holder.favouriteButton.getTag();
                holder.favouriteButton.setLiked(true);
                holder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
                favouriteDatabaseHelper.insert(videoModel.getId());
                // Only the visible counter is bumped locally, e.g. likes "999" is shown as
                // formatCount(1000). The server count is updated by the "like" API call.
                holder.likesText.setText(Glob.formatCount(Integer.parseInt(videoModel.getLikes()) + 1));
                // Reports the like to the server through callApiUpdateVideo with the action
                // "like".
                DownloadVideoFromURL.callApiUpdateVideo(videoModel.getId(), "like", context);

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Removing a favourite only deletes the id from the favourite database; the
                // visible like count and the server are left unchanged.
                VideoModel videoModel = (VideoModel) holder.favouriteButton.getTag();
                holder.favouriteButton.setLiked(false);
                holder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
                favouriteDatabaseHelper.delete(videoModel.getId());


            }
        });

        holder.playImage.setTag(vid);
        holder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives the remote getUrl() value, not the local file, so playback
                // does not depend on a download.
                VideoModel videoModel = (VideoModel) holder.playImage.getTag();

                Intent intent  = new Intent(context, PlayingScreenActivity.class);
                intent.putExtra("videoPath", videoModel.getUrl());
                intent.putExtra("videoName", videoModel.getName());
                context.startActivity(intent);


                // The view count shown is bumped locally, e.g. views "9" displays as
                // formatCount(10), and the server is told with the "view" action.
                holder.viewsText.setText(Glob.formatCount(Integer.parseInt(videoModel.getViews()) + 1));
                DownloadVideoFromURL.callApiUpdateVideo(videoModel.getId(), "view", context);

            }
        });

//        share

        holder.shareVideoLayout.setTag(vid);
        // Sharing needs storage permission, then branches on whether the item's .mp4 already
        // exists locally.
        holder.shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllPermissions.checkAndRequestPermissions(context)) {
                    VideoModel videoModel = (VideoModel) holder.shareVideoLayout.getTag();
                    // The path is rebuilt from the tagged model, so it matches the item currently
                    // bound to this holder.
                    File file = new File("/storage/emulated/0/" + Glob.app_name + "/" + videoModel.getId() + ".mp4");
                    if (file.exists()) {

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_description));
                        shareIntent.setType("video/*");
                        // FileProvider.getUriForFile only succeeds when this authority matches a
                        // provider declared by the app, and the file lies in one of that
                        // provider's configured paths.
                        Uri uri = FileProvider.getUriForFile(context, "com.norreren.claptofindphone.provider", file);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The chooser target gets the app description as text and the video as a
                        // content URI stream.
                        context.startActivity(shareIntent);

                        holder.sharesText.setText(Glob.formatCount(Integer.parseInt(videoModel.getShares()) + 1));
                        DownloadVideoFromURL.callApiUpdateVideo(videoModel.getId(), "share", context);

                        // The matching entry in the global Glob.videoModelArrayListAll, compared
                        // by id ignoring case, is given the new share count, e.g. "7" becomes "8",
                        // so other users of that list see it; the loop stops at the first match.
                        for (int a = 0; a < Glob.videoModelArrayListAll.size(); a++) {
                            if (Glob.videoModelArrayListAll.get(a).getId().equalsIgnoreCase(videoModel.getId())) {
                                Glob.videoModelArrayListAll.get(a).setShares(String.valueOf(Integer.parseInt(videoModel.getShares()) + 1));
                                break;
                            }
                        }


                    } else {
                        // No local file yet, so sharing falls back to downloading via
                        // DownloadAndShareVideoFromUrl, and the share layout is passed along. An id
                        // already in the template database is downloaded again, as its file is
                        // missing.
                        if (AllPermissions.checkAndRequestPermissions(context)) {
                            // Unlike "use now", this fallback download fetches getUrl() instead of
                            // getBg_url(), and the extra true flag and the share layout are handed
                            // to the task.
                            templateDatabaseHelper.insert(videoModel.getId());
                            holder.useNowLayout.setEnabled(false);
                            new DownloadAndShareVideoFromUrl.DownloadVideo(videoModel.getId(), holder.useNowLayout, holder.useNowText ,videoModel.getDownloads(), holder.downloadsText,holder.useNowLayout,context, true,holder.shareVideoLayout).execute(videoModel.getUrl());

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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Looks each child view up once per inflated cell, so binds reuse the references instead of
     * calling findViewById every time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView videoName, usedText, useNowText, shareNowText, likesText, sharesText, downloadsText, viewsText;
        public ImageView videoThumb,playImage;
        public LinearLayout useNowLayout;
        public LinearLayout shareVideoLayout;
        public LikeButton favouriteButton;
        public CardView cardLayout;

        public MyViewHolder(View view) {
            super(view);
            videoName = view.findViewById(R.id.video_name);
            likesText = view.findViewById(R.id.likes_txt);
            sharesText = view.findViewById(R.id.shares_txt);
            viewsText = view.findViewById(R.id.views_txt);
            downloadsText = view.findViewById(R.id.download_txt);
            videoThumb = view.findViewById(R.id.video_thumb);
            favouriteButton = view.findViewById(R.id.favourite);
            useNowLayout = view.findViewById(R.id.use_now);
            useNowText = view.findViewById(R.id.use_now_txt);
            shareNowText = view.findViewById(R.id.share_now_txt);
            usedText = view.findViewById(R.id.used_txt);
            shareVideoLayout = view.findViewById(R.id.shareVideo);
            playImage = view.findViewById(R.id.playImg);
            cardLayout = view.findViewById(R.id.cardLayout);
        }

    }
}

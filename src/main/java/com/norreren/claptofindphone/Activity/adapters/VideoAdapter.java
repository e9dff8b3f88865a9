/*
 * Binds a list of VideoModel entries to RecyclerView rows, each showing name, thumbnail and like,
 * share, download and view counts, plus use-now, favourite, play and share controls. On each bind,
 * two database helpers are read: the template table, together with a file check at
 * /storage/emulated/0/<app_name>/<id>.mp4, decides how the use-now button looks, and the favourite
 * table decides the like state. Downloading from either the use-now or the share button needs
 * AllPermissions to pass and a point balance of at least Glob.VIDEO_DOWNLOADING_CUT_POINTS. It
 * records the id in the template table, starts a download task and then charges the points through
 * showMoneyCutDialog. Likes, views and shares are reported through
 * DownloadVideoFromURL.callApiUpdateVideo, and each counter change is also copied to the matching
 * entry of the shared Glob.videoModelArrayListAll list.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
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
import com.norreren.claptofindphone.Last_widget.Last_Pref;
import com.norreren.claptofindphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    /**
     * Used for resources, Glide, dialogs, toasts and starting activities, so it must stay valid
     * for as long as rows can be clicked.
     */
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes to that list are seen by getItemCount and onBindViewHolder.
     */
    public ArrayList<VideoModel> videoModels = new ArrayList<>();
    /**
     * Holds only the animation loaded by the most recent bind; each bind loads a fresh one.
     */
    public Animation fadeAnimation;

    // template and favourite tables
    public TemplateDatabaseHelper templateDb;
    /**
     * Both helpers are opened once in the constructor and queried on every bind and click.
     */
    public FavouriteDatabaseHelper favouriteDb;

    /**
     * Plain instance values returned by getItemViewType; nothing else in the adapter reads them.
     */
    public int AD_TYPE = 1;
    public int CONTENT_TYPE = 0;

    /**
     * Static entry point so the anonymous click listeners can reach the private dialog method
     * through VideoAdapter.this.
     */
    public static void triggerMoneyCutDialog(VideoAdapter videoAdapter) {
        videoAdapter.showMoneyCutDialog();
    }

    /**
     * Charging happens here: the points are subtracted while the dialog is being built, before it
     * is shown, so every call costs the points whether or not the user taps OK.
     */
    private void showMoneyCutDialog() {
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_batterluck);
        // Not cancelable, so back presses and outside touches leave it open; the OK button is the
        // only way to close it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Last_Pref.minusPoint(Glob.VIDEO_DOWNLOADING_CUT_POINTS);
        LinearLayout llOpps = dialog.findViewById(R.id.llOpps);
        // INVISIBLE rather than GONE, so the hidden block still takes up its space in the layout.
        llOpps.setVisibility(View.INVISIBLE);
        TextView textView = dialog.findViewById(R.id.tvDescription);
        textView.setText("30 Points Cut from your Wallet.");
        ImageView btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards dismiss so that a second tap after the dialog has closed does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Keeps the caller's list rather than a copy and opens both database helpers up front.
     */
    public VideoAdapter(Context context, ArrayList<VideoModel> videoModels) {

        this.context = context;
        this.videoModels = videoModels;

        templateDb = new TemplateDatabaseHelper(context);
        favouriteDb = new FavouriteDatabaseHelper(context);
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only adapter position 1 gets AD_TYPE. onCreateViewHolder ignores the type and inflates
        // cell_video, so that row uses the same layout but sits in its own recycling pool.
        if (position == 1) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {


        // Loaded and started on every bind, so each row fades in again whenever it is recycled
        // onto the screen.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        viewHolder.cardLayout.startAnimation(fadeAnimation);

        //normal video data

        VideoModel model = videoModels.get(position);
        // Selection is what lets a TextView with marquee ellipsizing scroll; it has an effect only
        // if the layout sets that.
        viewHolder.videoNameText.setSelected(true);
        viewHolder.videoNameText.setText(model.getName());

        Glide.with(context).load(model.getThumb()).into(viewHolder.thumbImage);
        // Counts are stored as strings; Long.parseLong throws NumberFormatException if one is null
        // or not numeric, and that would stop this bind.
        viewHolder.likesText.setText(Glob.formatCount(Long.parseLong(model.getLikes())));
        viewHolder.sharesText.setText(Glob.formatCount(Long.parseLong(model.getShares())));
        viewHolder.downloadsText.setText(Glob.formatCount(Long.parseLong(model.getDownloads())));
        viewHolder.viewsText.setText(Glob.formatCount(Long.parseLong(model.getViews())));

        viewHolder.useNowText.setSelected(true);
        viewHolder.usedText.setSelected(true);
        viewHolder.shareNowText.setSelected(true);

        // template table state decides the use-now button text
        viewHolder.useNowButton.setTag(model);
        // The local copy of a video is found by id alone, e.g. id "42" maps to
        // /storage/emulated/0/<app_name>/42.mp4.
        String path = "/storage/emulated/0/" + Glob.app_name + "/" + model.getId() + ".mp4";
        File file = new File(path);
        Glob.createDirIfNotExists(Glob.app_name);
        // containsAll on a one-element set is the same as contains(id). "Apply now" needs both the
        // table entry and the file, so an id that is in the table but has no file shows "use now"
        // again.
        if (templateDb.getAllTecmplate().containsAll(Collections.singleton(model.getId())) && file.exists()) {
            viewHolder.useNowText.setText(R.string.apply_now);
            viewHolder.useNowText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.useNowButton.setBackgroundResource(R.drawable.apply_now_bg);

        } else {
            viewHolder.useNowText.setText(R.string.use_now);
            viewHolder.useNowButton.setBackgroundResource(R.drawable.use_now_bg);
            viewHolder.useNowText.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A new listener is set on each bind, and the model is read back from the tag set above,
        // so a recycled holder always acts on its current item.
        viewHolder.useNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VideoModel videoModel = (VideoModel) viewHolder.useNowButton.getTag();
                // Nothing happens beyond a toast unless the permission check returns true.
                if (AllPermissions.checkAndRequestPermissions(context)) {

                    String path = "/storage/emulated/0/" + Glob.app_name + "/" + model.getId() + ".mp4";
                    File file = new File(path);
                    // If the video is already present, the click only restores the apply-now look;
                    // no activity is started and no points are taken.
                    if (templateDb.getAllTecmplate().containsAll(Collections.singleton(model.getId())) && file.exists()){

                        viewHolder.useNowText.setText(R.string.apply_now);
                        viewHolder.useNowText.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.useNowButton.setBackgroundResource(R.drawable.apply_now_bg);

                    } else
                    if (Integer.parseInt(Last_Pref.getPoints()) >= Glob.VIDEO_DOWNLOADING_CUT_POINTS) {
                        // The id is inserted before the download finishes, so from now on the
                        // table lists it even if the file never arrives; the file check above
                        // keeps such a row on "use now".
                        templateDb.insert(videoModel.getId());
                        // Disabled so repeated taps cannot start a second download or charge
                        // twice; the button is handed to the task along with the row's views.
                        viewHolder.useNowButton.setEnabled(false);
                        new DownloadVideoFromURL.DownloadVideo(videoModel.getId(), viewHolder.useNowButton, viewHolder.useNowText, videoModel.getDownloads(), viewHolder.downloadsText, viewHolder.useNowButton, context).execute(videoModel.getUrl());
                        // Finds the first entry whose id matches ignoring case and sets its
                        // downloads to this model's count plus one, e.g. "9" becomes "10".
                        for (int i = 0; i < Glob.videoModelArrayListAll.size(); i++) {
                            if (Glob.videoModelArrayListAll.get(i).getId().equalsIgnoreCase(videoModel.getId())) {
                                Glob.videoModelArrayListAll.get(i).setDownloads(String.valueOf(Integer.parseInt(videoModel.getDownloads()) + 1));
                                break;
                            }
                        }
                        // Shown after the task has been started, so the charge follows the
                        // download request.
                        triggerMoneyCutDialog(VideoAdapter.this);
                    } else {
                        Toast.makeText(context, "Please Earn at least 30 points for downloading video.", Toast.LENGTH_SHORT).show();

                    }


                } else {
                    Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();

                }
            }
        });

        // favourite state from the favourite table
        viewHolder.favouriteButton.setTag(model);
        // Same single-id lookup, here against the favourite table, setting the LikeButton's state
        // before the listener is attached.
        if (favouriteDb.getAllData().containsAll(Collections.singleton(model.getId()))) {
            viewHolder.favouriteButton.setLiked(true);
            viewHolder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
        } else {
            viewHolder.favouriteButton.setLiked(false);
            viewHolder.favouriteButton.setUnlikeDrawable(context.getResources().getDrawable(R.drawable.favourite));
        }
        viewHolder.favouriteButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Reads the model from the tag so that the tag set in the latest bind decides
                // which id is stored and reported.
                final VideoModel model = (VideoModel) viewHolder.favouriteButton.getTag();
                viewHolder.favouriteButton.setLiked(true);
                viewHolder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
                favouriteDb.insert(model.getId());
                DownloadVideoFromURL.callApiUpdateVideo(model.getId(), "like", context);
                // The shown count is the model's likes plus one, e.g. "1499" shows as the
                // formatCount form of 1500; the model itself is not changed, so liking again after
                // an unlike shows the same number.
                viewHolder.likesText.setText(Glob.formatCount(Integer.parseInt(model.getLikes()) + 1));
                // Copies the incremented like count to the matching shared entry, first
                // case-insensitive id match only.
                for (int i = 0; i < Glob.videoModelArrayListAll.size(); i++) {
                    if (Glob.videoModelArrayListAll.get(i).getId().equalsIgnoreCase(model.getId())) {
                        Glob.videoModelArrayListAll.get(i).setLikes(String.valueOf(Integer.parseInt(model.getLikes()) + 1));
                        break;
                    }
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                VideoModel model = (VideoModel) viewHolder.favouriteButton.getTag();
                viewHolder.favouriteButton.setLiked(false);
                viewHolder.favouriteButton.setLikeDrawable(context.getResources().getDrawable(R.drawable.favourite_select));
                favouriteDb.delete(model.getId());
            }
        });

        // Each play tap opens the player with the remote URL, not the local file, then reports one
        // view and shows the view count plus one.
        viewHolder.playImage.setTag(model);
        viewHolder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoModel videoModel = (VideoModel) viewHolder.playImage.getTag();

                Intent intent = new Intent(context, PlayingScreenActivity.class);
                intent.putExtra("videoPath", videoModel.getUrl());
                intent.putExtra("videoName", videoModel.getName());
                context.startActivity(intent);
                DownloadVideoFromURL.callApiUpdateVideo(videoModel.getId(), "view", context);
                // Uses Integer.parseInt, unlike the bind's Long.parseLong, so a view count beyond
                // int range throws here.
                viewHolder.viewsText.setText(Glob.formatCount(Integer.parseInt(videoModel.getViews()) + 1));
                for (int i = 0; i < Glob.videoModelArrayListAll.size(); i++) {
                    if (Glob.videoModelArrayListAll.get(i).getId().equalsIgnoreCase(videoModel.getId())) {
                        Glob.videoModelArrayListAll.get(i).setViews(String.valueOf(Integer.parseInt(videoModel.getViews()) + 1));
                        break;
                    }
                }

            }
        });

        viewHolder.shareVideoButton.setTag(model);
        viewHolder.shareVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the local file exists, it is shared directly and the download path below is
                // skipped by the return.
                if (AllPermissions.checkAndRequestPermissions(context)) {

                    VideoModel videoModel = (VideoModel) viewHolder.shareVideoButton.getTag();

                    String path = "/storage/emulated/0/" + Glob.app_name + "/" + videoModel.getId() + ".mp4";
                    File videoFile = new File(path);


                    if (videoFile.exists()) {

                        // The authority string must match a FileProvider declared for the app, and
                        // the file must lie under that provider's configured paths, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(context, "com.norreren.claptofindphone.provider", videoFile);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_description));
                        // The MIME type and the content URI go to ACTION_SEND without a chooser,
                        // so the system picks how to present matching apps.
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(intent);

                        // A share is reported and counted only in this branch; the
                        // download-and-share path below reports a download instead.
                        DownloadVideoFromURL.callApiUpdateVideo(videoModel.getId(), "share", context);
                        viewHolder.sharesText.setText(Glob.formatCount(Integer.parseInt(videoModel.getShares()) + 1));
                        for (int i = 0; i < Glob.videoModelArrayListAll.size(); i++) {
                            if (Glob.videoModelArrayListAll.get(i).getId().equalsIgnoreCase(videoModel.getId())) {
                                Glob.videoModelArrayListAll.get(i).setShares(String.valueOf(Integer.parseInt(videoModel.getShares()) + 1));
                                break;
                            }
                        }
                        return;
                    }
                    if (AllPermissions.checkAndRequestPermissions(context)) {
                        // With no file, the video is downloaded and shared even when its id is
                        // already in the template table.
                        // Same 30-point rule and table insert as the use-now button; the share
                        // button is also handed to the task.
                        if (Integer.parseInt(Last_Pref.getPoints()) >= Glob.VIDEO_DOWNLOADING_CUT_POINTS) {
                            // The id is recorded in the template table before the task runs, the
                            // same as in the use-now branch.
                            templateDb.insert(videoModel.getId());
                            viewHolder.useNowButton.setEnabled(false);
                            new DownloadAndShareVideoFromUrl.DownloadVideo(videoModel.getId(), viewHolder.useNowButton, viewHolder.useNowText, videoModel.getDownloads(), viewHolder.downloadsText, viewHolder.useNowButton, context, true, viewHolder.shareVideoButton).execute(videoModel.getUrl());
                            // Here the charge comes before the shared list is updated, while the
                            // use-now button charges last; neither order changes the outcome.
                            triggerMoneyCutDialog(VideoAdapter.this);
                            for (int i = 0; i < Glob.videoModelArrayListAll.size(); i++) {
                                if (Glob.videoModelArrayListAll.get(i).getId().equalsIgnoreCase(videoModel.getId())) {
                                    Glob.videoModelArrayListAll.get(i).setDownloads(String.valueOf(Integer.parseInt(videoModel.getDownloads()) + 1));
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(context, "Please Earn at least 30 points for downloading video.", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, R.string.permission_required, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Every row, including position 1, gets the same cell layout whatever viewType is passed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * Looks up each child view once when the holder is created, so binds can reuse the references
     * without searching the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView videoNameText, likesText, sharesText, downloadsText, viewsText;
        public LinearLayout useNowButton, shareVideoButton;
        public ImageView thumbImage, playImage;
        public LikeButton favouriteButton;
        public TextView useNowText, usedText, shareNowText;
        public CardView cardLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            videoNameText = itemView.findViewById(R.id.video_name);
            likesText = itemView.findViewById(R.id.likes_txt);
            sharesText = itemView.findViewById(R.id.shares_txt);
            viewsText = itemView.findViewById(R.id.views_txt);
            downloadsText = itemView.findViewById(R.id.download_txt);
            thumbImage = itemView.findViewById(R.id.video_thumb);
            favouriteButton = itemView.findViewById(R.id.favourite);
            useNowButton = itemView.findViewById(R.id.use_now);
            useNowText = itemView.findViewById(R.id.use_now_txt);
            shareNowText = itemView.findViewById(R.id.share_now_txt);
            usedText = itemView.findViewById(R.id.used_txt);
            shareVideoButton = itemView.findViewById(R.id.shareVideo);
            playImage = itemView.findViewById(R.id.playImg);
            cardLayout = itemView.findViewById(R.id.cardLayout);
            NativeAdLayout bannerAdContainer = itemView.findViewById(R.id.native_banner_ad_container2);
        }
    }

}

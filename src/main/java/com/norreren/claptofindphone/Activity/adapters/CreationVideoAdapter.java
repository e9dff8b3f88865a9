/*
 * Lists video files from a list of paths in a ListView. Each row shows the file name, a thumbnail
 * taken from the video, and play, share, WhatsApp-share and delete buttons. Button taps are only
 * forwarded, with the row position, to the OnGalleryItemClick the owner supplies, which does the
 * work. Thumbnails are made off the main thread by a LoadImage AsyncTask started on each bind; it
 * reads a frame through generateThumbnail and sets it on the row's ImageView when done.
 */
package com.norreren.claptofindphone.Activity.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreren.claptofindphone.R;

import java.io.File;
import java.util.ArrayList;

public class CreationVideoAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> videos = new ArrayList<>();

    public OnGalleryItemClick clickListener;

    public CreationVideoAdapter(Activity activity, OnGalleryItemClick clickListener, ArrayList<String> videos) {
        this.activity = activity;
        this.videos = videos;
        this.clickListener = clickListener;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

    }

    /**
     * Callbacks the owner implements; each receives the index in videos of the row that was
     * tapped.
     */
    public interface OnGalleryItemClick {

        void OnGalleryPlayItemClick(int position);

        void OnGalleryShareItemClick(int position);

        void OnGalleryShareWhatsAppItemClick(int position);

        void OnGalleryDeleteItemClick(int position);

    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the path string at that position.
        return videos.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so ListView only offers a recycled view back to the
        // position that made it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The type count must cover every value getItemViewType returns; with no videos it falls
        // back to the base count, since a list needs at least one type.
        if (getCount() > 0) {
            return getCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the lint
            // suppression on this method covers the literal.
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService("layout_inflater");
            convertView = inflater.inflate(
                    R.layout.cell_video_creation, parent, false);

            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // The title is the last path segment, e.g. a path ending in /clip.mp4 shows clip.mp4.
        File file = new File(videos.get(position));
        String title = file.getName();
        holder.title.setText(title);
        holder.title.setSelected(true);

        // A new task runs on every bind; the row keeps whatever image it had until the task
        // finishes.
        new LoadImage(holder.thumb, videos.get(position)).execute();
        // Listeners are set on each bind so they carry this row's position.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListener.OnGalleryPlayItemClick(position);
            }
        });

        holder.shareAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListener.OnGalleryShareItemClick(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListener.OnGalleryDeleteItemClick(position);
            }
        });
        holder.shareWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickListener.OnGalleryShareWhatsAppItemClick(position);
            }
        });


        return convertView;
    }


    /**
     * Holds the thumbnail, title and three button views of one row, found once per inflated row.
     */
    class MyViewHolder {
        public ImageView thumb;
        public TextView title;
        public ImageView shareWhatsAppButton,deleteButton, shareAllButton;

        public MyViewHolder(View view) {

            thumb = view.findViewById(R.id.iv_creationimage);
            title = view.findViewById(R.id.txtTitle);
            shareWhatsAppButton = view.findViewById(R.id.ic_share_wa);
            deleteButton = view.findViewById(R.id.ic_delete);
            shareAllButton = view.findViewById(R.id.ic_share_all);
        }
    }

    /**
     * Produces one thumbnail: doInBackground runs generateThumbnail off the main thread, and
     * onPostExecute, on the main thread, puts the result into the ImageView it was given.
     */
    public class LoadImage extends AsyncTask<Void, Void, Void> {
        public Bitmap thumbnail;
        public ImageView imageView;
        public String videoPath;

        public LoadImage(ImageView imageView, String videoPath) {
            this.imageView = imageView;
            this.videoPath = videoPath;
        }


        @Override
        public Void doInBackground(Void... voids) {
            thumbnail = generateThumbnail(videoPath);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failed extraction leaves thumbnail null, which clears the image.
            imageView.setImageBitmap(thumbnail);
        }
    }

    /**
     * Parses the path as a Uri, opens it with MediaMetadataRetriever and returns one frame; any
     * exception is printed and null is returned.
     */
    public Bitmap generateThumbnail(String videoPath) {
        Bitmap bitmap = null;
        try {
            Uri uri = Uri.parse(videoPath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity, uri);
            // The time is in microseconds, so this asks for 5 ms in; OPTION_PREVIOUS_SYNC takes
            // the nearest sync frame at or before that time.
            bitmap = retriever.getFrameAtTime(5000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            retriever.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

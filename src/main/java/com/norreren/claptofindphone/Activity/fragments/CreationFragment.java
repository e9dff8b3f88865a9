/*
 * Lists downloaded videos into the shared Glob.VIDEOGALLERY list, shows them in a grid and handles
 * the adapter's four row callbacks. The videos come from the app-named folder in external storage.
 * Every callback takes a grid position and indexes that same list, so the list, the files and the
 * adapter must stay in step. Play opens PlayingScreenActivity with the file's path and name. Both
 * share actions build the same ACTION_SEND intent.
 */
package com.norreren.claptofindphone.Activity.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.norreren.claptofindphone.Activity.activities.PlayingScreenActivity;
import com.norreren.claptofindphone.Activity.adapters.CreationVideoAdapter;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.R;

import java.io.File;

/**
 * Downloads tab: the .mp4 files in the folder the downloads save into, with play, share,
 * WhatsApp share and delete on each row.
 */
public class CreationFragment extends Fragment implements CreationVideoAdapter.OnGalleryItemClick {
    public GridView creationList;
    public CreationVideoAdapter creationVideoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creation, container, false);
        creationList = view.findViewById(R.id.creation_list);

        // listAllVideos only appends, so the list is emptied first.
        Glob.VIDEOGALLERY.clear();
        // The folder is external storage plus Glob.app_name, and the list is rebuilt every time
        // the view is created.
        Glob.listAllVideos(new File(Environment.getExternalStorageDirectory(), Glob.app_name));

        creationVideoAdapter = new CreationVideoAdapter(getActivity(), this, Glob.VIDEOGALLERY);
        creationList.setAdapter(creationVideoAdapter);
        return view;
    }

    @Override
    public void OnGalleryPlayItemClick(int position) {
        File file = new File(Glob.VIDEOGALLERY.get(position));
        Intent intent = new Intent(getActivity(), PlayingScreenActivity.class);
        intent.putExtra("videoPath", file.getPath());
        intent.putExtra("videoName", file.getName());
        startActivity(intent);
    }

    @Override
    public void OnGalleryShareItemClick(int position) {
        startActivity(shareIntent(position));
    }

    @Override
    public void OnGalleryShareWhatsAppItemClick(int position) {
        Intent intent = shareIntent(position);
        // setPackage limits the send to that one package; when that package is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.whatsapp");
        startActivity(intent);
    }

    @Override
    public void OnGalleryDeleteItemClick(int position) {
        // The file is deleted first, then the list entry at the same position, and
        // notifyDataSetChanged redraws the grid. Later rows move up by one: deleting position 2 of
        // 5 leaves 4 entries, and the old position 3 is now at 2.
        new File(Glob.VIDEOGALLERY.get(position)).delete();
        Glob.VIDEOGALLERY.remove(position);
        creationVideoAdapter.notifyDataSetChanged();
    }

    /**
     * ACTION_SEND of the row's file through the app's FileProvider, as the video cards share.
     */
    private Intent shareIntent(int position) {
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.norreren.claptofindphone.provider", new File(Glob.VIDEOGALLERY.get(position)));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_description));
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without needing storage
        // access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

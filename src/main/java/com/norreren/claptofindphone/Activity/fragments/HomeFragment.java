/*
 * Shows a horizontal list of categories and a vertical list of videos for the selected category,
 * using network replies that are saved in preferences and then parsed into shared static lists in
 * Glob. onCreateView finds the views, then starts a category request and an all-videos request,
 * each on its own thread, so they can finish in either order. Each success handler stores the raw
 * reply under a preference key and then reparses that stored string. Category parsing fills
 * Glob.categoryModelArrayList, records the id of the category named "Trending", shows the first
 * category's videos filtered from Glob.videoModelArrayListAll, and installs a click handler that
 * filters, orders and rebinds the video list for the tapped category. The index pos and the static
 * ShowCategoryActivity.menuSelected are shared by that handler, the refresh listeners and
 * selectMenu.
 */
package com.norreren.claptofindphone.Activity.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.norreren.claptofindphone.Activity.CallApi.GetCategory;
import com.norreren.claptofindphone.Activity.CallApi.GetVideos;
import com.norreren.claptofindphone.Activity.activities.ShowCategoryActivity;
import com.norreren.claptofindphone.Activity.adapters.CategoryAdapter;
import com.norreren.claptofindphone.Activity.adapters.VideoAdapter;
import com.norreren.claptofindphone.Activity.database.TemplateDatabaseHelper;
import com.norreren.claptofindphone.Activity.interfaces.PositionClickListener;
import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;
import com.norreren.claptofindphone.Activity.model.CategoryModel;
import com.norreren.claptofindphone.Activity.model.VideoModel;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Activity.utils.PreferencesUtils;
import com.norreren.claptofindphone.R;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public PreferencesUtils preferencesUtils;
    /**
     * Session token read once in onCreateView and passed unchanged to every API request this
     * fragment starts.
     */
    public String token;
    public RecyclerView categoryList,videoList;
    public LinearLayout videoAvailableLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Both adapters are rebuilt rather than updated: every rebind creates a new adapter over one
     * of the Glob lists and sets it on the RecyclerView.
     */
    public CategoryAdapter categoryAdapter;
    public VideoAdapter videoAdapter;
    public Activity activity;
    public RecyclerRefreshLayout refreshLayout;

    /**
     * Index into Glob.categoryModelArrayList of the last clicked category. It starts at 0, the
     * first category, which is the one shown after categories load. Refresh listeners read it when
     * the refresh fires, not when they are registered.
     */
    public int pos;


    /**
     * Stays null until a category named exactly "Trending" is parsed. With no such category, every
     * equals(trendingCategoryId) check below is false and the trending branches are never taken.
     */
    public String trendingCategoryId;

    /**
     * Packs both strings into the argument Bundle under ARG_PARAM1 and ARG_PARAM2, so they survive
     * fragment recreation.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        // The application context outlives the host activity; it is used for system services and
        // handed to the API calls, while activity is kept for runOnUiThread.
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
    }
    public Context appContext;

    /**
     * create view for fragment
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        preferencesUtils = PreferencesUtils.getInstance(getActivity());
        token = preferencesUtils.getPrefString(PreferencesUtils.TOKEN_STR);
        new TemplateDatabaseHelper(appContext);
        // init must run before either request starts, since the success handlers touch
        // videoAvailableLayout, videoList, categoryList and refreshLayout.
        init(view);
        callApiCategory();
        // Asks for page "1" with the search text "All"; the reply only fills Glob.videoIdArrayList
        // and does not touch the visible lists.
        callApiForAllVideoSearch("1","All");
        return view;
    }

    /**
     * method for check internet connected or not
     * @return true if online else false
     */
    public boolean isOnline()
    {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // makes the method return false in that case instead of throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * call api for category
     */
    private void callApiCategory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetCategory.callPost(token, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply is written to preferences first and jsonResponceCategory reads
                        // it back from there. The latest successful reply is therefore the one
                        // parsed, and it stays stored for later reads.
                        preferencesUtils.setPrefString(PreferencesUtils.CATEGORY_STR, result);
                        jsonResponceCategory();
                    }

                    // On failure nothing is stored and no parsing runs, so the category list and
                    // its adapter keep whatever they held before.
                    @Override
                    public void onFailure(String result) {
                    }
                }, appContext);
            }
        }).start();
    }

    /**
     * call api for loading all video
     */
    private void callApiForAllVideoSearch(String page, String search) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetVideos.callPost(token, page, search, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Stored under SEARCH_VIDOE_ALL_STR and parsed from there, the same
                        // store-then-read pattern as the category request.
                        preferencesUtils.setPrefString(PreferencesUtils.SEARCH_VIDOE_ALL_STR, result);
                        jsonResponceForAllVideoSearch();
                    }


                    @Override
                    public void onFailure(String result) {
                    }
                }, appContext);
            }
        }).start();
    }


    /**
     * call api for video according to category
     * @param catId category id
     * @param menu selected menu (latest/popular/random)
     */
    private void callApiVideo(String catId, String menu) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // catId goes in the argument position that callApiForAllVideoSearch uses for the
                // page, and menu in the position of the search text.
                GetVideos.callPost(token, catId, menu, new ResultCallBack() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(String result) {

                        preferencesUtils.setPrefString(PreferencesUtils.VIDOE_STR, result);
                        jsonResponceVideo();
                        // Ends the pull-to-refresh spinner once the reply has been parsed;
                        // onFailure does the same so the spinner stops whichever way the request
                        // ends.
                        refreshLayout.setRefreshing(false);
                    }


                    @SuppressLint("WrongConstant")
                    @Override
                    public void onFailure(String result) {
                        refreshLayout.setRefreshing(false);
                    }
                }, appContext);
            }
        }).start();
    }

    /**
     * json responce for all video
     */
    @SuppressLint("WrongConstant")
    private void jsonResponceForAllVideoSearch() {
        // An empty or missing stored reply shows the no_video toast and leaves
        // Glob.videoIdArrayList as it was.
        String response = preferencesUtils.getPrefString(PreferencesUtils.SEARCH_VIDOE_ALL_STR);
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(getActivity(), R.string.no_video, Toast.LENGTH_SHORT).show();
        } else {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                // getJSONArray throws JSONException when "data" is absent or not an array; the
                // catch below only prints it, so the id list is left unchanged.
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    // The id list is cleared only when the new array has entries, so a reply with
                    // an empty "data" array keeps the previous ids and shows the toast.
                    Glob.videoIdArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String id = object.getString("id");
                        Glob.videoIdArrayList.add(id);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_video, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * json responce for video of particular category
     */
    @SuppressLint("WrongConstant")
    private void jsonResponceVideo() {
        // Parses the reply of callApiVideo, replacing Glob.videoModelArrayList with full
        // VideoModel records and binding a new adapter over it.
        String response = preferencesUtils.getPrefString(PreferencesUtils.VIDOE_STR);
        if (TextUtils.isEmpty(response)) {
            videoAvailableLayout.setVisibility(View.GONE);
        } else {
            try {
                // The layout is made visible before parsing, so if the JSON is malformed the catch
                // leaves it visible with the old contents.
                videoAvailableLayout.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = new JSONObject(response);
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    // Cleared before the loop: if any entry lacks one of the required keys,
                    // getString throws and the list keeps only the entries parsed before it, with
                    // no adapter rebuilt.
                    Glob.videoModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String id = object.getString("id");
                        final String name = object.getString("name");
                        final String shares = object.getString("shares");
                        final String likes = object.getString("likes");
                        final String downloads = object.getString("downloads");
                        // thumb, url and bg_url are stored as Glob.IMG_URL followed by the
                        // relative value from the reply; for a thumb of "a.jpg" the model holds
                        // IMG_URL + "a.jpg".
                        final String thumb = Glob.IMG_URL + object.getString("thumb");
                        final String url = Glob.IMG_URL + object.getString("url");
                        final String views = object.getString("views");
                        final String bgUrl = Glob.IMG_URL + object.getString("bg_url");
                        final String featured = object.getString("featured");
                        final String cat = object.getString("cat");
                        final VideoModel videoModel = new VideoModel(id, name, likes, shares, downloads, thumb, url, views, bgUrl, featured, cat);

                        Glob.videoModelArrayList.add(videoModel);

                    }
                    videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayList);
                    videoList.setHasFixedSize(true);
                    videoList.setItemAnimator(new DefaultItemAnimator());
                    layoutManager = new LinearLayoutManager(getActivity());
                    videoList.setLayoutManager(layoutManager);
                    // Only setAdapter is posted to the main thread through runOnUiThread; if the
                    // fragment has no activity, the adapter is built but never attached.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                videoList.setAdapter(videoAdapter);
                            }
                        });
                    }
                } else {
                   videoAvailableLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * json responce for category
     */
    @SuppressLint("WrongConstant")
    private void jsonResponceCategory() {
        String response = preferencesUtils.getPrefString(PreferencesUtils.CATEGORY_STR);
        if (TextUtils.isEmpty(response)) {
            // An empty stored reply hides the video area; the category list keeps any adapter it
            // already had.
            videoAvailableLayout.setVisibility(View.GONE);
        } else {
            try {
                videoAvailableLayout.setVisibility(View.VISIBLE);
                final JSONObject jsonObject = new JSONObject(response);
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    Glob.categoryModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {

                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String id = object.getString("id");
                        final String name = object.getString("name");
                        final String isDefault = object.getString("status");
                        final String priority = object.getString("priority");
                        final String img = Glob.IMG_URL + object.getString("thumb");
                      final CategoryModel categoryModel =new CategoryModel(id,name,isDefault,priority,img);
                        Glob.categoryModelArrayList.add(categoryModel);

                        // If several categories are named "Trending", the id of the last one
                        // parsed is kept.
                        if(categoryModel.getName().equals("Trending")){
                            trendingCategoryId= categoryModel.getId();
                        }

                    }

                    // The shared video list is emptied before it is refilled with the first
                    // category's videos from videoModelArrayListAll.
                    Glob.videoModelArrayList.clear();


                    // When the first category is the trending one, the trending list is shown
                    // after a one-second delay and its refresh listener rebinds that same list
                    // locally and stops the spinner, with no network request.
                    if(Glob.categoryModelArrayList.get(0).getId().equals(trendingCategoryId)){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);
                                videoList.setHasFixedSize(true);
                                videoList.setItemAnimator(new DefaultItemAnimator());
                                layoutManager = new LinearLayoutManager(getActivity());
                                videoList.setLayoutManager(layoutManager);
                                videoList.setAdapter(videoAdapter);
                            }
                        }, 1000);

                        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);
                                videoList.setHasFixedSize(true);
                                videoList.setItemAnimator(new DefaultItemAnimator());
                                layoutManager = new LinearLayoutManager(getActivity());
                                videoList.setLayoutManager(layoutManager);
                                videoList.setAdapter(videoAdapter);
                                refreshLayout.setRefreshing(false);

                            }
                        });


                    }

                    // Walks every video in Glob.videoModelArrayListAll and keeps those whose cat
                    // equals the first category's id; with cats "5", "2", "5" and a first category
                    // id of "5", two videos are added.
                    for(int i=0;i<Glob.videoModelArrayListAll.size();i++){
                        if (Glob.videoModelArrayListAll.get(i).getCat().equals(Glob.categoryModelArrayList.get(0).getId())) {


                            Glob.videoModelArrayList.add(Glob.videoModelArrayListAll.get(i));

                            // A delayed rebind and a new refresh listener are set for every match,
                            // not once per call; each later setOnRefreshListener replaces the
                            // earlier one, and every rebind shows the same list.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayList);
                                    videoList.setHasFixedSize(true);
                                    videoList.setItemAnimator(new DefaultItemAnimator());
                                    layoutManager = new LinearLayoutManager(getActivity());
                                    videoList.setLayoutManager(layoutManager);
                                    videoList.setAdapter(videoAdapter);
                                }
                            }, 1000);

                            refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Refresh here asks the server again for the category at the
                                    // current pos with the current menu value, and callApiVideo
                                    // replaces the list with the reply.
                                    callApiVideo(Glob.categoryModelArrayList.get(pos).getId(), ShowCategoryActivity.menuSelected);
                                }
                            });
                        }



                }

                    // The click handler is what drives the video list once categories are shown;
                    // it filters Glob.videoModelArrayListAll by the tapped category's id instead
                    // of requesting the server.
                    categoryAdapter = new CategoryAdapter(getActivity(), Glob.categoryModelArrayList, new PositionClickListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void itemClicked(int position) {

                            // A click always clears the shared list and records the position. If
                            // videoModelArrayListAll is empty, nothing is rebound, so the adapter
                            // keeps pointing at the now-empty list.
                            Glob.videoModelArrayList.clear();
                            pos=position;

                            if(Glob.videoModelArrayListAll.size()!=0){

                                // For the trending category the trending list is bound at once and
                                // its refresh listener only rebinds locally. The loop below still
                                // runs, so any videos whose cat equals the trending id rebind the
                                // list to videoModelArrayList again.
                                if(Glob.categoryModelArrayList.get(pos).getId().equals(trendingCategoryId)){

                                    videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);

                                    videoList.setHasFixedSize(true);
                                    videoList.setItemAnimator(new DefaultItemAnimator());
                                    layoutManager = new LinearLayoutManager(getActivity());
                                    videoList.setLayoutManager(layoutManager);
                                    videoList.setAdapter(videoAdapter);

                                    refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {

                                            videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);
                                            videoList.setHasFixedSize(true);
                                            videoList.setItemAnimator(new DefaultItemAnimator());
                                            layoutManager = new LinearLayoutManager(getActivity());
                                            videoList.setLayoutManager(layoutManager);
                                            videoList.setAdapter(videoAdapter);
                                            refreshLayout.setRefreshing(false);

                                        }
                                    });


                                }

                                // Same filter as the first-category loop above, but keyed on the
                                // clicked position; with no matching videos, the adapter is not
                                // rebuilt in this loop and the list bound before remains.
                                for(int i=0;i<Glob.videoModelArrayListAll.size();i++){
                                    if (Glob.videoModelArrayListAll.get(i).getCat().equals(Glob.categoryModelArrayList.get(pos).getId())) {


                                        Glob.videoModelArrayList.add(Glob.videoModelArrayListAll.get(i));

                                        // The sort is redone after every appended match, so the
                                        // list is in order after the loop. For "latest", ids are
                                        // compared as numbers, highest (newest) first.
                                        if(ShowCategoryActivity.menuSelected.equals("latest")){
                                            Collections.sort(Glob.videoModelArrayList, new Comparator<VideoModel>() {
                                                @Override
                                                public int compare(VideoModel o1, VideoModel o2) {
                                                    return Integer.valueOf(o2.getId()).compareTo(Integer.valueOf(o1.getId()));
                                                }
                                            });
                                        }else  if(ShowCategoryActivity.menuSelected.equals("popular")){
                                            // For "popular", downloads are parsed as integers and
                                            // compared in reverse, so "300" comes before "90" even
                                            // though it sorts lower as text. A non-numeric value
                                            // throws NumberFormatException from the click handler.
                                            Collections.sort(Glob.videoModelArrayList, new Comparator<VideoModel>()
                                            {
                                                @Override
                                                public int compare(VideoModel o1, VideoModel o2) {
                                                    return Integer.valueOf(o2.getDownloads()).compareTo(Integer.valueOf(o1.getDownloads()));
                                                }
                                            });
                                        }else  if(ShowCategoryActivity.menuSelected.equals("random")){
                                            // For "random" the whole list is reshuffled after each
                                            // append; any other menu value keeps the order of
                                            // Glob.videoModelArrayListAll.
                                            Collections.shuffle(Glob.videoModelArrayList);
                                        }

                                        // A new adapter, layout manager and refresh listener are
                                        // created for each match, so a category with n matching
                                        // videos is rebound n times and ends with the last
                                        // listener registered.
                                        videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayList);

                                        videoList.setHasFixedSize(true);
                                        videoList.setItemAnimator(new DefaultItemAnimator());
                                        layoutManager = new LinearLayoutManager(getActivity());
                                        videoList.setLayoutManager(layoutManager);
                                        videoList.setAdapter(videoAdapter);
                                        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                                            @Override
                                            public void onRefresh() {

                                                callApiVideo(Glob.categoryModelArrayList.get(pos).getId(), ShowCategoryActivity.menuSelected);
                                            }
                                        });
                                    }



                                }

                            }


                        }
                    });
                    // Categories are laid out in a single horizontal row; as with the video list,
                    // only setAdapter is posted to the main thread.
                    categoryList.setHasFixedSize(true);
                    categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                categoryList.setAdapter(categoryAdapter);
                            }
                        });
                    }
                } else {
                    // A reply whose "data" array is empty hides the video area and leaves the
                    // category list and trendingCategoryId as they were.
                    videoAvailableLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * find views of the video details dialog
     * @param dialog dialog
     */
    private void init(Dialog dialog) {
        TextView videoName = dialog.findViewById(R.id.video_name);
        TextView sharesTxt = dialog.findViewById(R.id.shares_txt);
        TextView likesTxt = dialog.findViewById(R.id.likes_txt);
        TextView viewsTxt = dialog.findViewById(R.id.views_txt);
        TextView downloadTxt = dialog.findViewById(R.id.download_txt);
        TextView useNowTxt = dialog.findViewById(R.id.use_now_txt);
        LinearLayout shareVideo = dialog.findViewById(R.id.shareVideo);
        LinearLayout useNow = dialog.findViewById(R.id.use_now);
        ImageView videoThumb = dialog.findViewById(R.id.video_thumb);
        ImageView playImg = dialog.findViewById(R.id.playImg);
    }

    public LinearLayout adView;


    /**
     * inilized xml object
     * @param view view
     */
    private void init(View view) {
        // All four views come from the fragment_home layout; each later handler assumes these
        // fields are set.
        categoryList = view.findViewById(R.id.category_list);
        videoList = view.findViewById(R.id.video_list);
        videoAvailableLayout = view.findViewById(R.id.video_available);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    /**
     * Stores the menu name in the static field read by the click handler's sort, so later category
     * taps use the new order. Assumes categories are loaded, since get(pos) throws
     * IndexOutOfBoundsException on an empty list.
     */
    public void selectMenu(String name) {
        ShowCategoryActivity.menuSelected=name;
        // Only when the first category is selected and it is the trending one is the list rebound
        // locally after a delay; every other case requests the current category's videos from the
        // server with the new menu name.
        if (pos == 0) {
            if (Glob.categoryModelArrayList.get(0).getId().equals(trendingCategoryId)){



                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);
                        videoList.setHasFixedSize(true);
                        videoList.setItemAnimator(new DefaultItemAnimator());
                        layoutManager = new LinearLayoutManager(getActivity());
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(videoAdapter);
                    }
                }, 1000);

                refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh for the trending category rebinds the same trending list and
                        // stops the spinner right away, with no request.
                        videoAdapter = new VideoAdapter(getActivity(),Glob.videoModelArrayListTrending);
                        videoList.setHasFixedSize(true);
                        videoList.setItemAnimator(new DefaultItemAnimator());
                        layoutManager = new LinearLayoutManager(getActivity());
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(videoAdapter);
                        refreshLayout.setRefreshing(false);
                    }
                });

            }else {
                callApiVideo(Glob.categoryModelArrayList.get(pos).getId(), name);
            }
        } else {
            callApiVideo(Glob.categoryModelArrayList.get(pos).getId(), name);
        }

    }

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout2;




}

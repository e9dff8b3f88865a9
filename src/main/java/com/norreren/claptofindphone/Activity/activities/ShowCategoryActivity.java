/*
 * Hosts a home screen with a bottom bar that swaps the home, favourite and creation fragments into
 * R.id.main_fragment. It also has a search box with a filtered hint list, a search-results list,
 * and a popup menu that reorders the shared trending list. On create, a background thread fetches
 * every video and writes the raw response to preferences. Parsing it back fills
 * Glob.videoModelArrayListAll, Glob.videoModelArrayListTrending (items whose featured is "1") and
 * hintNames. Typing filters hintNames into the hint list. The keyboard search action runs a name
 * search the same way: fetch, store under its own preference key, parse into searchVideos, and
 * show in searchVideoList.
 */
package com.norreren.claptofindphone.Activity.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norreren.claptofindphone.Activity.CallApi.GetVideos;
import com.norreren.claptofindphone.Activity.CallApi.SearchVideoByName;
import com.norreren.claptofindphone.Activity.adapters.SearchHintAdapter;
import com.norreren.claptofindphone.Activity.adapters.SearchVideoAdapter;
import com.norreren.claptofindphone.Activity.database.TemplateDatabaseHelper;
import com.norreren.claptofindphone.Activity.fragments.CreationFragment;
import com.norreren.claptofindphone.Activity.fragments.FavouriteFragment;
import com.norreren.claptofindphone.Activity.fragments.HomeFragment;
import com.norreren.claptofindphone.Activity.interfaces.DrawableClickListener;
import com.norreren.claptofindphone.Activity.interfaces.PositionClickListener;
import com.norreren.claptofindphone.Activity.interfaces.ResultCallBack;
import com.norreren.claptofindphone.Activity.model.VideoModel;
import com.norreren.claptofindphone.Activity.utils.CustomEditText;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Activity.utils.LangaugeStore;
import com.norreren.claptofindphone.Activity.utils.MyBounceInterpolator;
import com.norreren.claptofindphone.Activity.utils.PreferencesUtils;
import com.norreren.claptofindphone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the home, favourite, creation and menu buttons and the
 * main frame, all of which are routed through onClick below.
 */
public class ShowCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    public HomeFragment fragment;
    public SearchVideoAdapter searchVideoAdapter;
    /**
     * Filled only by jsonSearchResponceVideo and cleared only when a new non-empty result arrives,
     * so an empty or failed search leaves the previous results in place.
     */
    public ArrayList<VideoModel> searchVideos = new ArrayList();
    public RecyclerView searchVideoList;
    /**
     * The source list for filter(). It is filled while parsing all videos and emptied on a tab
     * switch or a main-frame tap. filter() refills it from Glob.videoModelArrayListAll whenever it
     * is empty.
     */
    public ArrayList<String> hintNames = new ArrayList<>();

    @Override
    public void attachBaseContext(Context base) {
        // The locale-adjusted context is installed before any resource lookup, so every string and
        // layout this activity loads follows the locale that LangaugeStore supplies.
        super.attachBaseContext(LangaugeStore.updateBaseContextLocale(base));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // drawerLayout is assigned in init(); the drawer is locked closed in clickEvent(), and
        // this closes it if it is open as the activity goes away.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public String token;
    public LinearLayout searchContainer;
    public ImageView homeButton;
    public FrameLayout mainFrame;
    public ImageView favouriteButton;
    public ImageView menuButton;
    public LinearLayout fragmentContainer;
    public LinearLayoutManager searchLayoutManager;
    public ImageView creationButton, backButton, backArrow;
    public TextView homeText, favouriteText, creation_txt;
    public DrawerLayout drawerLayout;
    public SharedPreferences sp;
    /**
     * Index into the popup menu's items, set to 0, 1 or 2 by the latest, popular and random
     * choices. popup() checks getItem(menuIndex), so these values must match the item order in
     * R.menu.main_menu.
     */
    public int menuIndex = 0;
    /**
     * Static, so the last sort choice is shared by every instance of this activity. It is passed
     * to HomeFragment.selectMenu on each menu choice.
     */
    public static String menuSelected = "latest";
    /**
     * Replaced by filter(), so it always refers to the adapter last attached to the hint list.
     */
    public SearchHintAdapter hintAdapter;
    public FragmentManager fragmentManager;
    public CustomEditText searchEditText;
    public String selectedHint;
    public RecyclerView hintList;
    /**
     * Rebuilt as a new list on each filter() call; the hint adapter created in that call indexes
     * this list by click position.
     */
    public ArrayList<String> filteredHints;
    public PreferencesUtils preferences;
    public FirebaseRemoteConfig remoteConfig;
    public FragmentTransaction transaction;
    public VideoModel currentVideo;


    @SuppressLint("WrongConstant")
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawer_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        preferences = PreferencesUtils.getInstance(this);
        // Read once here; both API calls use this value, so a token changed in preferences later
        // is not seen until the activity is recreated.
        token = preferences.getPrefString(PreferencesUtils.TOKEN_STR);

        new TemplateDatabaseHelper(ShowCategoryActivity.this);
        // init() must run before clickEvent(), which registers listeners on the views init() looks
        // up; reversing them would call methods on null fields.
        init();

        RelativeLayout loutAdView = findViewById(R.id.ll_Ad_Progress);
        sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        clickEvent();

        PreferenceManager.getDefaultSharedPreferences(ShowCategoryActivity.this);

        // Fetches page "1" of category "All" asynchronously. The hint list and the Glob lists stay
        // as they were until the response has been parsed.
        callApiForAllVideoSearch("1", "All");

    }

    /**
     * Plays the bounce animation on the given view, with its interpolator replaced by a
     * MyBounceInterpolator built from the two fixed arguments; each bottom-bar tab calls it on its
     * own button.
     */
    public void didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(ShowCategoryActivity.this, R.anim.bounce);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    @SuppressLint("WrongConstant")
    private void init() {
        homeButton = findViewById(R.id.home);
        favouriteButton = findViewById(R.id.favourite);
        fragmentContainer = findViewById(R.id.linearFragment);
        menuButton = findViewById(R.id.menu);
        creation_txt = findViewById(R.id.creation_txt);
        backButton = findViewById(R.id.back);
        creationButton = findViewById(R.id.creation);
        drawerLayout = findViewById(R.id.drawer_layout);
        searchContainer = findViewById(R.id.searchLinear);
        searchEditText = findViewById(R.id.editText);
        searchVideoList = findViewById(R.id.searchVideoList);
        hintList = findViewById(R.id.recyclerView);
        mainFrame = findViewById(R.id.mainFrameLayout);
        homeText = findViewById(R.id.home_txt);
        favouriteText = findViewById(R.id.favourite_txt);
        backArrow = findViewById(R.id.mainBackArrow);
        // Delegates to onBackPressed(), so the arrow first leaves search results if they are
        // showing, and only otherwise performs the default back action.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    private void clickEvent() {
        homeButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        mainFrame.setOnClickListener(this);
        // Locked closed, so the drawer cannot be swiped open from this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        hintList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShowCategoryActivity.this, RecyclerView.VERTICAL, false);
        hintList.setLayoutManager(layoutManager);
        // This first adapter is bound to hintNames itself, so its clicks index hintNames. The
        // first text change replaces it with one bound to filteredHints.
        hintAdapter = new SearchHintAdapter(hintNames, new PositionClickListener() {
            @Override
            public void itemClicked(int position) {
                selectedHint = hintNames.get(position);
                searchEditText.setText(selectedHint);
                // Puts the cursor after the chosen hint. setText also fires the TextWatcher, which
                // shows the hint list again and filters with the chosen name.
                searchEditText.setSelection(searchEditText.getText().length());
            }
        });
        hintList.setAdapter(hintAdapter);

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch shows the cursor and keyboard and both icons. The listener returns
                // false except on a close tap, so the field still handles the touch normally.
                searchEditText.setCursorVisible(true);
                searchEditText.setFocusable(true);

                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                // The close icon is set as the end drawable, which getCompoundDrawables() reports
                // at index 2 (left, top, right, bottom) in a left-to-right layout; the check below
                // reads it there.
                searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search, 0, R.drawable.ic_close, 0);

                // A tap released over the trailing close icon clears the search text
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with getRight() 1000 and a close icon 48 wide, an ACTION_UP at raw
                    // X 960 is at or past 952, so the text is cleared. An ACTION_UP at raw X 900
                    // falls through to normal handling.
                    if (motionEvent.getRawX() >= (searchEditText.getRight() - searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                        searchEditText.getText().clear();
                        hintList.setVisibility(View.GONE);
                        // Returning true consumes the release, so the field does not also act on
                        // the tap.
                        return true;
                    }
                }
                return false;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                searchVisibility(view);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; any other action returns false and gets the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Switches to the results layout before the request is sent, so the list shows
                    // whatever adapter it had until the new results are attached.
                    searchLayoutVideo();
                    String name = searchEditText.getText().toString();
                    // The text is sent as typed, including an empty string; no trimming or length
                    // check happens first.
                    callApiSearchVideo(name);
                    return true;
                }
                return false;
            }
        });

        searchEditText.setDrawableClickListener(new DrawableClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // The RIGHT case drops the close icon and clears the text. Clearing fires
                        // the TextWatcher, which shows the hint list and filters with the empty
                        // string, so every hint is listed.
                        searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
                        searchEditText.getText().clear();

                        break;
                    default:
                        break;
                }
            }

        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Any change, clearing included, makes the hint list visible. Callers that want it
                // hidden after a clear must hide it after the clear.
                hintList.setVisibility(View.VISIBLE);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit. An empty string matches every hint, so clearing the box
                // lists all names.
                filter(editable.toString());
            }
        });

    }

    @SuppressLint("WrongConstant")
    private void searchLayoutVideo() {
        searchVideoList.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.GONE);
        hintList.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    private void searchVisibility(View view) {
        // Clearing fires the TextWatcher, which makes the hint list visible. Hiding it on the next
        // line must therefore come after the clear, or the hints would stay on screen.
        searchEditText.getText().clear();
        hintList.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        backArrow.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        searchVideoList.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        searchEditText.setCursorVisible(false);
        // The passed view supplies only the context and window token for hiding the keyboard; any
        // visible view of this window works.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Opens the given URL with ACTION_VIEW in a new task; Uri.parse accepts any string, and what
     * opens depends on which app handles the URI.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                // Leaves any search state first, then shows the search bar, which only the home
                // tab displays.
                searchVisibility(view);
                searchContainer.setVisibility(View.VISIBLE);
                didTapButton(homeButton);
                // The selected tab is made unclickable and the other two clickable again, so
                // tapping the current tab does not replace its fragment with a fresh one.
                homeButton.setClickable(false);
                creationButton.setClickable(true);
                favouriteButton.setClickable(true);
                homeButton.setImageResource(R.drawable.ic_home_select);
                creationButton.setImageResource(R.drawable.ic_download_ubselect);
                favouriteButton.setImageResource(R.drawable.ic_fav_unselect);
                homeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                favouriteText.setTextColor(getResources().getColor(R.color.font_clr));
                creation_txt.setTextColor(getResources().getColor(R.color.font_clr));
                // A new HomeFragment replaces whatever is in main_fragment each time home is
                // chosen.
                showHomeFragment();
                break;
            case R.id.favourite:
                homeButton.setClickable(true);
                creationButton.setClickable(true);
                favouriteButton.setClickable(false);
                // Hints are dropped when leaving the home tab. Filtering takes them again from the
                // full video list.
                hintNames.clear();
                searchVisibility(view);
                // The favourite and creation tabs hide the search bar; only home shows it again.
                searchContainer.setVisibility(View.GONE);
                didTapButton(favouriteButton);
                homeButton.setImageResource(R.drawable.ic_home);
                favouriteButton.setImageResource(R.drawable.ic_favourite_select);
                creationButton.setImageResource(R.drawable.ic_download_ubselect);
                creation_txt.setTextColor(getResources().getColor(R.color.font_clr));
                homeText.setTextColor(getResources().getColor(R.color.font_clr));
                favouriteText.setTextColor(getResources().getColor(R.color.colorPrimary));

                // fragmentManager and transaction are overwritten on every switch; each
                // transaction is committed right away and not kept for reuse.
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.main_fragment, new FavouriteFragment());
                transaction.commit();
                break;
            case R.id.creation:
                homeButton.setClickable(true);
                creationButton.setClickable(false);
                favouriteButton.setClickable(true);
                hintNames.clear();
                searchVisibility(view);
                searchContainer.setVisibility(View.GONE);
                didTapButton(creationButton);
                homeButton.setImageResource(R.drawable.ic_home);
                favouriteButton.setImageResource(R.drawable.ic_fav_unselect);
                creationButton.setImageResource(R.drawable.ic_download);
                homeText.setTextColor(getResources().getColor(R.color.font_clr));
                favouriteText.setTextColor(getResources().getColor(R.color.font_clr));
                creation_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
                creation_txt.setTextColor(getResources().getColor(R.color.colorPrimary));

                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.main_fragment, new CreationFragment());
                transaction.commit();
                break;
            case R.id.menu:
                popup();
                break;
            case R.id.mainFrameLayout:
                // A tap on the main frame hides the hints and empties hintNames. The next filter()
                // refills them from the full video list.
                hintNames.clear();
                hintList.setVisibility(View.GONE);
                break;
        }
    }

    private void showHomeFragment() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, new HomeFragment());
        transaction.commit();
    }

    private void popup() {
        PopupMenu popupMenu = new PopupMenu(this, menuButton, Gravity.NO_GRAVITY);
        popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
        // Checks the item at menuIndex, so the popup shows the last choice. It starts at 0, which
        // is latest.
        popupMenu.getMenu().getItem(menuIndex).setChecked(true);
        // Whatever fragment is in main_fragment is cast to HomeFragment when the popup opens; each
        // choice below calls selectMenu on that reference.
        fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint({"WrongConstant", "NewApi"})
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.latest:
                        menuIndex = 0;
                        menuSelected = "latest";
                        // selectMenu is called before the trending list is re-sorted, so the call
                        // sees the list still in its previous order.
                        fragment.selectMenu(menuSelected);

                        // Ids are compared as numbers, highest (newest) first.
                        Collections.sort(Glob.videoModelArrayListTrending, new Comparator<VideoModel>() {
                            public int compare(VideoModel o1, VideoModel o2) {
                                // Ids are parsed as decimal integers. Example: "9" and "10" sort
                                // as 10 then 9, not in string order. A non-numeric id throws
                                // NumberFormatException from the comparator.
                                return Integer.valueOf(o2.getId()).compareTo(Integer.valueOf(o1.getId()));
                            }
                        });
                        return true;
                    case R.id.popular:
                        menuIndex = 1;
                        menuSelected = "popular";
                        fragment.selectMenu(menuSelected);

                        Collections.sort(Glob.videoModelArrayListTrending, new Comparator<VideoModel>() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public int compare(VideoModel o1, VideoModel o2) {
                                // Downloads are compared as numbers, highest first. Example: "120"
                                // comes before "45", although "45" sorts first as a string.
                                Integer s1 = Integer.valueOf(o1.getDownloads());
                                Integer s2 = Integer.valueOf(o2.getDownloads());
                                return s2.compareTo(s1);
                            }
                        });
                        return true;
                    case R.id.random:
                        menuIndex = 2;
                        menuSelected = "random";
                        fragment.selectMenu(menuSelected);
                        // Reorders the shared list in place, giving a different order on each
                        // choice.
                        Collections.shuffle(Glob.videoModelArrayListTrending);
                        return true;
                    default:
                        // Any other item falls back to the activity's own options handling.
                        return ShowCategoryActivity.super.onOptionsItemSelected(item);
                }
            }
        });
        popupMenu.show();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, which makes this false. A
        // network that is still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


    /**
     * Case-insensitive substring match against all loaded hint names. Empty text matches every
     * name. Hints dropped by a tap or a tab are taken again from the full video list.
     */
    private void filter(String text) {
        // A fresh list on each call, so the adapter from the previous call keeps the list it was
        // given.
        filteredHints = new ArrayList<>();
        if (hintNames.isEmpty()) {
            // Refills from the full video list only when hintNames is empty, for example after a
            // tab switch or main-frame tap. Names appear in the order the videos were parsed.
            for (VideoModel video : Glob.videoModelArrayListAll) hintNames.add(video.getName());
        }

        for (String item : hintNames) {
            // Both sides are lower-cased, so the text "Cat" matches "Wildcat" and "CATS", but not
            // "Ca t".
            if (item.toLowerCase().contains(text.toLowerCase())) {
                filteredHints.add(item);
            }
        }
        // The current adapter is given the new list first, and then replaced below by a new
        // adapter over the same list, which is the one that handles clicks from then on.
        hintAdapter.filterList(filteredHints);

        hintList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShowCategoryActivity.this, RecyclerView.VERTICAL, false);
        hintList.setLayoutManager(layoutManager);
        hintAdapter = new SearchHintAdapter(filteredHints, new PositionClickListener() {
            @Override
            public void itemClicked(int position) {
                // The position indexes the filteredHints from the call that built this adapter,
                // which is the list the adapter displays.
                selectedHint = filteredHints.get(position);
                searchEditText.setText(selectedHint);
                searchEditText.setSelection(searchEditText.getText().length());
            }
        });
        hintList.setAdapter(hintAdapter);
    }

    @SuppressLint({"WrongConstant", "NewApi", "MissingPermission"})
    @Override
    public void onBackPressed() {
        // While results are showing, back restores the same state as searchVisibility() and also
        // resets the field to the search icon alone. Otherwise it performs the default back
        // action.
        if (searchVideoList.getVisibility() == View.VISIBLE) {
            // As in searchVisibility(), the clear re-shows the hint list through the TextWatcher,
            // so the hide on the next line must follow it.
            searchEditText.getText().clear();
            hintList.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            backArrow.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            searchVideoList.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            searchEditText.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
        } else {
            super.onBackPressed();
        }
    }

    private void callApiForAllVideoSearch(String pageNo, String strCatg) {
        final Runnable runnable = new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // The request starts from a new thread. onSuccess runs on whatever thread
                // GetVideos calls it from.
                GetVideos.callPost(token, pageNo, strCatg, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw response is written to preferences first;
                        // jsonResponceForAllVideoSearch() reads it back from that key rather than
                        // taking it as an argument.
                        preferences.setPrefString(PreferencesUtils.SEARCH_VIDOE_ALL_STR, result);
                        // Connectivity is checked only after a response has arrived. When offline,
                        // the response is stored but not parsed, and a no-internet toast is shown
                        // instead.
                        if (isOnline()) {
                            jsonResponceForAllVideoSearch();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {

                    }
                }, getApplicationContext());
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void jsonResponceForAllVideoSearch() {
        String response = preferences.getPrefString(PreferencesUtils.SEARCH_VIDOE_ALL_STR);
        // A missing or empty stored response shows the no-video toast and leaves every list
        // unchanged.
        if (!TextUtils.isEmpty(response)) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // The response must be a JSON object with a "data" array. Anything else throws
                // JSONException, which is caught below and leaves the lists untouched.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray.length() != 0) {

                    // Lists are cleared only once a non-empty array is confirmed. A missing field
                    // in a later item throws mid-loop and leaves them holding only the items
                    // parsed so far.
                    Glob.videoModelArrayListAll.clear();
                    Glob.videoModelArrayListTrending.clear();
                    hintNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        String shares = object.getString("shares");
                        String likes = object.getString("likes");
                        String downloads = object.getString("downloads");
                        String thumb = object.getString("thumb");
                        // Thumb, url and bg_url are relative paths joined directly to Glob.IMG_URL
                        // with no separator added. Example: "a.jpg" becomes IMG_URL followed by
                        // "a.jpg".
                        String thumbPath = Glob.IMG_URL + thumb;
                        String url = object.getString("url");
                        String path = Glob.IMG_URL + url;


                        String views = object.getString("views");
                        String bg_url = object.getString("bg_url");
                        String bg_Path = Glob.IMG_URL + bg_url;
                        String featured = object.getString("featured");
                        String cat = object.getString("cat");
                        // The last parsed item stays in currentVideo after the loop.
                        currentVideo = new VideoModel(id, name, likes, shares, downloads, thumbPath, path, views, bg_Path, featured, cat);
                        Glob.videoModelArrayListAll.add(currentVideo);
                        hintNames.add(name);

                        // Only the exact string "1" marks a video as trending; any other value,
                        // such as "true" or "01", leaves it out.
                        if (currentVideo.getFeatured().equals("1")) {
                            Glob.videoModelArrayListTrending.add(currentVideo);
                        }
                    }

                    // Gives the trending list its initial order, the same numeric id order, highest
                    // first, that the "latest" menu item uses. The two comparators must stay in step.
                    Collections.sort(Glob.videoModelArrayListTrending, new Comparator<VideoModel>() {
                        @Override
                        public int compare(VideoModel lhs, VideoModel rhs) {
                            return Integer.valueOf(rhs.getId()).compareTo(Integer.valueOf(lhs.getId()));
                        }
                    });
                } else {
                    // A "data" array with zero items keeps the previous lists and shows the
                    // no-video toast.
                    Toast.makeText(getApplicationContext(), R.string.no_video, Toast.LENGTH_SHORT).show();
                }
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), R.string.no_video, Toast.LENGTH_SHORT).show();
        }
    }

    private void callApiSearchVideo(String strName) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Same pattern as the all-videos call: the name search runs from a new thread,
                // stores its response under SEARCH_VIDOE_STR, and is parsed only when online.
                SearchVideoByName.callPost(token, strName, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        preferences.setPrefString(PreferencesUtils.SEARCH_VIDOE_STR, result);

                        if (isOnline()) {
                            jsonSearchResponceVideo();
                        } else {
                            Toast.makeText(ShowCategoryActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {

                    }
                }, getApplicationContext());
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    @SuppressLint("WrongConstant")
    private void jsonSearchResponceVideo() {
        String response = preferences.getPrefString(PreferencesUtils.SEARCH_VIDOE_STR);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty "data" array leaves searchVideos and the attached adapter as they were
                // and shows the no-video toast.
                if (jsonArray.length() != 0) {
                    // Cleared only after the array is known to be non-empty. A missing field later
                    // in the loop throws and leaves searchVideos partly filled, with no new
                    // adapter attached.
                    searchVideos.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        String shares = object.getString("shares");
                        String likes = object.getString("likes");
                        String downloads = object.getString("downloads");
                        String thumb = object.getString("thumb");
                        String thumbPath = Glob.IMG_URL + thumb;
                        String url = object.getString("url");
                        String path = Glob.IMG_URL + url;
                        String views = object.getString("views");
                        String bg_url = object.getString("bg_url");
                        String bg_Path = Glob.IMG_URL + bg_url;
                        String featured = object.getString("featured");
                        String cat = object.getString("cat");
                        VideoModel videoModel = new VideoModel(id, name, likes, shares, downloads, thumbPath, path, views, bg_Path, featured, cat);
                        searchVideos.add(videoModel);
                    }
                    // A new adapter and layout manager are built on every successful search. Only
                    // attaching the adapter is posted to the UI thread, so the results list is
                    // swapped in one step.
                    searchVideoAdapter = new SearchVideoAdapter(this, searchVideos);
                    searchVideoList.setHasFixedSize(true);
                    searchLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                    searchVideoList.setLayoutManager(searchLayoutManager);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchVideoList.setAdapter(searchVideoAdapter);
                        }
                    });

                } else {
                    Toast.makeText(this, R.string.no_video, Toast.LENGTH_SHORT).show();
                }

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShowCategoryActivity.this, R.string.no_video, Toast.LENGTH_SHORT).show();
        }

    }

}

/*
 * Runs the video browser against the local server: category list, trending and per-category
 * videos, the sort popup, search with hints, and count formatting. Before each test, `setUp`
 * clears Glob's static lists and sort choice, builds ShowCategoryActivity, and waits until the
 * categories, four trending videos and eight hints have arrived. The helpers lay out RecyclerViews
 * so their holders exist, and read the adapter's models to compare ids in display order.
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreren.claptofindphone.Activity.activities.ShowCategoryActivity;
import com.norreren.claptofindphone.Activity.adapters.CategoryAdapter;
import com.norreren.claptofindphone.Activity.adapters.VideoAdapter;
import com.norreren.claptofindphone.Activity.fragments.HomeFragment;
import com.norreren.claptofindphone.Activity.model.VideoModel;
import com.norreren.claptofindphone.Activity.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video browser against the backend stand-in: browse, sort, search, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoBrowserTest {
    /**
     * Both are rebuilt for every test, in setUp.
     */
    private ShowCategoryActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // These lists and menuSelected are static, so they are reset to keep counts such as the
        // four trending videos to this load alone.
        Glob.categoryModelArrayList.clear();
        Glob.videoModelArrayList.clear();
        Glob.videoModelArrayListAll.clear();
        Glob.videoModelArrayListTrending.clear();
        ShowCategoryActivity.menuSelected = "latest";
        activity = Robolectric.buildActivity(ShowCategoryActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // Categories and the trending videos (bound after 1 s) are in.
        Backend.waitFor(() -> home.videoList.getAdapter() != null && Glob.videoModelArrayListTrending.size() == 4
                && home.categoryList.getAdapter() != null && activity.hintNames.size() == 8);
    }

    @Test
    public void browseShowsCategoriesTrendingAndCategoryVideos() throws Exception {
        // Trending comes first, then the server's categories, with the selected one tinted in the
        // primary color.
        assertEquals(Arrays.asList("Trending", "Funny", "Love", "Nature"), categoryNames());
        assertEquals(color(R.color.colorPrimary), category(0).nameText.getCurrentTextColor());
        // Trending: the featured videos, ids descending as numbers.
        assertEquals(Arrays.asList("10", "7", "5", "3"), shownIds());

        // A tap sorts "latest" by id as a number, highest first.
        category(1).categoryLayout.performClick();
        idle();
        assertEquals(Arrays.asList("10", "9", "6", "3"), shownIds());
        assertEquals(color(R.color.colorPrimary), category(1).nameText.getCurrentTextColor());
        assertEquals(color(R.color.black), category(0).nameText.getCurrentTextColor());
        // Position 3 is the last card; views show as a formatted count and likes as the plain
        // number.
        VideoAdapter.MyViewHolder card = (VideoAdapter.MyViewHolder) holder(home.videoList, 3);
        assertEquals("Funny Cat", card.videoNameText.getText().toString());
        assertEquals("1.2K+", card.viewsText.getText().toString());
        assertEquals("310", card.likesText.getText().toString());

        // Pulling down reloads from the server, in the same order, into a new adapter.
        RecyclerView.Adapter<?> before = home.videoList.getAdapter();
        pullToRefresh();
        Backend.waitFor(() -> home.videoList.getAdapter() != before && shownIds().equals(Arrays.asList("10", "9", "6", "3")));
        assertTrue(!home.refreshLayout.isRefreshing());
    }

    @Test
    public void sortMenuReordersAndIsKept() throws Exception {
        ListView menu = openMenu();
        assertEquals("Latest", item(menu, 0).getTitle().toString());
        assertEquals("Popular", item(menu, 1).getTitle().toString());
        assertEquals("Random", item(menu, 2).getTitle().toString());
        assertTrue(item(menu, 0).isChecked());
        // On Trending the popup reorders the featured videos itself: downloads highest first.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("10", "3", "5", "7"), shownIds());

        // Kept for a later category tap, which sorts by downloads too.
        category(1).categoryLayout.performClick();
        // The kept Popular choice sorts this category by downloads as well, and the reopened menu
        // shows it checked.
        assertEquals(Arrays.asList("10", "6", "3", "9"), shownIds());
        menu = openMenu();
        assertTrue(item(menu, 1).isChecked());

        // On another category the popup asks the server, which orders "latest" by id as a number.
        menu.performItemClick(null, 0, 0);
        Backend.waitFor(() -> shownIds().equals(Arrays.asList("10", "9", "6", "3")));
        assertEquals("latest", ShowCategoryActivity.menuSelected);
    }

    @Test
    public void searchShowsHintsResultsAndGoesBack() throws Exception {
        // "fun" matches three hints; the second holder is the "Funny Dog" row, and tapping it
        // copies its text into the box.
        activity.searchEditText.setText("fun");
        idle();
        assertEquals(View.VISIBLE, activity.hintList.getVisibility());
        assertEquals(3, activity.hintList.getAdapter().getItemCount());
        TextView hint = (TextView) holder(activity.hintList, 1).itemView;
        assertEquals("Funny Dog", hint.getText().toString());
        hint.performClick();
        assertEquals("Funny Dog", activity.searchEditText.getText().toString());

        // The search action swaps the fragment container for the results list at once, before the
        // response arrives; the only result is id 9.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.searchVideoList.getVisibility());
        assertEquals(View.GONE, activity.fragmentContainer.getVisibility());
        Backend.waitFor(() -> activity.searchVideoList.getAdapter() != null);
        assertEquals("9", activity.searchVideos.get(0).getId());
        assertEquals(1, activity.searchVideoList.getAdapter().getItemCount());

        // System back hides the results, restores the container and empties the box; the back
        // button at 769 does the same.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.searchVideoList.getVisibility());
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());
        assertEquals("", activity.searchEditText.getText().toString());

        activity.searchEditText.setText("love");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> activity.searchVideos.size() == 2);
        activity.backButton.performClick();
        assertEquals(View.GONE, activity.searchVideoList.getVisibility());
        assertEquals(View.VISIBLE, activity.fragmentContainer.getVisibility());

        // The close icon at the box's right end clears it and hides the hints.
        activity.searchEditText.setText("love");
        // A single ACTION_UP one pixel inside the right edge, 5 px down, lands on the close icon.
        long now = SystemClock.uptimeMillis();
        activity.searchEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                activity.searchEditText.getRight() - 1, 5, 0));
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(View.GONE, activity.hintList.getVisibility());
    }

    @Test
    public void emptyDataKeepsPreviousResults() throws Exception {
        // A search with no data shows the no-video toast and leaves both the three earlier results
        // and their adapter object in place.
        activity.searchEditText.setText("funny");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> activity.searchVideos.size() == 3);
        RecyclerView.Adapter<?> results = activity.searchVideoList.getAdapter();

        activity.searchEditText.setText("nothing like this");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> activity.getString(R.string.no_video).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.searchVideos.size());
        assertEquals(results, activity.searchVideoList.getAdapter());
    }

    @Test
    public void convertKeyKeepsOneTruncatedDecimalBelowTenUnits() {
        // Below 1000 the number shows as is. 1999 shows "1.9K+" because the decimal is cut, not
        // rounded. 15300 shows "15K+" with no decimal at ten units or more. 999999 stays "999K+",
        // and negatives keep their sign.
        assertEquals("999", Glob.formatCount(999));
        assertEquals("1K+", Glob.formatCount(1000));
        assertEquals("1.9K+", Glob.formatCount(1999));
        assertEquals("15K+", Glob.formatCount(15300));
        assertEquals("999K+", Glob.formatCount(999_999));
        assertEquals("2.5M+", Glob.formatCount(2_500_000));
        assertEquals("-1.2K+", Glob.formatCount(-1234));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView binds rows only after measure and layout; 4000 px of height fits every row,
     * so a holder exists for each position instead of null.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private CategoryAdapter.MyViewHolder category(int position) {
        return (CategoryAdapter.MyViewHolder) holder(home.categoryList, position);
    }

    private List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.categoryList.getAdapter().getItemCount(); i++) {
            names.add(category(i).nameText.getText().toString());
        }
        return names;
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Ids come from the adapter's model list, so rows that are not laid out still count.
        for (VideoModel video : ((VideoAdapter) home.videoList.getAdapter()).videoModels) {
            ids.add(video.getId());
        }
        return ids;
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private ListView openMenu() {
        activity.menuButton.performClick();
        idle();
        // The popup's content view is the ListView of menu items, and its adapter items are the
        // MenuItems themselves.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static android.view.MenuItem item(ListView menu, int position) {
        return (android.view.MenuItem) menu.getAdapter().getItem(position);
    }

    /** A finger pulls the list down well past the refresh distance and lets go. */
    private void pullToRefresh() throws Exception {
        View layout = home.refreshLayout;
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // The finger moves 590 px down in 60 ms, far past the distance that triggers a refresh.
        int[] ys = {10, 60, 200, 400, 600};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        // The spinner then settles; its end starts the refresh. Robolectric's simulated view
        // animations skip View.onAnimationEnd, so it is called here.
        ViewGroup group = (ViewGroup) layout;
        // The spinner is whichever child is not the video list.
        View spinner = group.getChildAt(0) == home.videoList ? group.getChildAt(1) : group.getChildAt(0);
        // View.onAnimationEnd is protected, so it is reached through reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }
}

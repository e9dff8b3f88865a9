/*
 * Drives the video screen through Robolectric by tapping play, like, use-now and share on its
 * cards, its favourites tab and its downloads grid. It then checks the intents that were started,
 * the labels and counters on the cards, the wallet points in Last_Pref, the favourite and template
 * tables and the .mp4 files in DIR. Every test starts in setUp with 30 points and empty shared
 * video lists, and calls open() to build the screen. Results that come from a background request
 * are awaited with Backend.waitFor. Main-thread work runs only when idle() or idleFor() drains the
 * main looper, so every click is followed by idle().
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreren.claptofindphone.Activity.activities.PlayingScreenActivity;
import com.norreren.claptofindphone.Activity.activities.ShowCategoryActivity;
import com.norreren.claptofindphone.Activity.database.FavouriteDatabaseHelper;
import com.norreren.claptofindphone.Activity.database.TemplateDatabaseHelper;
import com.norreren.claptofindphone.Activity.utils.Glob;
import com.norreren.claptofindphone.Last_widget.Last_Pref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The video cards' jobs on the video screen against the backend stand-in. External storage is put at
 * /storage/emulated/0, where the cards look for downloads, as on a device. The Trending list the
 * screen opens with holds videos 10, 7, 5, 3 in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCardsTest {
    /**
     * The folder the cards download into and the downloads tab lists, under the external storage
     * root set in setUp; tearDown empties and removes it.
     */
    static final File DIR = new File("/storage/emulated/0/" + Glob.app_name);
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); tests read its views and, through its shadow, the activities it started.
     */
    ShowCategoryActivity activity;

    @Before
    public void setUp() {
        // Each test starts the backend before any screen is built, so the first list request of
        // open() has a server to reach.
        Backend.start();
        // Points external storage at the same root that DIR is built on, so the files the app
        // writes and the files the test checks are the same.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        // These lists are static on Glob, so they are emptied here to keep one test's videos out
        // of the next.
        Glob.videoModelArrayListAll.clear();
        Glob.videoModelArrayListTrending.clear();
        // 30 is exactly the price Use now charges (30 → "00" in useNowDownloadsForThirtyPoints),
        // so each test starts just able to pay once.
        Last_Pref.editorString("point", "30");
    }

    @After
    public void tearDown() {
        // listFiles gives null when DIR was never made; the empty array keeps the loop from
        // failing then. Only plain files are deleted here.
        File[] files = DIR.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
        // Removes the folders only where they are empty, i.e. where the test made them.
        for (File d = DIR; d != null; d = d.getParentFile()) d.delete();
    }

    @Test
    public void playOpensPlayerCountsViewAndPaysOnceAfterFifteenSeconds() {
        // Row 1 of the Trending list is video 7.
        View card = row(open(), 1);
        // The backend count is read before the click, so the later wait checks for exactly one
        // increment.
        int views = count("7", "views");
        click(card, R.id.playImg);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Glob.IMG_URL + "video7.mp4", intent.getStringExtra("videoPath"));
        assertEquals("Love Letter", intent.getStringExtra("videoName"));
        // The card shows the new count at once, while the backend's count is raised by a
        // background request and is awaited on the next line.
        assertEquals(String.valueOf(views + 1), text(card, R.id.views_txt));
        Backend.waitFor(() -> count("7", "views") == views + 1);

        PlayingScreenActivity player = Robolectric.buildActivity(PlayingScreenActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(Glob.IMG_URL + "video7.mp4", shadowOf(video).getVideoPath());
        assertEquals("Love Letter", text(player.findViewById(android.R.id.content), R.id.videoName));
        // Calling the prepared listener by hand stands for the video becoming ready, which is when
        // the reward timer starts.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // idleFor moves the looper clock on. At 14 s nothing is paid yet; one more second reaches
        // 15 s and adds 20 points (30 → 50) and one watched video.
        idleFor(14);
        assertEquals("30", Last_Pref.getPoints());
        idleFor(1);
        assertEquals("50", Last_Pref.getPoints());
        assertEquals("1", Last_Pref.getVideoCount());
        assertEquals("You Win 20 points!", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.lst_tvwinpoint));
        // Prepared again (the surface came back): no second win in the same opening.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // 30 s after a second prepare is well past another 15 s, so an unchanged 50 shows the
        // reward is given once per opening.
        idleFor(30);
        assertEquals("50", Last_Pref.getPoints());
    }

    @Test
    public void leavingThePlayerEarlyEarnsNothing() {
        // The player is started straight from an intent with a local path, so no card or backend
        // request takes part.
        Intent intent = new Intent(app, PlayingScreenActivity.class).putExtra("videoPath", "/x.mp4").putExtra("videoName", "x");
        ActivityController<PlayingScreenActivity> player = Robolectric.buildActivity(PlayingScreenActivity.class, intent).setup();
        shadowOf((VideoView) player.get().findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(null);
        idleFor(14);
        // Leaving at 14 s and then idling 10 s more takes the clock to 24 s, past 15 s, so the
        // unchanged points show the timer stops with the screen.
        player.pause().stop().destroy();
        idleFor(10);
        assertEquals("30", Last_Pref.getPoints());
        assertEquals("0", Last_Pref.getVideoCount());
    }

    @Test
    public void likeStoresFavouriteAndCountsUnlikeRemovesIt() {
        View card = row(open(), 1);
        int likes = count("7", "likes");
        FavouriteDatabaseHelper favourites = new FavouriteDatabaseHelper(app);
        // The first tap likes video 7: it stores the id in the favourite table and raises the like
        // count on the card and on the backend. The second tap removes the row; the backend count
        // is not checked after unliking.
        click(card, R.id.favourite);
        assertEquals(Collections.singletonList("7"), favourites.getAllData());
        assertEquals(String.valueOf(likes + 1), text(card, R.id.likes_txt));
        Backend.waitFor(() -> count("7", "likes") == likes + 1);
        click(card, R.id.favourite);
        assertTrue(favourites.getAllData().isEmpty());
    }

    @Test
    public void useNowDownloadsForThirtyPoints() {
        // Storage permission must be granted first, otherwise Use now only shows a toast (see the
        // next test).
        grant();
        View card = row(open(), 1);
        int downloads = count("7", "downloads");
        click(card, R.id.use_now);
        // The dialog and the point cut appear on the click itself, before the download ends.
        assertEquals("30 Points Cut from your Wallet.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tvDescription));
        assertEquals("00", Last_Pref.getPoints());
        // The label turns to "Apply now" only after the download completes, so waiting for it also
        // waits for the file.
        Backend.waitFor(() -> "Apply now".equals(text(card, R.id.use_now_txt)));
        assertTrue(new File(DIR, "7.mp4").exists());
        assertEquals(String.valueOf(downloads + 1), text(card, R.id.download_txt));
        Backend.waitFor(() -> count("7", "downloads") == downloads + 1);
    }

    @Test
    public void useNowRefusesWithoutPermissionOrUnderThirtyPointsExceptOnSearchResults() {
        // 29 is one point short of the 30 that Use now needs.
        Last_Pref.editorString("point", "29");
        View card = row(open(), 1);
        // Without permission the click is refused on permission first, even though the points also
        // fall short.
        click(card, R.id.use_now);
        assertEquals(app.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast());
        grant();
        click(card, R.id.use_now);
        assertEquals("Please Earn at least 30 points for downloading video.", ShadowToast.getTextOfLatestToast());
        // A refused download leaves the template table empty.
        assertTrue(new TemplateDatabaseHelper(app).getAllTecmplate().isEmpty());

        TextView box = activity.findViewById(R.id.editText);
        box.setText("Funny Dog");
        // The search action fills searchVideoList. Its first hit for "Funny Dog" is video 9, which
        // downloads here even with 29 points and leaves the points at 29.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.searchVideoList);
        Backend.waitFor(() -> results.getChildCount() > 0);
        View result = row(results, 0);
        click(result, R.id.use_now);
        Backend.waitFor(() -> "Apply now".equals(text(result, R.id.use_now_txt)));
        assertTrue(new File(DIR, "9.mp4").exists());
        assertEquals("29", Last_Pref.getPoints());
    }

    @Test
    public void shareSendsDownloadedVideoOrDownloadsItFirst() throws Exception {
        grant();
        RecyclerView list = open();
        // 7.mp4 is made before the share, so row 1 already has its file and is shared at once
        // without a download.
        DIR.mkdirs();
        assertTrue(new File(DIR, "7.mp4").createNewFile());
        View card = row(list, 1);
        int shares = count("7", "shares");
        click(card, R.id.shareVideo);
        assertSent(shadowOf(activity).getNextStartedActivity(), "7.mp4");
        assertEquals(String.valueOf(shares + 1), text(card, R.id.shares_txt));
        Backend.waitFor(() -> count("7", "shares") == shares + 1);

        // Row 2 is video 5 and has no file, so sharing downloads it first. The share intent
        // arrives later, and peek waits without taking it off the queue.
        click(row(list, 2), R.id.shareVideo);
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertSent(shadowOf(activity).getNextStartedActivity(), "5.mp4");
        // The download behind that share cost 30 points as well (30 → "00").
        assertEquals("00", Last_Pref.getPoints());
    }

    @Test
    public void favouritesTabListsLikedVideosAndUnlikeRemovesRow() {
        FavouriteDatabaseHelper favourites = new FavouriteDatabaseHelper(app);
        // Favourite ids 3 and 7 make two rows. Row 0 is "Funny Cat" (video 3), and after unliking
        // it only "Love Letter" (video 7) is left.
        favourites.insert("3");
        favourites.insert("7");
        open();
        // Switching tabs posts its work, so idle() runs it before the list is read.
        activity.favouriteButton.performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.favourite_list);
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Funny Cat", text(row(list, 0), R.id.video_name));
        click(row(list, 0), R.id.favourite);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Love Letter", text(row(list, 0), R.id.video_name));
        assertEquals(Collections.singletonList("7"), favourites.getAllData());
    }

    @Test
    public void downloadsTabListsMp4FilesAndPlaysSharesAndDeletes() throws Exception {
        DIR.mkdirs();
        File older = new File(DIR, "3.mp4"), newer = new File(DIR, "7.mp4");
        // notes.txt is not .mp4, so the grid shows only two entries.
        for (File f : Arrays.asList(older, newer, new File(DIR, "notes.txt"))) assertTrue(f.createNewFile());
        // Sets a modification time far earlier than the newly made 7.mp4, and the test expects
        // 3.mp4 in the first cell.
        older.setLastModified(1_000_000L);
        open();
        activity.creationButton.performClick();
        idle();
        GridView grid = activity.findViewById(R.id.creation_list);
        Backend.waitFor(() -> grid.getChildCount() == 2);
        View row = grid.getChildAt(0);
        assertEquals("3.mp4", text(row, R.id.txtTitle));
        assertEquals("7.mp4", text(grid.getChildAt(1), R.id.txtTitle));

        click(row, R.id.iv_creationimage);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(older.getPath(), play.getStringExtra("videoPath"));
        assertEquals("3.mp4", play.getStringExtra("videoName"));
        click(row, R.id.ic_share_all);
        assertSent(shadowOf(activity).getNextStartedActivity(), "3.mp4");
        click(row, R.id.ic_share_wa);
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertSent(whatsApp, "3.mp4");
        // The WhatsApp share is the same send intent, limited to that package.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Delete removes the file itself, and the grid then refreshes to the one file left.
        click(row, R.id.ic_delete);
        assertFalse(older.exists());
        Backend.waitFor(() -> grid.getChildCount() == 1);
        assertEquals("7.mp4", text(grid.getChildAt(0), R.id.txtTitle));
    }

    @Test
    public void applyNowNeedsBothTemplateRowAndFile() throws Exception {
        TemplateDatabaseHelper templates = new TemplateDatabaseHelper(app);
        // Template rows 7 and 3 and files 7 and 5 give three cases. Video 7 has both (Apply now),
        // video 5 has only a file and video 3 has only a row (both Use now).
        templates.insert("7");
        templates.insert("3");
        DIR.mkdirs();
        assertTrue(new File(DIR, "7.mp4").createNewFile());
        assertTrue(new File(DIR, "5.mp4").createNewFile());
        grant();
        RecyclerView list = open();
        assertEquals("Apply now", text(row(list, 1), R.id.use_now_txt));
        assertEquals("Use now", text(row(list, 2), R.id.use_now_txt));
        assertEquals("Use now", text(row(list, 3), R.id.use_now_txt));
        // Apply now taken again neither downloads nor costs points.
        click(row(list, 1), R.id.use_now);
        // Still at 30 points, so the click on Apply now charged nothing.
        assertEquals("30", Last_Pref.getPoints());
    }

    /** An id left in the template table without its file, e.g. after a failed download. */
    @Test
    public void listedVideoWithoutItsFileIsDownloadedAgain() {
        TemplateDatabaseHelper templates = new TemplateDatabaseHelper(app);
        // All four ids are in the template table while no file exists, so each action below has to
        // download before it can use the video.
        for (String id : new String[]{"3", "5", "7", "9"}) templates.insert(id);
        FavouriteDatabaseHelper favourites = new FavouriteDatabaseHelper(app);
        favourites.insert("3");
        favourites.insert("7");
        grant();
        RecyclerView list = open();
        // Row 2 is video 5; its share waits for the download and then sends 5.mp4.
        click(row(list, 2), R.id.shareVideo);
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertSent(shadowOf(activity).getNextStartedActivity(), "5.mp4");

        TextView box = activity.findViewById(R.id.editText);
        box.setText("Funny Dog");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.searchVideoList);
        Backend.waitFor(() -> results.getChildCount() > 0);
        click(row(results, 0), R.id.use_now);
        // The download's file, not a label, is awaited here.
        Backend.waitFor(() -> new File(DIR, "9.mp4").exists());

        activity.favouriteButton.performClick();
        idle();
        RecyclerView favourite = activity.findViewById(R.id.favourite_list);
        Backend.waitFor(() -> favourite.getChildCount() == 2);
        // Row 0 of favourites is video 3 and row 1 is video 7; both are fetched again from the
        // favourites list as well.
        click(row(favourite, 0), R.id.use_now);
        Backend.waitFor(() -> new File(DIR, "3.mp4").exists());
        click(row(favourite, 1), R.id.shareVideo);
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertSent(shadowOf(activity).getNextStartedActivity(), "7.mp4");
    }

    @Test
    public void failedDownloadStaysOnUseNowAndCountsNothing() {
        // Adds a folder to the media address so every video request fails. Points go to 60 so that
        // paying is never the reason for a refusal.
        Glob.IMG_URL += "missing/";
        Last_Pref.editorString("point", "60");
        grant();
        RecyclerView list = open();
        String failed = app.getString(R.string.something_wrong);
        // Both actions are tried on the same card: Use now, and share, which downloads first when
        // the file is missing.
        for (int id : new int[]{R.id.use_now, R.id.shareVideo}) {
            View card = row(list, 1);
            String downloads = text(card, R.id.download_txt);
            // Clearing the toasts makes the wait below match only the failure toast of this click.
            ShadowToast.reset();
            click(card, id);
            Backend.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // After a failure the card looks as it did before: Use now still shown and enabled,
            // the download count unchanged and no file written.
            assertEquals("Use now", text(card, R.id.use_now_txt));
            assertTrue(card.findViewById(R.id.use_now).isEnabled());
            assertEquals(downloads, text(card, R.id.download_txt));
            assertFalse(new File(DIR, "7.mp4").exists());
        }
        // A failed share starts no activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    void assertSent(Intent intent, String fileName) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("video/*", intent.getType());
        // The file goes out as a content URI of the app's provider, with its path ending in the
        // app folder and the file name; the assert message shows the path when it does not match.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norreren.claptofindphone.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/" + Glob.app_name + "/" + fileName));
    }

    RecyclerView open() {
        // setup() takes the activity through create, start and resume. The list fills only after
        // the backend answers, hence the wait.
        activity = Robolectric.buildActivity(ShowCategoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_list);
        Backend.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    void grant() {
        // Grants both storage permissions that the download and share paths check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static View row(RecyclerView list, int position) {
        // A position is only bound once it is scrolled into view and laid out; without this,
        // findViewHolderForAdapterPosition gives null and the next line fails.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View parent, int id) {
        // The click's posted main-thread work runs on idle(). Background requests still need
        // Backend.waitFor.
        parent.findViewById(id).performClick();
        idle();
    }

    static int count(String id, String key) {
        // Wraps the checked exception so the method can be used inside the lambdas given to
        // Backend.waitFor.
        try {
            return Backend.video(id).getInt(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Moves the main looper's clock on by the given seconds and runs the delayed tasks that
        // come due, which is how the 15-second reward is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

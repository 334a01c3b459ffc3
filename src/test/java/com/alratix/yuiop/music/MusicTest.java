/*
 * Drives the music screen under Robolectric against a fake media store and checks the scan, the
 * playback panel, play modes, favourites and the link to the diary editor. setUp points the media
 * authority at MediaStoreProvider, which serves the mutable songs table, gives ShadowMediaPlayer a
 * duration for each song path and binds MediaService so that every screen in a test gets the
 * binder of the one service it created. Each test opens MusicMainActivity through open, which
 * waits for the background scan to swap in a new pager adapter before any list is read; songList
 * then lays out the songs tab so its rows exist. Checks on position and song end advance the main
 * looper with idleFor, so playback follows simulated time rather than the wall clock.
 */
package com.alratix.yuiop.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.music.activity.MusicMainActivity;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.framgment.FileFragment;
import com.alratix.yuiop.music.service.MediaService;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * J18/J19: the music library scanned from the media store, played through the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** Media store rows: id, title, artist, artist id, album, album id, duration, path. */
    static final Object[][] SONGS = {
            {11L, "Alpha", "Ann", 1L, "First", 21L, 180000, "/sdcard/Music/a/alpha.mp3"},
            {12L, "Beta", "Bob", 2L, "Second", 22L, 200000, "/sdcard/Music/b/beta.mp3"},
            {13L, "Gamma", "Ann", 1L, "First", 21L, 160000, "/sdcard/Music/a/gamma.mp3"}};
    /** The rows the media store holds now. */
    static Object[][] songs;

    /** Stands in for the phone's media store: serves songs to the columns asked for. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Ignores the selection, its arguments and the sort order, so every query gets all rows of
         * songs in table order; columns are filled by name, so the cursor matches whatever
         * projection the caller asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the projection, in its order; a non-null projection
            // is required, because its length also sizes each row below.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String c = projection[i];
                    // TITLE_KEY and ARTIST_KEY reuse the plain title and artist, and any column
                    // not listed here comes back null. For example, the projection {TITLE,
                    // DURATION} on row 12 yields {"Beta", 200000}.
                    row[i] = c.equals(MediaStore.Audio.Media._ID) ? song[0]
                            : c.equals(MediaStore.Audio.Media.TITLE) || c.equals(MediaStore.Audio.Media.TITLE_KEY) ? song[1]
                            : c.equals(MediaStore.Audio.Media.ARTIST) || c.equals(MediaStore.Audio.Media.ARTIST_KEY) ? song[2]
                            : c.equals(MediaStore.Audio.Media.ARTIST_ID) ? song[3]
                            : c.equals(MediaStore.Audio.Media.ALBUM) ? song[4]
                            : c.equals(MediaStore.Audio.Media.ALBUM_ID) ? song[5]
                            : c.equals(MediaStore.Audio.Media.DURATION) ? song[6]
                            : c.equals(MediaStore.Audio.Media.DATA) ? song[7] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true lets the provider finish being set up; the write operations below change
         * nothing, with insert yielding null and delete and update reporting zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Restores the three-song table, because the scan test replaces songs with a four-row copy
        // and the field is static.
        songs = SONGS;
        // Registers the provider under "media", the authority of MediaStore content URIs, so the
        // screen's media store queries land here.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (Object[] song : SONGS) {
            // Keys each song's duration by its data path, with zero preparation delay so prepare
            // completes at once; Alpha's 180000 ms is what makes it end after 180 simulated
            // seconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[7]),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[6], 0));
        }
        // The host binds the manifest's service: hand the bind the service's own binder.
        Application app = RuntimeEnvironment.getApplication();
        // Builds and creates one MediaService and hands its binder to each bindService for that
        // component, so a screen that is destroyed and a screen opened later share the same
        // playback state.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                Robolectric.buildService(MediaService.class).create().get().onBind(null));
    }

    private MusicMainActivity open() throws InterruptedException {
        return open(Robolectric.buildActivity(MusicMainActivity.class));
    }

    /**
     * setup runs create, start and resume; the first scan replaces an adapter that did not exist
     * yet, hence before is null.
     */
    private MusicMainActivity open(ActivityController<MusicMainActivity> controller) throws InterruptedException {
        MusicMainActivity activity = controller.setup().get();
        awaitScan(activity, null);
        return activity;
    }

    /** The scan runs as a background task; its result builds the tabs anew. */
    private static void awaitScan(MusicMainActivity activity, PagerAdapter before) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Polls at most 200 times at 20 ms, about four seconds of real time for the background
        // task, idling the main looper each pass so its result is delivered; it stops as soon as
        // the adapter is no longer before.
        for (int i = 0; i < 200 && pager.getAdapter() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null or unchanged adapter here means the scan did not finish within the wait or did
        // not rebuild the tabs.
        assertNotNull(pager.getAdapter());
        assertNotSame(before, pager.getAdapter());
        // A last idle lets work posted by the new adapter settle before callers read the tabs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView songList(MusicMainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Position 0 of the pager is the songs tab.
        FileFragment songs = (FileFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = (RecyclerView) songs.getView().findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 480 by 800 gives it a screen-sized box.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanKeepsSongsInDbAndListsThem() throws Exception {
        MusicMainActivity activity = open();
        List<MusicInfo> stored = DbUtil.getMusicInfoBll().queryAll();
        // The three media store rows become three stored MusicInfo rows and three list rows.
        assertEquals(3, stored.size());
        assertEquals(3, songList(activity).getAdapter().getItemCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // artists (Ann, Bob), albums (First, Second) and folders (a, b) are grouped from the songs
        RecyclerView artists = (RecyclerView) ((FileFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3)).getView().findViewById(R.id.recyclerView);
        // Ann owns two songs but counts once, so two artists.
        assertEquals(2, artists.getAdapter().getItemCount());
        RecyclerView folders = (RecyclerView) ((FileFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView().findViewById(R.id.recyclerView);
        // Folders come from the parent directory of each path: a holds alpha and gamma, b holds
        // beta.
        assertEquals(2, folders.getAdapter().getItemCount());

        // the drawer's scan reads the media store again: a song copied since is listed, the tabs stay
        songs = Arrays.copyOf(SONGS, 4);
        // Delta becomes row index 3 of the new table; SONGS itself is not altered.
        songs[3] = new Object[]{14L, "Delta", "Dan", 3L, "Third", 23L, 150000, "/sdcard/Music/d/delta.mp3"};
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_scan, 0);
        // Passing the current adapter makes awaitScan wait for the rescan's fresh adapter rather
        // than returning at once.
        awaitScan(activity, pager.getAdapter());
        assertEquals(4, songList(activity).getAdapter().getItemCount());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        // After the rebuild the second tab keeps its title and the tab count stays five.
        assertEquals("最爱", tabs.getTabAt(1).getText().toString());
        // the panel shows the first song before anything plays, and its play button plays it
        assertEquals("Alpha", text(activity, R.id.txtMusicname));
        activity.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tag 2 follows a play, and tag 3 follows a pause in the next test.
        assertEquals(2, activity.findViewById(R.id.imgPlay).getTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three simulated seconds move the panel's position to 00:03.
        assertEquals("00:03", text(activity, R.id.txtPosition));
    }

    @Test
    public void rowPlaysAndPanelFollowsTheService() throws Exception {
        MusicMainActivity activity = open();
        RecyclerView list = songList(activity);
        // Row 1 is Beta.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beta", text(activity, R.id.txtMusicname));
        // 200000 ms is 200 s, shown as 03:20.
        assertEquals("03:20", text(activity, R.id.txtDuration));
        assertEquals(2, activity.findViewById(R.id.imgPlay).getTag());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:10", text(activity, R.id.txtPosition));

        // pause, then resume
        activity.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing sets tag 3, and the five seconds idled next leave the position at 00:10.
        assertEquals(3, activity.findViewById(R.id.imgPlay).getTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:10", text(activity, R.id.txtPosition));
        activity.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.findViewById(R.id.imgPlay).getTag());

        // next and previous walk the list, wrapping round
        activity.findViewById(R.id.imgPlayNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From Beta at index 1, next gives Gamma at index 2, a second next wraps to Alpha at index
        // 0, and previous wraps back from Alpha to Gamma.
        assertEquals("Gamma", text(activity, R.id.txtMusicname));
        activity.findViewById(R.id.imgPlayNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", text(activity, R.id.txtMusicname));
        activity.findViewById(R.id.imgPlayPrevious).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gamma", text(activity, R.id.txtMusicname));

        // at the end of a song the next one starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(161));
        // Previous restarted Gamma at zero, so 161 s passes its 160000 ms end by one second, and
        // the next song after index 2 wraps to Alpha.
        assertEquals("Alpha", text(activity, R.id.txtMusicname));
    }

    @Test
    public void singleLoopModeRepeatsTheSong() throws Exception {
        MusicMainActivity activity = open();
        NavigationView nav = (NavigationView) activity.findViewById(R.id.navigation_view);
        // Two presses of the mode item cycle from the starting mode to single loop, which the
        // item's title then shows.
        nav.getMenu().performIdentifierAction(R.id.menu_play_mode, 0);
        nav.getMenu().performIdentifierAction(R.id.menu_play_mode, 0);
        assertEquals("单曲循环", nav.getMenu().findItem(R.id.menu_play_mode).getTitle().toString());
        songList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imgPlayNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In single loop even the next button keeps Alpha instead of moving on to Beta.
        assertEquals("Alpha", text(activity, R.id.txtMusicname));
    }

    @Test
    public void reopenedScreenAdvancesOnceAtTheEndOfASong() throws Exception {
        ActivityController<MusicMainActivity> first =
                Robolectric.buildActivity(MusicMainActivity.class).setup();
        // The first screen is set up and torn down without waiting for its scan, while the shared
        // service lives on.
        first.pause().stop().destroy();
        MusicMainActivity activity = open();
        songList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 181 s passes Alpha's 180 s end; a second advance, such as one from the destroyed screen,
        // would show Gamma instead of Beta.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("Beta", text(activity, R.id.txtMusicname));
    }

    @Test
    public void screenOpenedWhileASongPlaysFollowsTheServiceBeforeItsScanEnds() throws Exception {
        ActivityController<MusicMainActivity> first = Robolectric.buildActivity(MusicMainActivity.class);
        // The first screen starts Alpha on the shared service and is then destroyed while the song
        // plays.
        songList(open(first)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        PausedExecutorService scan = new PausedExecutorService();
        // The paused executor holds AsyncTask work until runAll, so the new screen's scan stays
        // queued while the clock runs.
        ShadowPausedAsyncTask.overrideExecutor(scan);
        MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        // the song ends while the scan is still queued: the screen moves on to the next one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        // The panel shows Beta from the service's state alone, before the new screen has any scan
        // result.
        assertEquals("Beta", text(activity, R.id.txtMusicname));
        scan.runAll();
        // The held scan is released only now; before is null because no adapter was set while the
        // scan waited.
        awaitScan(activity, null);

        // a volume key leaves the screen open, back closes it
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The volume key is not treated as leaving the screen, while the back key finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteAddedAndRemoved() throws Exception {
        MusicMainActivity activity = open();
        // Row 2 is Gamma, id 13.
        songList(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView favourite = (ImageView) activity.findViewById(R.id.imgFavorite);
        favourite.performClick();
        // One click stores a single favourite pointing at id 13 and sets that song's favourite
        // flag to 1; the second click clears both.
        assertEquals(1, DbUtil.getFavoriteInfoBll().count());
        assertEquals(13L, (long) DbUtil.getFavoriteInfoBll().queryAll().get(0).getMusicInfoId());
        assertEquals(1, (int) DbUtil.getMusicInfoBll().queryBuilder()
                .where(com.priromex.db.MusicInfoDao.Properties.Id.eq(13L)).unique().getFavorite());
        favourite.performClick();
        assertEquals(0, DbUtil.getFavoriteInfoBll().count());
        assertEquals(0, (int) DbUtil.getMusicInfoBll().queryBuilder()
                .where(com.priromex.db.MusicInfoDao.Properties.Id.eq(13L)).unique().getFavorite());

        // a row's heart fills the favourites tab
        songList(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_iv).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        FileFragment favourites = (FileFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Gamma's favourite was removed above, so only Alpha, id 11, fills the favourites tab.
        assertEquals(1, favourites.myMusicFragmentAdapterFavorite.getItemCount());
        assertEquals(11L, (long) favourites.myMusicFragmentAdapterFavorite.getObject(0).getId());
    }

    @Test
    public void currentSongIsAttachedToTheDiary() throws Exception {
        // The editor is started with the intent its builder makes.
        AddActivity editor = Robolectric.buildActivity(AddActivity.class,
                new AddActivity.Bulider().getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.imgAddFunctionOneMusic).performClick();
        // The music button starts the music screen for a result; that same intent opens
        // MusicMainActivity and later matches the returned result.
        Intent toMusic = shadowOf(editor).getNextStartedActivityForResult().intent;
        MusicMainActivity activity = open(Robolectric.buildActivity(MusicMainActivity.class, toMusic));
        // Row 1 picks Beta, id 12.
        songList(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.imgAddPlay).performClick();
        // Attaching the chosen song finishes the music screen with a result.
        assertTrue(activity.isFinishing());
        // Hands the music screen's result code and intent back to the editor, as if the screen had
        // returned.
        shadowOf(editor).receiveResult(toMusic, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        ((EditText) editor.findViewById(R.id.etxtContent)).setText("听歌");
        // With content set, back saves the diary and returns it under the key DIARYMAIN, and its
        // id is used to read the stored row.
        editor.onBackPressed();
        DiaryMain saved = shadowOf(editor).getResultIntent().getParcelableExtra("DIARYMAIN");
        DiaryMain row = DbUtil.getDiaryMainBll().queryRaw("where _id = ?", String.valueOf(saved.getId())).get(0);
        // The attached song is stored as the string "12", Beta's media store id.
        assertEquals("12", row.getMusicInfoId());
    }
}

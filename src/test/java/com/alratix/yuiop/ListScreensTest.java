/*
 * Seeds diaries and tags into the database through DbUtil's bll objects, opens each list screen
 * the way a tile on the simple home starts it, and checks what the screens hold. The diary and tag
 * helpers draw every row id from one counter, so diary, tag and link ids never collide within a
 * test. fromHome drives MainActivity, takes the intent it started and builds that screen from it.
 * Lists are read from the adapter's data, not from drawn rows. The main looper is idled after each
 * step so that posted work has finished before anything is asserted.
 */
package com.alratix.yuiop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.addEditDiary.IndexDiaryActivity;
import com.alratix.yuiop.date.DatePickerActivity;
import com.alratix.yuiop.main.mainSimple.MainActivity;
import com.alratix.yuiop.photo.PhotoActivity;
import com.alratix.yuiop.tag.TagsActivity;
import com.alratix.yuiop.time.TimeLineActivity;
import com.garlenor.common.pinyin.PinYin;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.SearchHistory;
import com.priromex.phone.widget.MyLetterSortView;
import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J15: the list screens, each started from the simple home. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test starts again at 1000. Each diary, tag
     * and link row takes one value: tag("旅行", a, b, c) uses four ids.
     */
    private long mNextId = 1000;

    /**
     * Saves one diary at 9:30:00 on the given date and returns it, so its id can be linked to
     * tags. The month is 1-based and Calendar.set gets m - 1 (March, 3, becomes Calendar month 2).
     * A collection value of 1 marks the diary as collected, and deleted marks it as thrown away.
     */
    private DiaryMain diary(int y, int m, int d, String content, String photo, int collection, boolean deleted) {
        DiaryMain dm = new DiaryMain();
        dm.setId(mNextId++);
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1, d, 9, 30, 0);
        dm.setCreationTime(c.getTime());
        dm.setYear(y);
        dm.setMoon(m);
        dm.setDay(d);
        dm.setDayWeek(1);
        dm.setHourOfDay(9);
        dm.setMinute(30);
        dm.setSeconds(0);
        dm.setContent(content);
        dm.setPhoto(photo);
        dm.setCollection(collection);
        dm.setActivity(0);
        dm.setIsDeleted(deleted);
        DbUtil.getDiaryMainBll().save(dm);
        return dm;
    }

    /**
     * Saves a tag with the upper-cased first pinyin letter of its first character, and that
     * letter's char code as firstLetterId ("旅行" gives 'l', then "L", then 76). It then saves one
     * DiaryMainTag link row for each diary passed. With no diaries the tag has no links; an empty
     * text throws at charAt(0).
     */
    private DiaryTag tag(String text, DiaryMain... diaries) {
        DiaryTag tag = new DiaryTag();
        tag.setId(mNextId++);
        tag.setTag(text);
        tag.setFirstLetter(String.valueOf(PinYin.getFirstLetter(text.charAt(0))).toUpperCase());
        tag.setFirstLetterId((int) tag.getFirstLetter().charAt(0));
        DbUtil.getDiaryTagBll().save(tag);
        for (DiaryMain dm : diaries) {
            DiaryMainTag link = new DiaryMainTag();
            link.setId(mNextId++);
            link.setTagId(tag.getId());
            link.setDiaryMainId(dm.getId());
            DbUtil.getDiaryMainTagBll().save(link);
        }
        return tag;
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the simple home, taps the tile and starts the screen it asks for. */
    private static <T extends Activity> T fromHome(int tile, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent from the queue, so it fails with a null
        // pointer if the tile started nothing. The assertion fails if the tile started another
        // screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the tile's own intent, so the screen sees whatever extras the tile set. That
        // is how the same TimeLineActivity class can show the full time line or only the
        // collection.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns diary contents in adapter order, including rows that are not laid out. The casts
     * fail if the adapter is of another type or its data holds something other than DiaryMain.
     */
    private static List<String> contents(RecyclerView list) {
        List<String> result = new ArrayList<>();
        for (Object o : ((com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            result.add(((DiaryMain) o).getContent());
        }
        return result;
    }

    private static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when the toolbar menu has no item with that id, so
        // a missing item fails here rather than passing silently.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    /**
     * Opens the search box through the search menu item and types the term into the first EditText
     * found in it. It then submits with the IME search action, as the keyboard's search key does.
     */
    private static void search(Activity activity, String term) {
        menu(activity, R.id.action_search);
        SearchBox box = (SearchBox) activity.findViewById(R.id.searchbox);
        EditText text = find(box, EditText.class);
        text.setText(term);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Depth-first search that checks the root itself first and returns the first view of the type,
     * or null when there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void timeLineListsLiveDiariesNewestFirstAndCollectionOnlyCollected() {
        // Three diaries: a live one, a collected one, and one that is collected but deleted, which
        // must appear in neither list.
        diary(2026, 3, 1, "morning walk", null, 0, false);
        diary(2026, 4, 2, "rainy day", null, 1, false);
        diary(2026, 4, 3, "thrown away", null, 1, true);

        TimeLineActivity time = fromHome(R.id.llTimeLine, TimeLineActivity.class);
        RecyclerView list = (RecyclerView) time.findViewById(R.id.TimeLinelist);
        // Newest first: April 2 comes before March 1. The deleted April 3 diary is absent.
        assertEquals(List.of("rainy day", "morning walk"), contents(list));
        // The child count checks that both rows were really laid out, not just held by the
        // adapter.
        assertEquals(2, list.getChildCount());

        TimeLineActivity collection = fromHome(R.id.llCollection, TimeLineActivity.class);
        assertEquals(List.of("rainy day"), contents((RecyclerView) collection.findViewById(R.id.TimeLinelist)));
    }

    @Test
    public void searchFindsByContentAndKeepsAtMostFiveHistoryEntries() {
        diary(2026, 3, 1, "morning walk in the park", null, 0, false);
        diary(2026, 3, 2, "rainy day", null, 0, false);
        TimeLineActivity time = fromHome(R.id.llTimeLine, TimeLineActivity.class);

        search(time, "park");
        assertEquals(List.of("morning walk in the park"), contents((RecyclerView) time.findViewById(R.id.TimeLinelist)));
        // While a search is active, the toolbar title shows the term.
        assertEquals("park", ((Toolbar) time.findViewById(R.id.toolbar)).getTitle().toString());

        // Seven searches in all: park, then a, b, park, c, d and e. The expected history holds if
        // a repeated term is not stored twice and a sixth distinct term pushes out the oldest.
        // That gives park, a, b, c, d, and then e drops park.
        for (String term : new String[]{"a", "b", "park", "c", "d", "e"}) {
            search(time, term);
        }
        List<String> history = new ArrayList<>();
        for (SearchHistory h : DbUtil.getSearchHistoryBll().queryAll()) history.add(h.getTitle());
        assertEquals(List.of("a", "b", "c", "d", "e"), history);
        SearchBox box = (SearchBox) time.findViewById(R.id.searchbox);
        // The search box offers the same five entries, in the same order as the stored history.
        assertEquals(5, box.getSearchables().size());
        assertEquals("a", box.getSearchables().get(0).title);
    }

    @Test
    public void tagsShowCountsJumpByPinyinAndOpenOnlyTheirDiaries() {
        DiaryMain walk = diary(2026, 3, 1, "morning walk", null, 0, false);
        DiaryMain rain = diary(2026, 3, 2, "rainy day", null, 0, false);
        DiaryMain work = diary(2026, 3, 3, "meeting", null, 0, false);
        DiaryMain gone = diary(2026, 3, 4, "deleted trip", null, 0, true);
        tag("工作", work);
        tag("旅行", walk, rain, gone);
        // Twenty extra tags make the list long enough to scroll, so the row for 旅行 can be brought
        // to the top.
        for (int i = 0; i < 20; i++) tag("Z" + i, work);

        TagsActivity tags = fromHome(R.id.llTag, TagsActivity.class);
        RecyclerView list = (RecyclerView) tags.findViewById(R.id.lsTags);
        int travel = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder instead of reading the laid-out rows, so
            // tags below the visible area are checked too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(R.id.txtTag);
            if (name.getText().toString().equals("旅行")) {
                travel = i;
                // 旅行 is linked to three diaries, but one of them is deleted, so the count shown is
                // 2.
                assertEquals("2", ((TextView) holder.itemView.findViewById(R.id.txtTagCount)).getText().toString());
            }
        }
        assertTrue(travel >= 0);

        // the letter bar: touching L shows the letter and brings 旅行 (lü xing) to the top
        MyLetterSortView bar = (MyLetterSortView) tags.findViewById(R.id.myLetterSortView);
        // The bar is split into equal slots, one per entry of LETTERS. This point is the middle of
        // slot 11, counted from 0, which the next assertion expects to be L.
        float y = bar.getHeight() * (11.5f / MyLetterSortView.LETTERS.length);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        assertEquals("L", ((TextView) tags.findViewById(R.id.txtMidLetter)).getText().toString());
        // The jump scrolled the list so that the 旅行 row is the first one visible.
        assertEquals(travel, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // sliding on to B, where no tag starts, shows B and leaves the list where it is
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5, bar.getHeight() * (1.5f / MyLetterSortView.LETTERS.length), 0));
        idle();
        assertEquals("B", ((TextView) tags.findViewById(R.id.txtMidLetter)).getText().toString());
        assertEquals(travel, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // findViewHolderForAdapterPosition only returns rows that are laid out. This works because
        // the jump put 旅行 at the top.
        list.findViewHolderForAdapterPosition(travel).itemView.performClick();
        Intent intent = shadowOf(tags).getNextStartedActivity();
        TimeLineActivity time = Robolectric.buildActivity(TimeLineActivity.class, intent).setup().get();
        idle();
        // Only the tag's live diaries appear, newest first. The deleted trip is left out even
        // though it is linked.
        assertEquals(List.of("rainy day", "morning walk"), contents((RecyclerView) time.findViewById(R.id.TimeLinelist)));

        search(time, "rain");
        // A search inside a tag's time line narrows that tag's diaries, not all diaries.
        assertEquals(List.of("rainy day"), contents((RecyclerView) time.findViewById(R.id.TimeLinelist)));
    }

    @Test
    public void datePickerListsTheChosenDaysDiaries() {
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, so the +1 gives the 1-based month that diary() expects.
        diary(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), "today", null, 0, false);
        diary(2025, 5, 20, "long ago", null, 0, false);
        diary(2025, 5, 21, "the day after", null, 0, false);

        DatePickerActivity picker = fromHome(R.id.llDatePicker, DatePickerActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.lsDatePicker);
        assertEquals(List.of("today"), contents(list));

        // The month here is 0-based, as the platform date listener passes it, so 4 means May. That
        // is why the label reads 5月20日 and the diary dated the 21st stays out.
        picker.onDateSet(null, 2025, 4, 20);
        idle();
        assertEquals(List.of("long ago"), contents(list));
        assertEquals("2025年5月20日", ((TextView) picker.findViewById(R.id.txtDatePicker)).getText().toString());

        // action_replay resets the chosen day to today.
        menu(picker, R.id.action_replay); // back to today
        assertEquals(List.of("today"), contents(list));
    }

    @Test
    public void photoGridShowsPhotoDiariesOpensOneAndAddsANewOne() throws InterruptedException {
        diary(2026, 3, 1, "no photo", null, 0, false);
        DiaryMain beach = diary(2026, 3, 2, "beach", "beach.jpg", 0, false);
        diary(2026, 3, 3, "deleted photo", "old.jpg", 0, true);

        PhotoActivity photos = fromHome(R.id.llPhoto, PhotoActivity.class);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.rlPhoto);
        // Only one diary is both live and has a photo. The no-photo diary and the deleted photo
        // diary are left out of the two-column grid.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(photos).getNextStartedActivity();
        assertEquals(IndexDiaryActivity.class.getName(), open.getComponent().getClassName());
        // The reader gets the diary as a parcelable extra, plus a flag telling it that it was
        // opened from the photo grid.
        assertEquals(beach.getId(), ((DiaryMain) open.getParcelableExtra("DIARYMAIN")).getId());
        assertTrue(open.getBooleanExtra("BACKFORWARDISPHOTO", false));
        // opened with the animation, the reader fades its edit button in (view animations run
        // only where the view is drawn, as on a device)
        ShadowView.setUseRealViewAnimations(true);
        // The reader is built with real view animations on. Its looper clock is then moved 2100 ms
        // so that the fade can finish.
        IndexDiaryActivity reader = Robolectric.buildActivity(IndexDiaryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The animation setting is static, so it is turned back off before other screens are
        // built.
        ShadowView.setUseRealViewAnimations(false);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fab).getVisibility());

        // the camera sheet opens the editor; the diary it returns joins the grid
        menu(photos, R.id.action_photo);
        // the sheet shows once the image loader has tried the latest picture's thumbnail
        Dialog sheet = null;
        // Polls for up to 600 × 50 ms, 30 seconds, because the sheet appears only after work off
        // the main thread has finished. Each round idles the looper so that posted results are
        // delivered.
        for (int i = 0; i < 600 && sheet == null; i++) {
            Thread.sleep(50);
            idle();
            sheet = ShadowDialog.getLatestDialog();
        }
        assertNotNull(sheet);
        AdapterView<?> items = find(sheet.getWindow().getDecorView(), AdapterView.class);
        // Item 0 of the sheet is the one the next assertion expects to start the editor.
        items.performItemClick(null, 0, items.getItemIdAtPosition(0));
        idle();
        Intent add = shadowOf(photos).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        // The diary the editor would return is saved directly, then handed back as the editor's OK
        // result.
        DiaryMain added = diary(2026, 3, 5, "new photo", "new.jpg", 0, false);
        shadowOf(photos).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("DIARYMAIN", added));
        // 600 ms of looper time lets the grid's delayed refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, grid.getAdapter().getItemCount());
        // The new diary comes first, in line with the newest-first order of the other lists.
        assertEquals("new photo", ((com.alratix.yuiop.photo.PhotoAdapter) grid.getAdapter()).getData().get(0).getContent());
    }

    @Test
    public void pinyinInitialsFollowTheGb2312Ranges() {
        // Chinese characters map to lower-case initials. A Latin letter comes back unchanged, so
        // 'Q' stays upper case, and '#' stays '#'.
        assertEquals('a', (char) PinYin.getFirstLetter('啊'));
        assertEquals('b', (char) PinYin.getFirstLetter('芭'));
        assertEquals('z', (char) PinYin.getFirstLetter('座'));
        assertEquals('l', (char) PinYin.getFirstLetter('旅'));
        assertEquals('x', (char) PinYin.getFirstLetter('行'));
        assertEquals('Q', (char) PinYin.getFirstLetter('Q'));
        assertEquals('#', (char) PinYin.getFirstLetter('#'));
    }
}

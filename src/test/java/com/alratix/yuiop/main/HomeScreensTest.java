/*
 * Tests both home screens and their row actions as StartActivity reaches them. A stored
 * `SETTING_MAIN` value picks the home: 0 gives MainActivity and 1 gives MainTwoActivity. Each test
 * seeds DiaryMain rows, builds the home from the intent StartActivity sends, and drives it with
 * clicks and results. Background loads are awaited by sleeping and idling the main looper in
 * bounded loops. In the calendar home's adapter data, type 0 rows are month headers and type 2
 * rows hold a diary, and the row helpers depend on that.
 */
package com.alratix.yuiop.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.StartActivity;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.addEditDiary.IndexDiaryActivity;
import com.alratix.yuiop.main.mainCalendar.MainTwoActivity;
import com.alratix.yuiop.main.mainCalendar.MainTwoAdapter;
import com.alratix.yuiop.main.mainSimple.MainActivity;
import com.alratix.yuiop.sudoku.IssueActivity;
import com.alratix.yuiop.tag.TagsActivity;
import com.alratix.yuiop.time.TimeLineActivity;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.DiaryMainDao;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 simple home, J6 calendar home, J7 row actions, each started from StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Robolectric's application for the current test, set fresh in `setUp` before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants storage permission up front so that permission checks in the started activities
        // pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** the home that StartActivity opens for the stored home style */
    private Intent homeIntent(int style) {
        // `commit` writes the preference synchronously, so StartActivity reads the new style when
        // it is built on the next line.
        app.getSharedPreferences("SETTING", 0).edit().putInt("SETTING_MAIN", style).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity only starts the home activity here. The test builds that activity itself
        // from the returned intent.
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static DiaryMain diary(Calendar c, String content, int collection, String photo) {
        DiaryMain d = new DiaryMain();
        d.setCreationTime(c.getTime());
        d.setYear(c.get(Calendar.YEAR));
        d.setMoon(c.get(Calendar.MONTH) + 1);
        d.setDay(c.get(Calendar.DAY_OF_MONTH));
        // Gives Monday=1..Sunday=7. Sunday (1) becomes 6 % 7 + 1 = 7, Monday (2) becomes 7 % 7 + 1
        // = 1, and Wednesday (4) becomes 9 % 7 + 1 = 3.
        d.setDayWeek((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        d.setHourOfDay(c.get(Calendar.HOUR_OF_DAY));
        d.setMinute(c.get(Calendar.MINUTE));
        d.setSeconds(c.get(Calendar.SECOND));
        d.setContent(content);
        d.setCollection(collection);
        d.setPhoto(photo);
        d.setIsDeleted(false);
        // The id returned by `save` is written back so later updates and `stored` lookups find
        // this row.
        d.setId(DbUtil.getDiaryMainBll().save(d));
        return d;
    }

    /**
     * Shifts the month first and then sets the day, at noon. Minutes and seconds keep the current
     * time, which is why callers that test boundaries set the hour and other fields again.
     */
    private static Calendar monthsFromNow(int months, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    private static DiaryMain stored(long id) {
        return DbUtil.getDiaryMainBll().queryBuilder().where(DiaryMainDao.Properties.Id.eq(id)).unique();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<DiaryMainTime> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Reads the adapter's data on every call, so callers see rows added or removed by later
        // loads.
        return ((MainTwoAdapter) list.getAdapter()).getData();
    }

    private static int rowOf(List<DiaryMainTime> rows, String content) {
        // Returns the index of the first diary row with exactly this content, or -1 if there is
        // none. Header rows are skipped through the type check.
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).getType() == 2 && content.equals(rows.get(i).getDiaryMain().getContent()))
                return i;
        return -1;
    }

    /** scrolls until the list has grown the given number of times; gives the number of loads seen */
    private static int scrollUntilLoaded(Activity activity, RecyclerView list, int dy, int loads) {
        // A load counts only when the row count changes, so two loads between checks would count
        // as one. The loop stops after 500 scrolls even if the loads are not all seen.
        int seen = 0, size = rows(activity).size();
        for (int i = 0; i < 500 && seen < loads; i++) {
            list.scrollBy(0, dy);
            // Idling after each scroll lets any load triggered by reaching the end run before the
            // size is compared.
            idle();
            if (rows(activity).size() != size) {
                seen++;
                size = rows(activity).size();
            }
        }
        return seen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void simpleHomeCountsAndTiles() throws Exception {
        Calendar now = Calendar.getInstance();
        diary(now, "today one", 1, "/sdcard/a.jpg");
        diary(now, "today two", 0, null);
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -400);
        diary(old, "old", 0, null);
        DiaryMain deleted = diary(old, "deleted", 1, null);
        deleted.setIsDeleted(true);
        // A soft-deleted diary that is collected, so the counts below must leave it out of both
        // totals and the collection count.
        DbUtil.getDiaryMainBll().update(deleted);

        Intent intent = homeIntent(0);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the counts come from a background task
        for (int i = 0; i < 1000 && activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        // Three diaries that are not deleted, from two distinct days (today and 400 days ago), two
        // of them today, one with a photo, one collected and no tags.
        assertEquals("3", text(activity, R.id.txtEntries));
        assertEquals("2", text(activity, R.id.txtDays));
        assertEquals("2", text(activity, R.id.txtToDay));
        assertEquals("3", text(activity, R.id.txtTimeLinCount));
        assertEquals("1", text(activity, R.id.txtPhoneCount));
        assertEquals("0", text(activity, R.id.txtTagCount));
        assertEquals("1", text(activity, R.id.txtCollectionCount));

        activity.findViewById(R.id.llCollection).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), next.getComponent().getClassName());
        // The collection tile opens the time line filtered to collected diaries by its `TIME_TYPE`
        // extra.
        assertEquals(EnumTimeActivity.COLLECTION, next.getSerializableExtra("TIME_TYPE"));
        activity.findViewById(R.id.llAddDiary).performClick();
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first GridView under the view, or null when there is
     * none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView)
            return (GridView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = grid(((ViewGroup) view).getChildAt(i));
                if (grid != null)
                    return grid;
            }
        return null;
    }

    /** waits for the photo sheet and taps the given entry */
    private static void pickFromSheet(int itemId) throws InterruptedException {
        // The sheet is shown asynchronously, so this waits up to 1000 × 20 ms for the latest
        // dialog to be a BottomSheet.
        for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof BottomSheet); i++) {
            Thread.sleep(20);
            idle();
        }
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView grid = grid(sheet.getWindow().getDecorView());
        // Clicks every adapter entry whose menu item id matches. Entries that are not MenuItems
        // are skipped.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (grid.getAdapter().getItem(i) instanceof MenuItem
                    && ((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId)
                grid.performItemClick(null, i, i);
    }

    @Test
    public void simpleHomePhotoSheetOpensTheEditorWithThePickedImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, homeIntent(0)).setup().get();
        activity.findViewById(R.id.llAddPhoto).performClick();
        pickFromSheet(R.id.choosePicture);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image comes back as a file URI, and the home must pass it on unchanged as the
        // editor's `PHOTO` extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/a.jpg", add.getStringExtra("PHOTO"));
    }

    @Test
    public void calendarHomeListsMonthsAndLoadsTheNextYearAtTheEnd() {
        // The first load covers twelve months before and twelve after the current one, 25 months
        // in all, so the diary at +13 stays out of it until the list is scrolled to the end.
        diary(monthsFromNow(0, 1), "this month", 0, null);
        // the month after the first year that the list loads, and the one after the next load
        diary(monthsFromNow(13, 15), "next load", 0, null);
        diary(monthsFromNow(25, 15), "second load", 0, null);
        // the first and the last day of the months loaded at the start
        Calendar first = monthsFromNow(-12, 1);
        // Early on the first day of the earliest loaded month, to test the start boundary of the
        // first load.
        first.set(Calendar.HOUR_OF_DAY, 1);
        diary(first, "first month", 0, null);
        Calendar last = monthsFromNow(12, 1);
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Late on the last day of month +12, to test the end boundary.
        last.set(Calendar.HOUR_OF_DAY, 23);
        diary(last, "last month", 0, null);
        // early on the 1st of the first month of the next load and of the load before
        Calendar early = monthsFromNow(13, 1);
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 0);
        early.set(Calendar.SECOND, 1);
        diary(early, "early next", 0, null);
        // Going 37 months back from +13 lands on -24. That is the first month of the year loaded
        // when scrolling up from -12, and the entry is again just after midnight on the 1st.
        early.add(Calendar.MONTH, -37);
        diary(early, "early before", 0, null);

        Intent intent = homeIntent(1);
        assertEquals(MainTwoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainTwoActivity> controller = Robolectric.buildActivity(MainTwoActivity.class, intent).setup();
        MainTwoActivity activity = controller.get();
        List<DiaryMainTime> rows = rows(activity);
        int row = rowOf(rows, "this month");
        // Row 0 is always a month header, so a diary row has to have an index above 0.
        assertTrue(row > 0);
        // the diary sits in its month under the header of that month
        Calendar now = Calendar.getInstance();
        int header = row;
        while (rows.get(header).getType() != 0) header--;
        assertEquals(now.get(Calendar.MONTH) + 1, rows.get(header).getMoon());
        assertEquals(-1, rowOf(rows, "next load"));
        assertTrue(rowOf(rows, "first month") > 0);
        assertTrue(rowOf(rows, "last month") > 0);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Two loads in a row add months +13..+24 and then +25..+36.
        assertEquals(2, scrollUntilLoaded(activity, list, 1500, 2));
        rows = rows(activity);
        assertTrue(rowOf(rows, "next load") > 0);
        assertTrue(rowOf(rows, "second load") > 0);
        assertTrue(rowOf(rows, "early next") > 0);

        // scrolling back to the top loads the year before
        assertEquals(1, scrollUntilLoaded(activity, list, -1500, 1));
        assertTrue(rowOf(rows(activity), "early before") > 0);
        // a row on screen from before that load deletes itself, not one of the rows loaded above it
        View shown = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each bound row view stores its DiaryMain under `item_entity`. The search uses this
            // tag, not the adapter position, because the position has moved since rows were
            // inserted above it.
            Object entity = list.getChildAt(i).getTag(R.id.item_entity);
            if (entity != null && "first month".equals(((DiaryMain) entity).getContent()))
                shown = list.getChildAt(i);
        }
        int rowCount = rows(activity).size();
        shown.findViewById(R.id.imgDelete).performClick();
        assertEquals(rowCount - 1, rows(activity).size());
        assertEquals(-1, rowOf(rows(activity), "first month"));
        // each month header appears once
        Set<String> months = new HashSet<>();
        for (DiaryMainTime time : rows(activity))
            if (time.getType() == 0)
                assertTrue(time.getYear() + "-" + time.getMoon(), months.add(time.getYear() + "-" + time.getMoon()));
        // 25 months from the first load, plus 12 from each of the two forward loads and 12 from
        // the backward load, gives 61 distinct months.
        assertEquals(12 + 25 + 12 + 12, months.size());
    }

    @Test
    public void calendarHomeDrawerAddButtonJumpAndToday() {
        Calendar last = monthsFromNow(12, 1);
        diary(last, "last month", 0, null);
        MainTwoActivity activity = Robolectric.buildActivity(MainTwoActivity.class, homeIntent(1)).setup().get();
        activity.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        // the editor saves a diary; back on the home the loaded months are read again
        diary(monthsFromNow(0, 1), "added", 0, null);
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(rowOf(rows(activity), "added") > 0);
        assertTrue(rowOf(rows(activity), "last month") > 0);
        android.support.design.widget.NavigationView nav = (android.support.design.widget.NavigationView) activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.menuTag, 0);
        assertEquals(TagsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a day picked in the calendar loads the year around it
        Calendar far = monthsFromNow(30, 10);
        diary(far, "far", 0, null);
        // Calls the calendar callback directly with a day 30 months ahead. The year loaded around
        // that day no longer contains the current month, so "added" drops out.
        activity.onDateSelected((MaterialCalendarView) activity.findViewById(R.id.calendarView), CalendarDay.from(far), true);
        assertTrue(rowOf(rows(activity), "far") > 0);
        assertEquals(-1, rowOf(rows(activity), "added"));
        // the today item shows the day of the month and goes back to today
        MenuItem today = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_today);
        TextView badge = (TextView) today.getActionView().findViewById(R.id.menu_badge);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), badge.getText().toString());
        // Selecting the today item loads the months around today again, so "added" comes back.
        activity.onOptionsItemSelected(today);
        assertTrue(rowOf(rows(activity), "added") > 0);
    }

    @Test
    public void calendarHomeCameraSheetTakesAPhotoForTheEditor() throws Exception {
        // External storage has to read as mounted for the camera path to create its output file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage paths of an earlier test's sandbox
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        MainTwoActivity activity = Robolectric.buildActivity(MainTwoActivity.class, homeIntent(1)).setup().get();
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_photo_camera));
        pickFromSheet(R.id.takingPictures);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // The camera result has no data. The home uses the file it passed as `EXTRA_OUTPUT`, whose
        // name ends in `temp.jpg`.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getStringExtra("PHOTO").startsWith("file://") && add.getStringExtra("PHOTO").endsWith("temp.jpg"));
    }

    @Test
    public void rowActionsAreWrittenToTheDatabase() {
        DiaryMain diary = diary(monthsFromNow(0, 1), "row", 0, null);
        MainTwoActivity activity = Robolectric.buildActivity(MainTwoActivity.class, homeIntent(1)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int row = rowOf(rows(activity), "row");
        // `findViewHolderForAdapterPosition` returns null for rows that are not laid out, so the
        // row is scrolled into view and idled first.
        list.scrollToPosition(row);
        idle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;

        // Collecting toggles the flag: the first tap stores 1 in both the database and the adapter
        // row, and the second tap stores 0 again.
        item.findViewById(R.id.imgCollect).performClick();
        assertEquals(1, (int) stored(diary.getId()).getCollection());
        assertEquals(1, (int) rows(activity).get(row).getDiaryMain().getCollection());
        item.findViewById(R.id.imgCollect).performClick();
        assertEquals(0, (int) stored(diary.getId()).getCollection());

        item.findViewById(R.id.imgEdit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(diary.getId(), ((DiaryMain) edit.getParcelableExtra("DIARYMAIN")).getId());
        item.findViewById(R.id.imgTag).performClick();
        // The tag button passes only the diary's id as `DIARYMAIN_ID`, not the whole entity.
        assertEquals(diary.getId().longValue(), shadowOf(activity).getNextStartedActivity().getLongExtra("DIARYMAIN_ID", 0));
        ((com.daimajia.swipe.SwipeLayout) item).getSurfaceView().performClick();
        assertEquals(IndexDiaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int size = rows(activity).size();
        // Delete only sets the deleted flag in the database and takes the row out of the list.
        item.findViewById(R.id.imgDelete).performClick();
        assertTrue(stored(diary.getId()).getIsDeleted());
        assertEquals(size - 1, rows(activity).size());
        assertEquals(-1, rowOf(rows(activity), "row"));
    }
}

/*
 * Tests the diary reading screen the way the time line opens it: content with emoji images and
 * links, title, weekday, tags, stepping to the next diary, the edit button and the big photo page.
 * Each test saves DiaryMain rows through DbUtil, then opens the activity with the intent extras
 * that `open` builds. It idles the main looper after each action so that posted UI work is done
 * before anything is asserted. The `setUp` executor override makes the AsyncTask-based queries
 * finish inside that idle.
 */
package com.alratix.yuiop.addEditDiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.phone.common.SDPath;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: a diary read in IndexDiaryActivity as the time line opens it: tags, emoji, previous/next,
 * the big photo and edit.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexDiaryActivityTest {

    @Before
    public void setUp() {
        // The tag and paging queries run in AsyncTaskX; run them in line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Saves a diary with a fixed id and a fixed creation time on the given day of the sixth month
     * at 09:05:00. The fixed id lets tag links and result checks refer to it. Every test uses the
     * year 2020, so the shown weekday is fixed too.
     */
    private static DiaryMain diary(long id, int day, String title, String content) {
        Calendar calendar = Calendar.getInstance();
        // `clear()` zeroes every field, milliseconds included, so the stored creation time depends
        // only on the values set next.
        calendar.clear();
        // Calendar months count from zero, so 5 is the sixth month, which matches `setMoon(6)`
        // below.
        calendar.set(2020, 5, day, 9, 5, 0);
        DiaryMain diaryMain = new DiaryMain();
        diaryMain.setId(id);
        diaryMain.setCreationTime(calendar.getTime());
        diaryMain.setYear(2020);
        diaryMain.setMoon(6);
        diaryMain.setDay(day);
        // Turns Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7. Wednesday is 4, which
        // gives 4 - 1 = 3, and Sunday is 1, which gives 7.
        diaryMain.setDayWeek(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1);
        diaryMain.setHourOfDay(9);
        diaryMain.setMinute(5);
        diaryMain.setSeconds(0);
        diaryMain.setTitle(title);
        diaryMain.setContent(content);
        diaryMain.setCollection(0);
        diaryMain.setActivity(0);
        DbUtil.getDiaryMainBll().save(diaryMain);
        return diaryMain;
    }

    private static IndexDiaryActivity open(DiaryMain diaryMain) {
        // `DIARYMAIN_POSITION` starts at 4 so the first test can check that one successful step
        // forward sends back 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexDiaryActivity.class)
                .putExtra("DIARYMAIN", diaryMain).putExtra("IS_ANIMATION", false).putExtra("DIARYMAIN_POSITION", 4)
                .putExtra("BACKFORWARDISPHOTO", false).putExtra("ISDESC", false).putExtra("SHOWUPANDDOWN", true);
        IndexDiaryActivity activity = Robolectric.buildActivity(IndexDiaryActivity.class, intent).setup().get();
        // Runs the work the activity posted while starting, such as filling the tag layout, before
        // the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void diaryIsShownWithTagsAndEmojiAndStepsToTheNext() {
        // The content has one emoji token, an HTML bold tag and a bare web address, so one diary
        // checks emoji spans, HTML rendering and linkifying together.
        DiaryMain first = diary(1, 10, "散步", "早上好[微笑]\n<b>公园</b> www.example.com");
        diary(2, 11, null, "第二篇[酷]");
        DiaryTag tag = new DiaryTag();
        tag.setTag("运动");
        long tagId = DbUtil.getDiaryTagBll().save(tag);
        // The join row carries the generated id of the saved tag and diary id 1, which is what
        // puts the tag on the first diary only.
        DbUtil.getDiaryMainTagBll().save(new DiaryMainTag(null, null, null, null, true, tagId, 1L, null));

        IndexDiaryActivity activity = open(first);
        TextView content = (TextView) activity.findViewById(R.id.txtContent);
        Spanned text = (Spanned) content.getText();
        // The bold tags are gone from the visible text. The emoji token's characters stay and are
        // drawn by an ImageSpan instead.
        assertEquals("早上好[微笑]\n公园 www.example.com", text.toString());
        ImageSpan[] emoji = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, emoji.length);
        assertEquals(3, text.getSpanStart(emoji[0]));
        // The first three characters come before the token, and the token is four characters long,
        // so the span covers 3 to 7.
        assertEquals(7, text.getSpanEnd(emoji[0]));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        // The bare address is linkified with an http scheme added in front.
        assertEquals("http://www.example.com", links[0].getURL());
        assertEquals("散步", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // This is the weekday label that the seeded date gives. It only holds if the weekday
        // stored by `diary` is mapped correctly.
        assertEquals("星期三", ((TextView) activity.findViewById(R.id.txtDay)).getText().toString());
        FlowLayout tags = (FlowLayout) activity.findViewById(R.id.flowLayoutTag);
        assertEquals(1, tags.getChildCount());
        assertEquals("运动", ((TextView) tags.getChildAt(0)).getText().toString());

        // The toolbar's "next" item shows the following diary, which has no tags.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // `performIdentifierAction` returns true only when the item was handled, so this asserts
        // that the forward item exists and works.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_arrow_forward, 0));
        shadowOf(Looper.getMainLooper()).idle();
        text = (Spanned) content.getText();
        assertEquals("第二篇[酷]", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // The same FlowLayout instance is emptied when the next diary has no tags, so old tags are
        // not left behind.
        assertEquals(0, tags.getChildCount());

        // At the last diary "next" keeps it; back returns it with its moved position.
        toolbar.getMenu().performIdentifierAction(R.id.action_arrow_forward, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Long.valueOf(2), ((DiaryMain) shadow.getResultIntent().getParcelableExtra("DIARYMAIN")).getId());
        // Only the successful step moved the position, so it goes from 4 to 5. The second tap at
        // the last diary added nothing.
        assertEquals(5, shadow.getResultIntent().getIntExtra("DIARYMAIN_POSITION", 0));
    }

    @Test
    public void editOpensTheEditorAndItsResultIsShown() {
        DiaryMain diaryMain = diary(1, 10, "散步", "早上好");
        IndexDiaryActivity activity = open(diaryMain);
        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor has to be started for a result with request code 99, because the returned
        // diary is handled only through that path.
        assertEquals(99, started.requestCode);
        assertEquals(Long.valueOf(1), ((DiaryMain) started.intent.getParcelableExtra("DIARYMAIN")).getId());

        diaryMain.setContent("晚上好");
        // Sends the edited diary back as the editor's result. The activity must replace the shown
        // content with the returned entity's content.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("DIARYMAIN", diaryMain));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚上好", ((TextView) activity.findViewById(R.id.txtContent)).getText().toString());
    }

    @Test
    public void photoOpensTheBigPhotoPage() throws Exception {
        File photo = SDPath.getFile("big.png", SDPath.PHOTO_FILE_STR);
        // Copies a square PNG from the module's resource folder, which the test's working
        // directory reaches by this relative path, into the diary photo folder.
        Files.copy(new File("src/main/res/drawable/emoji_1.png").toPath(), photo.toPath());
        DiaryMain diaryMain = diary(1, 10, null, "照片");
        // Stored relative to the diary folder, as the editor stores it.
        diaryMain.setPhoto(photo.getPath().replace(SDPath.getSDPath(), ""));
        IndexDiaryActivity activity = open(diaryMain);

        activity.findViewById(R.id.imgPhoto).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The activity rebuilds the absolute path from the stored relative one and adds the file
        // scheme before handing it on.
        assertEquals("file://" + photo.getPath(), intent.getStringExtra("photo"));

        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, intent).setup().get();
        PhotoView photoView = (PhotoView) big.findViewById(R.id.imgBigPhone);
        // The image loads off the main thread. The loop polls up to 100 times, 20 ms apart (about
        // two seconds), and idles each time so the load callback can set the drawable.
        for (int i = 0; i < 100 && photoView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photoView.getDrawable());
        // The square photo (stretched to the view), not the 2:1 placeholder shown on failure.
        assertEquals(photoView.getDrawable().getIntrinsicHeight(), photoView.getDrawable().getIntrinsicWidth());
    }
}

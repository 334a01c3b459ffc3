/*
 * Exercises the daily question pages of the sudoku MainActivity, the template editor
 * MainTempActivity and the IssueActivity picker against the tables behind DbUtil. Tests seed
 * templates and diaries directly, open the screens, force a layout on the RecyclerViews so view
 * holders exist, click them, and then check both the adapters' data and the stored rows. Activity
 * results are delivered by hand with receiveResult, and the main looper is idled after each step
 * so posted work has run. Once MainActivity has opened, the question bank holds 17 entries, and
 * with no saved templates today's page shows 9 cards.
 */
package com.alratix.yuiop.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.common.EditTextViewActivity;
import com.priromex.db.SudokuTemplateDao;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.Sudoku;
import com.priromex.entity.SudokuTemplate;
import com.priromex.phone.common.itemTouchHelper.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * J16/J17: daily question pages, the question bank and the template editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The cards of the page shown (today). */
    private static MainItemAdapter todayCards(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Each page's RecyclerView is tagged with its page position, so the pager's current item
        // finds the list being shown.
        RecyclerView list = (RecyclerView) pager.findViewWithTag(pager.getCurrentItem());
        return (MainItemAdapter) list.getAdapter();
    }

    private static void menu(Activity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when an item with that id exists and is
        // handled, so the assert catches a missing menu entry.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void saveTemplates(String... issues) {
        for (int i = 0; i < issues.length; i++) {
            SudokuTemplate t = new SudokuTemplate();
            // Ids start at 1 and sort follows the argument order, so the first issue passed
            // becomes the first template.
            t.setId((long) i + 1);
            t.setIssue(issues[i]);
            t.setTitle("T");
            t.setSort(i);
            DbUtil.getSudokuTemplateBll().save(t);
        }
    }

    private static DiaryMain diaryToday(String title, String content) {
        Calendar today = Calendar.getInstance();
        DiaryMain d = new DiaryMain();
        d.setTitle(title);
        d.setContent(content);
        d.setYear(today.get(Calendar.YEAR));
        // Calendar months start at 0, so one is added: January is stored as moon 1.
        d.setMoon(today.get(Calendar.MONTH) + 1);
        d.setDay(today.get(Calendar.DAY_OF_MONTH));
        DbUtil.getDiaryMainBll().save(d);
        return d;
    }

    @Test
    public void questionBankSeededOnce() {
        open();
        long seeded = DbUtil.getSudokuBll().count();
        // The first open seeds 17 questions; the second open must add none.
        assertEquals(17, seeded);
        open();
        assertEquals(seeded, DbUtil.getSudokuBll().count());
        // rows of one category stay together for the sticky headers
        List<Sudoku> bank = DbUtil.getSudokuBll().queryAll();
        // At each change of titleId, the row two back must not already have the new id: A,A,B
        // passes, but A,B,A fails at index 2. Only the row two back is checked.
        for (int i = 2; i < bank.size(); i++) {
            if (!bank.get(i).getTitleId().equals(bank.get(i - 1).getTitleId())) {
                assertNotEquals(bank.get(i).getTitleId(), bank.get(i - 2).getTitleId());
            }
        }
    }

    @Test
    public void todaysCardsFollowSavedTemplatesAndAnswers() {
        saveTemplates("今天运动了吗？", "今天读了什么书？", "今天吃了什么好吃的？");
        DiaryMain book = diaryToday("今天读了什么书？", "一本小说");
        book.setPhoto("book.jpg");
        DbUtil.getDiaryMainBll().update(book);
        MainActivity activity = open();
        MainItemAdapter cards = todayCards(activity);
        // Three templates give three cards, and position 0 holds the answer even though its
        // question is the second template.
        assertEquals(3, cards.getItemCount());
        assertEquals("一本小说", cards.getData().get(0).getContent());
        // an unanswered card opens the editor for a new diary under its question
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.viewpager)).findViewWithTag(((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Measure and layout are forced so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Position 1 is a question with no answer yet.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddActivity.class.getName(), editor.getComponent().getClassName());
        DiaryMain draft = editor.getParcelableExtra("DIARYMAIN");
        assertEquals("今天运动了吗？", draft.getTitle());
        // the editor saved it: the page shows the answer when it comes back
        diaryToday("今天运动了吗？", "跑步");
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        assertEquals(3, todayCards(activity).getItemCount());
        assertEquals("跑步", todayCards(activity).getData().get(1).getContent());

        // the answer's card, reused for a question not answered yet, drops the answer's photo
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        ImageView photo = (ImageView) card.itemView.findViewById(R.id.imgPhoto);
        assertNotNull(photo.getDrawable());
        // Binding position 2, an unanswered question, into the holder that showed the photo must
        // clear its image.
        todayCards(activity).onBindViewHolder(card, 2);
        assertNull(photo.getDrawable());
    }

    @Test
    public void templateEditorWithoutTemplatesAddsEachBankQuestionThenRepeats() {
        open();
        MainTempActivity temp = Robolectric.buildActivity(MainTempActivity.class,
                new MainTempActivity.Bulider().getStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), null)).setup().get();
        idle();
        // 18 adds against a bank of 17 questions: the first 17 all differ and the 18th repeats
        // one, so 17 distinct issues show and 18 rows are saved.
        for (int i = 0; i < 18; i++) {
            menu(temp, R.id.action_add);
        }
        Set<String> issues = new HashSet<>();
        for (SudokuTemplate t : ((MainTempAdapter) ((RecyclerView) temp.findViewById(R.id.Sudokulist)).getAdapter()).getData()) {
            issues.add(t.getIssue());
        }
        assertEquals(17, issues.size());
        menu(temp, R.id.action_done);
        assertEquals(18, DbUtil.getSudokuTemplateBll().count());
    }

    @Test
    public void answerCardCollectedThenDeletedBackToItsQuestion() {
        saveTemplates("今天运动了吗？", "今天读了什么书？");
        DiaryMain answer = diaryToday("今天读了什么书？", "一本小说");
        MainActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        RecyclerView list = (RecyclerView) pager.findViewWithTag(pager.getCurrentItem());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgCollect).performClick();
        // Collecting the answered card sets collection to 1 on its diary row.
        assertEquals(1, (int) DbUtil.getDiaryMainBll().queryRaw("where _id = ?", String.valueOf(answer.getId())).get(0).getCollection());
        // a question not answered yet has nothing to collect
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgCollect).performClick();
        // Collect on an unanswered card creates no diary row.
        assertEquals(1, DbUtil.getDiaryMainBll().count());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        // Deleting marks the row isDeleted instead of removing it.
        assertTrue(DbUtil.getDiaryMainBll().queryRaw("where _id = ?", String.valueOf(answer.getId())).get(0).getIsDeleted());
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Two cards remain, and the deleted answer's question is back at position 1 as an
        // unanswered card.
        assertEquals(2, todayCards(activity).getItemCount());
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("今天读了什么书？", ((TextView) card.findViewById(R.id.txtTitle)).getText().toString());
        // no card keeps the deleted answer's text
        for (int i = 0; i < 2; i++) {
            assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtContent)).getText().toString());
        }
    }

    @Test
    public void templatesEditedMovedAndSavedInOrder() {
        MainActivity main = open();
        // With no saved templates, the page shows 9 default cards, and the editor opens with the
        // same 9.
        assertEquals(9, todayCards(main).getItemCount());
        menu(main, R.id.action_edit);
        Intent toTemplates = shadowOf(main).getNextStartedActivityForResult().intent;
        MainTempActivity temp = Robolectric.buildActivity(MainTempActivity.class, toTemplates).setup().get();
        idle();
        MainTempAdapter adapter = (MainTempAdapter) ((RecyclerView) temp.findViewById(R.id.Sudokulist)).getAdapter();
        List<SudokuTemplate> data = adapter.getData();
        assertEquals(9, data.size());

        // add one from the bank, never one already chosen
        menu(temp, R.id.action_add);
        assertEquals(10, data.size());
        String added = data.get(9).getIssue();
        for (int i = 0; i < 9; i++) {
            assertNotEquals(added, data.get(i).getIssue());
        }

        // drag the first card onto the second, then edit it there: its sheet opens the text
        // editor, whose result comes back
        RecyclerView list = (RecyclerView) temp.findViewById(R.id.Sudokulist);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        String first = data.get(0).getIssue();
        // onMove is called directly instead of dragging; it moves the item at position 0 to
        // position 1, so the edit below opens that first issue.
        new SimpleItemTouchHelperCallback(adapter).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        GridView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Item 1 of the sheet's grid starts EditTextViewActivity with the card's issue in the
        // ISSUE extra.
        sheet.performItemClick(null, 1, sheet.getAdapter().getItemId(1));
        Intent toEditor = shadowOf(temp).getNextStartedActivityForResult().intent;
        assertEquals(first, toEditor.getStringExtra("ISSUE"));
        EditTextViewActivity editor = Robolectric.buildActivity(EditTextViewActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.etxt)).setText("今天最开心的事？");
        editor.findViewById(R.id.btnEdit).performClick();
        // The editor's own result code and intent are handed back to the template screen.
        shadowOf(temp).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // idleFor advances the looper clock 600 ms so delayed work posted for the result runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("今天最开心的事？", data.get(1).getIssue());
        // Removes the added tenth template, leaving the 9 issues that the saved rows must match.
        adapter.onItemDismiss(9);
        List<String> expected = new ArrayList<>();
        for (SudokuTemplate t : data) {
            expected.add(t.getIssue());
        }
        assertEquals("今天最开心的事？", expected.get(1));

        menu(temp, R.id.action_done);
        assertTrue(temp.isFinishing());
        // Rows are read ordered by Sort, which must follow the on-screen order.
        List<SudokuTemplate> stored = DbUtil.getSudokuTemplateBll().queryBuilder().orderAsc(SudokuTemplateDao.Properties.Sort).list();
        List<String> storedIssues = new ArrayList<>();
        for (SudokuTemplate t : stored) {
            storedIssues.add(t.getIssue());
        }
        assertEquals(expected, storedIssues);

        // back on the day pages, the cards follow the saved templates
        shadowOf(main).receiveResult(toTemplates, Activity.RESULT_OK, null);
        idle();
        assertEquals(9, todayCards(main).getItemCount());
        assertEquals("今天最开心的事？", todayCards(main).getData().get(1).getTitle());
    }

    @Test
    public void issuePickerRefusesAChosenQuestion() {
        open();
        ArrayList<SudokuTemplate> chosen = new ArrayList<>();
        SudokuTemplate t = new SudokuTemplate();
        t.setIssue("今天有哪些值得关注的新闻？");
        chosen.add(t);
        // The chosen list holds one issue, and SUDOKUDIARYMAIN_POSITION 4 must be echoed back in
        // the result.
        Intent intent = new Intent().putParcelableArrayListExtra("SUDOKU_TEMPLATES", chosen).putExtra("SUDOKUDIARYMAIN_POSITION", 4);
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), IssueActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) issue.findViewById(R.id.rlIssue);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Position 0 is the question already chosen, so the picker stays open and shows a dialog;
        // position 1 is free and is returned in ISSUE.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(issue.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(issue.isFinishing());
        assertEquals("今天冒出了什么灵感吗？", shadowOf(issue).getResultIntent().getStringExtra("ISSUE"));
        assertEquals(4, shadowOf(issue).getResultIntent().getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
    }
}

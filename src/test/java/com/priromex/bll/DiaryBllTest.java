/*
 * Checks the diary, tag, search history, sudoku template and music data layers against the
 * database that DbUtil hands out, under Robolectric. Two helpers build DiaryMain rows dated at
 * noon of a given day, and two more turn result lists into id lists, so that a single assertEquals
 * checks both which rows came back and their order. Each test saves rows through the Bll objects
 * and then checks what the queries return, how soft deletes are filtered out, and what the count
 * queries report. Every test relies on an empty database at its start, as the asserted counts and
 * keys show.
 */
package com.priromex.bll;

import com.alratix.yuiop.music.entity.FavoriteInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.garlenor.bean.dao.DataList;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.DiaryMainTagDao;
import com.priromex.db.FavoriteInfoDao;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.SearchHistory;
import com.priromex.entity.SudokuTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Bll queries of the screens (J5-J19), on the database that the app opened at start.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryBllTest {

    /**
     * Calendar months are zero-based, hence month - 1. For example, date(2020, 6, 15) gives 15
     * June 2020 at 12:00:00.000 local time.
     */
    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the milliseconds taken from the current time, which set() does not touch,
        // so two calls for the same day give equal Dates.
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.getTime();
    }

    /**
     * Fills both the creation Date and the split year, moon and day fields with the same day, so
     * queries on either side agree. Collection 0 leaves the entry out of the collected list, and
     * photo may be null.
     */
    private static DiaryMain diary(long id, int year, int month, int day, String photo) {
        DiaryMain diaryMain = new DiaryMain();
        diaryMain.setId(id);
        diaryMain.setCreationTime(date(year, month, day));
        diaryMain.setYear(year);
        diaryMain.setMoon(month);
        diaryMain.setDay(day);
        diaryMain.setHourOfDay(12);
        diaryMain.setMinute(0);
        diaryMain.setSeconds(1);
        diaryMain.setContent("diary " + id);
        diaryMain.setPhoto(photo);
        diaryMain.setCollection(0);
        return diaryMain;
    }

    /**
     * Keeps the list order, so comparing with the varargs form below also checks ordering.
     */
    private static List<Long> ids(List<DiaryMain> list) {
        List<Long> ids = new ArrayList<>();
        for (DiaryMain diaryMain : list) {
            ids.add(diaryMain.getId());
        }
        return ids;
    }

    /**
     * Boxes each value into a Long, so the result equals a list built by ids(List).
     */
    private static List<Long> ids(long... values) {
        List<Long> ids = new ArrayList<>();
        for (long value : values) {
            ids.add(value);
        }
        return ids;
    }

    @Test
    public void diariesAreReadBackByMonthWindowDayTagAndPhoto() {
        DiaryMainBll bll = DbUtil.getDiaryMainBll();
        // Data for this test: entry 1 (10 June 2020, photo), entry 2 (1 August 2020, collected),
        // entry 3 (1 January 2019), and entry 4 (12 June 2020, photo, deleted). The tag "work" is
        // linked to entries 1 and 4. save returns the key, which here is the id set by hand.
        assertEquals(1L, bll.save(diary(1, 2020, 6, 10, "/diary/photo/a.jpg")));
        DiaryMain later = diary(2, 2020, 8, 1, null);
        later.setCollection(1);
        bll.save(later);
        bll.save(diary(3, 2019, 1, 1, null));
        DiaryMain deleted = diary(4, 2020, 6, 12, "/diary/photo/d.jpg");
        // Entry 4 matches the month, range, photo and tag queries, so its absence from each result
        // below shows that deleted rows are filtered out.
        deleted.setIsDeleted(true);
        bll.save(deleted);
        DiaryTag tag = new DiaryTag();
        tag.setTag("work");
        long tagId = DbUtil.getDiaryTagBll().save(tag);
        // The second link goes to the deleted entry 4. The tag time line, tag count and loadAllTag
        // below still report only entry 1.
        DbUtil.getDiaryMainTagBll().save(new DiaryMainTag(null, null, null, null, true, tagId, 1L, null));
        DbUtil.getDiaryMainTagBll().save(new DiaryMainTag(null, null, null, null, true, tagId, 4L, null));

        // With reference 15 June 2020, mode 0 returns entries 2 then 1 and leaves out entry 3 of
        // 2019. Mode 1 keeps only entry 1, dated before the reference, and mode 2 keeps only entry
        // 2, dated after it.
        Date ref = date(2020, 6, 15);
        assertEquals(ids(2, 1), ids(bll.queryRaw(ref, 0)));
        assertEquals(ids(1), ids(bll.queryRaw(ref, 1)));
        assertEquals(ids(2), ids(bll.queryRaw(ref, 2)));
        // The range from 1 June to 1 July holds both entry 1 and the deleted entry 4, and only
        // entry 1 comes back.
        assertEquals(ids(1), ids(bll.queryRaw(date(2020, 6, 1), date(2020, 7, 1))));
        // Year, month and day are passed as strings, with the month one-based ("6").
        assertEquals(ids(1), ids(bll.queryRawDatePicker("2020", "6", "10")));
        assertEquals(ids(1), ids(bll.queryRaw(EnumTimeActivity.TAG, String.valueOf(tagId), null)));
        assertEquals(ids(2), ids(bll.queryRaw(EnumTimeActivity.COLLECTION, null, null)));
        assertEquals(ids(1), ids(bll.queryRawPhoto()));
        assertEquals("file://", bll.queryRawPhoto().get(0).getPathPhoto().substring(0, 7));

        // Previous and next entry skip the deleted one; with isPhoto only photo entries count.
        assertEquals(Long.valueOf(2), bll.arrowBack(date(2020, 6, 10), false, true).getId());
        // With isPhoto set, the only other entry with a photo is the deleted entry 4, so nothing
        // is left and null is returned.
        assertNull(bll.arrowBack(date(2020, 6, 10), true, true));
        // From 10 June, arrowBack reached entry 2 of August and arrowForward reaches entry 3 of
        // 2019. So back moves to a later date and forward to an earlier one.
        assertEquals(Long.valueOf(3), bll.arrowForward(date(2020, 6, 10), false, true).getId());

        // Seven rows, each with a "count" column, and rows 2 and 3 go unchecked. There are three
        // entries and three distinct days (10 June, 1 August, 1 January) because the deleted entry
        // is not counted.
        DataList counts = bll.getAllCount();
        assertEquals(7, counts.size());
        assertEquals(3L, counts.get(0).getLong("count")); // entries
        assertEquals(3L, counts.get(1).getLong("count")); // days
        assertEquals(1L, counts.get(4).getLong("count")); // photos
        assertEquals(1L, counts.get(5).getLong("count")); // tags
        assertEquals(1L, counts.get(6).getLong("count")); // collected

        // The count is 1 although the tag is linked to two entries, because the link to the
        // deleted entry 4 is left out.
        DataList tags = bll.loadAllTag();
        assertEquals("work", tags.get(0).getString("tag"));
        assertEquals(1L, tags.get(0).getLong("count"));
    }

    @Test
    public void removedTagLinkIsSoftDeletedAndLeftForSync() {
        DiaryMainBll diaries = DbUtil.getDiaryMainBll();
        diaries.save(diary(1, 2020, 6, 10, null));
        DiaryTag tag = new DiaryTag();
        tag.setTag("work");
        tag.setLastModified(3L);
        long tagId = DbUtil.getDiaryTagBll().save(tag);
        DiaryMainTagBll links = DbUtil.getDiaryMainTagBll();
        // This link's 9L is the value links.getMaxLastModified() still reports after the delete
        // below.
        links.save(new DiaryMainTag(5L, null, 9L, null, false, tagId, 1L, null));
        assertEquals("work", DbUtil.getDiaryTagBll().QueryTags(1).get(0).getTag());

        // Arguments are the diary id, then the tag id. The row is kept and only marked, as the
        // dirty query below shows.
        links.PseudoDelete(1, tagId);

        // The entry leaves the tag's time line, the tag list and the tag count.
        assertEquals(0, DbUtil.getDiaryTagBll().QueryTags(1).size());
        assertEquals(0, diaries.queryRaw(EnumTimeActivity.TAG, String.valueOf(tagId), null).size());
        assertEquals(0, diaries.loadAllTag().size());
        assertEquals(0L, diaries.getAllCount().get(5).getLong("count"));
        // Dirty is stored as an integer, so the query compares it with 1. The one dirty row is the
        // removed link, now flagged as deleted.
        List<DiaryMainTag> dirty = links.queryBuilder().where(DiaryMainTagDao.Properties.Dirty.eq(1)).list();
        assertEquals(1, dirty.size());
        assertEquals(Boolean.TRUE, dirty.get(0).getIsDeleted());
        // The pseudo-delete leaves the last-modified values unchanged: 9 for links and 3 for tags.
        assertEquals(9L, links.getMaxLastModified());
        assertEquals(3L, DbUtil.getDiaryTagBll().getMaxLastModified());
    }

    @Test
    public void saveReturnsTheKeyAndSaveOrUpdateReplacesTheRow() {
        SearchHistoryBll histories = DbUtil.getSearchHistoryBll();
        SearchHistory history = new SearchHistory();
        history.setTitle("rain");
        // save both returns the generated key and writes it into the entity's id.
        long id = histories.save(history);
        assertEquals(Long.valueOf(id), history.getId());
        histories.deleteByKey(history.getId());
        assertEquals(0, histories.count());

        DiaryMainBll diaries = DbUtil.getDiaryMainBll();
        DiaryMain diaryMain = diary(7, 2020, 6, 10, null);
        // The id is fixed at 7, so the second saveOrUpdate hits the same key. That call replaces
        // the row, returns 7, keeps the count at 1 and stores the edited content.
        diaries.saveOrUpdate(diaryMain);
        diaryMain.setContent("edited");
        assertEquals(7L, diaries.saveOrUpdate(diaryMain));
        assertEquals(1, diaries.count());
        assertEquals("edited", diaries.queryAll().get(0).getContent());
    }

    @Test
    public void templatesDefaultWhenEmptyAndComeSortedOnceSaved() {
        SudokuTemplateBll templates = DbUtil.getSudokuTemplateBll();
        // On an empty table, queryAll(0) returns nine templates while count() stays 0, so these
        // defaults are not stored.
        assertEquals(9, templates.queryAll(0).size());
        assertEquals(0, templates.count());

        for (int i = 0; i < 3; i++) {
            SudokuTemplate template = new SudokuTemplate();
            template.setTitle("t" + i);
            // The sort values are 2, 1 and 0 for t0, t1 and t2. Ascending sort puts t2 first and
            // t0 last, the reverse of insertion order.
            template.setSort(2 - i);
            templates.save(template);
        }
        List<SudokuTemplate> sorted = templates.queryAll(0);
        assertEquals("t2", sorted.get(0).getTitle());
        assertEquals("t0", sorted.get(2).getTitle());
    }

    @Test
    public void musicIsFoundByArtistAlbumFolderAndFavourite() {
        MusicInfo music = new MusicInfo();
        music.setMusicName("song");
        music.setArtist("singer");
        music.setAlbumId(3L);
        music.setFolder("/music");
        DbUtil.getMusicInfoBll().save(music);
        FavoriteInfo favorite = new FavoriteInfo();
        favorite.setMusicInfo(music);
        DbUtil.getFavoriteInfoBll().save(favorite);

        // The pairs show type 1 matching the artist, type 2 the album id given as a string, and
        // type 4 the folder. Type 3 returns null rather than an empty list.
        assertEquals(1, DbUtil.getMusicInfoBll().getMusicInfoByType("singer", 1).size());
        assertEquals(1, DbUtil.getMusicInfoBll().getMusicInfoByType("3", 2).size());
        assertEquals(1, DbUtil.getMusicInfoBll().getMusicInfoByType("/music", 4).size());
        assertNull(DbUtil.getMusicInfoBll().getMusicInfoByType("singer", 3));
        // setMusicInfo fills the favorite's MusicInfoId column with the song's key, so a lookup by
        // that key finds exactly this favorite.
        assertEquals(favorite.getId(), DbUtil.getFavoriteInfoBll().queryBuilder()
                .where(FavoriteInfoDao.Properties.MusicInfoId.eq(music.getId())).unique().getId());
    }
}

/*
 * Queries diary entries through the greenDAO DAO, mixing QueryBuilder criteria with raw SQL. The
 * date-window queries build criteria objects. The other lookups build a WHERE and ORDER fragment
 * and pass it, with string placeholder arguments, to the inherited queryRaw(String, String...)
 * overload; in these fragments the main table is written as T or left unqualified. Aggregate
 * reports (tag counts, overall statistics and the latest modification time) run full SQL on the
 * session's database and return DataList rows. Each query carries its own deleted filter and
 * treats a null is_deleted as not deleted.
 */
package com.priromex.bll;

import android.database.Cursor;

import com.garlenor.bean.dao.DataList;
import com.garlenor.common.ObjectUtils;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.DiaryMainDao;
import com.priromex.entity.DiaryMain;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 编辑有关的业务逻辑
 */
public class DiaryMainBll extends BaseBll<DiaryMain, Long> {

    /**
     * Kept as the concrete DiaryMainDao so that its Properties and session are reachable; BaseBll
     * receives the same object.
     */
    private DiaryMainDao diaryMainDao;

    public DiaryMainBll(DiaryMainDao dao) {
        super(dao);
        diaryMainDao = dao;
    }


    /**
     * 根据当前日期获取前后一年内的未删除数据
     *
     * @param dateTime 当前日期
     * @param sorttype 0 前一年到后一年 1 前一年到当前 2 当前到后一年
     */
    public List<DiaryMain> queryRaw(Date dateTime, int sorttype) {
        List<DiaryMain> list = null;
        // A sorttype other than 0, 1 or 2 matches no case and returns null rather than an empty
        // list.
        switch (sorttype) {
            case 0:
                Calendar oCalendarnear = Calendar.getInstance();
                oCalendarnear.setTime(dateTime);
                // Moving MONTH by -12 lands on the same day one year earlier; Calendar clamps a
                // missing day, so 29 February becomes 28 February.
                oCalendarnear.add(Calendar.MONTH, -12);
                Calendar oCalendarthe = Calendar.getInstance();
                oCalendarthe.setTime(dateTime);
                oCalendarthe.add(Calendar.MONTH, +12);

                QueryBuilder<DiaryMain> oQueryBuilder0 = diaryMainDao.queryBuilder();
                // The three conditions are ANDed: gt and lt exclude both ends, and the or keeps
                // rows whose IsDeleted is null as well as any value other than 1.
                oQueryBuilder0.where(
                        DiaryMainDao.Properties.CreationTime.gt(oCalendarnear.getTime()),
                        DiaryMainDao.Properties.CreationTime.lt(oCalendarthe.getTime()),
                        oQueryBuilder0.or(DiaryMainDao.Properties.IsDeleted.isNull(), DiaryMainDao.Properties.IsDeleted.notEq(1))
                );
                // Sorting descending over Year, Moon, Day, HourOfDay, Minute and Seconds puts the
                // newest stored date first, independent of CreationTime.
                oQueryBuilder0.orderDesc(DiaryMainDao.Properties.Year, DiaryMainDao.Properties.Moon, DiaryMainDao.Properties.Day,
                        DiaryMainDao.Properties.HourOfDay, DiaryMainDao.Properties.Minute, DiaryMainDao.Properties.Seconds);
                list = oQueryBuilder0.list();
                break;
            case 1:
                Calendar oCalendarnear1 = Calendar.getInstance();
                oCalendarnear1.setTime(dateTime);
                oCalendarnear1.add(Calendar.MONTH, -12);
                Calendar oCalendarend1 = Calendar.getInstance();
                oCalendarend1.setTime(dateTime);
                // The upper end is the given instant itself, so an entry created at exactly
                // dateTime is excluded.
                QueryBuilder<DiaryMain> oQueryBuilder1 = diaryMainDao.queryBuilder();
                oQueryBuilder1.where(
                        DiaryMainDao.Properties.CreationTime.gt(oCalendarnear1.getTime()),
                        DiaryMainDao.Properties.CreationTime.lt(oCalendarend1.getTime()),
                        oQueryBuilder1.or(DiaryMainDao.Properties.IsDeleted.isNull(), DiaryMainDao.Properties.IsDeleted.notEq(1))
                );
                oQueryBuilder1.orderDesc(DiaryMainDao.Properties.Year, DiaryMainDao.Properties.Moon, DiaryMainDao.Properties.Day,
                        DiaryMainDao.Properties.HourOfDay, DiaryMainDao.Properties.Minute, DiaryMainDao.Properties.Seconds);
                list = oQueryBuilder1.list();
                break;
            case 2:
                Calendar oCalendarnear2 = Calendar.getInstance();
                oCalendarnear2.setTime(dateTime);
                Calendar oCalendarthe2 = Calendar.getInstance();
                oCalendarthe2.setTime(dateTime);
                oCalendarthe2.add(Calendar.MONTH, +12);
                QueryBuilder<DiaryMain> oQueryBuilder2 = diaryMainDao.queryBuilder();
                // Here the lower end is the given instant, and lt on the far end still excludes
                // the exact one-year boundary.
                oQueryBuilder2.where(DiaryMainDao.Properties.CreationTime.gt(oCalendarnear2.getTime()),
                        DiaryMainDao.Properties.CreationTime.lt(oCalendarthe2.getTime()),
                        oQueryBuilder2.or(DiaryMainDao.Properties.IsDeleted.isNull(), DiaryMainDao.Properties.IsDeleted.notEq(1)));
                oQueryBuilder2.orderDesc(DiaryMainDao.Properties.Year, DiaryMainDao.Properties.Moon, DiaryMainDao.Properties.Day,
                        DiaryMainDao.Properties.HourOfDay, DiaryMainDao.Properties.Minute, DiaryMainDao.Properties.Seconds);
                list = oQueryBuilder2.list();
                break;
        }

        return list;
    }

    /**
     * 根据开始日期和结束日期查询
     */
    public List<DiaryMain> queryRaw(Date startDate, Date endDate) {

        Calendar oCalendarnear2 = Calendar.getInstance();
        oCalendarnear2.setTime(startDate);
        Calendar oCalendarthe2 = Calendar.getInstance();
        oCalendarthe2.setTime(endDate);
        QueryBuilder<DiaryMain> oQueryBuilder2 = diaryMainDao.queryBuilder();
        // Both dates are exclusive bounds, so if endDate is not after startDate the result is
        // empty.
        oQueryBuilder2.where(DiaryMainDao.Properties.CreationTime.gt(oCalendarnear2.getTime()),
                DiaryMainDao.Properties.CreationTime.lt(oCalendarthe2.getTime()),
                oQueryBuilder2.or(DiaryMainDao.Properties.IsDeleted.isNull(), DiaryMainDao.Properties.IsDeleted.notEq(1))
        );

        oQueryBuilder2.orderDesc(DiaryMainDao.Properties.Year, DiaryMainDao.Properties.Moon, DiaryMainDao.Properties.Day,
                DiaryMainDao.Properties.HourOfDay, DiaryMainDao.Properties.Minute, DiaryMainDao.Properties.Seconds);

        return oQueryBuilder2.list();
    }

    /**
     * @param timeType     类型
     * @param tagId        标签id
     * @param addSql       要添加的SQL语句
     * @param selectionArg tips:使用SQL语句请使用" limit 0,1 "有空格 参数
     */
    public List<DiaryMain> queryRaw(EnumTimeActivity timeType, String tagId, String addSql, String... selectionArg) {
        // Stays empty when timeType matches none of the three values, which leaves only addSql and
        // the ordering.
        String sql = "";
        String orderby = " order by year desc,moon desc,day desc,Hour_Of_Day desc,minute desc,seconds desc ";
        // timeType must not be null, because equals is called on it.
        if (timeType.equals(EnumTimeActivity.TIME)) {
            sql = " where ifnull(T.is_deleted,0) = 0   ";
        } else if (timeType.equals(EnumTimeActivity.COLLECTION)) {
            sql = " where COLLECTION = 1 and ifnull(T.is_deleted,0) = 0  ";
        } else if (timeType.equals(EnumTimeActivity.TAG)) {
            // 标签id作为绑定参数传入，放在其他参数之前
            String tagCondition = tagId == null ? "null" : "?";
            // A null tagId becomes the literal tag_id = null, which SQL never treats as true, so
            // no rows return; the inner joins keep only entries with a live link to an existing
            // tag.
            sql = " inner join diary_main_tag on diary_main_tag.Diary_Main_Id = T._id  inner join diary_tag on diary_tag._id = diary_main_tag.tag_id  where diary_main_tag.tag_id =  " + tagCondition + " and ifnull(T.is_deleted,0) = 0 and ifnull(diary_main_tag.is_deleted,0) = 0  ";
            if (tagId != null) {
                // The tag placeholder comes before any placeholders in addSql, so its argument
                // must be first: tagId "5" with selectionArg {"2020"} binds {"5", "2020"}.
                selectionArg = withFirstArg(tagId, selectionArg);
            }
        }
        // addSql is inserted after the filter and before the ORDER BY; a null addSql adds nothing.
        sql = sql + (addSql == null ? "" : addSql) + orderby;
        return queryRaw(sql, selectionArg);
    }

    /**
     * 在参数数组前面加上一个参数
     */
    private static String[] withFirstArg(String first, String[] rest) {
        // A null rest is treated as empty: first "5" with rest null gives {"5"}, and with {"a",
        // "b"} gives {"5", "a", "b"}.
        int restLength = rest == null ? 0 : rest.length;
        String[] args = new String[restLength + 1];
        args[0] = first;
        if (restLength > 0) {
            System.arraycopy(rest, 0, args, 1, restLength);
        }
        return args;
    }

    /**
     * 获取所有标签
     */
    public DataList loadAllTag() {

        // The inner joins drop tags that have no linked entry; count is the number of non-deleted
        // entries per tag over non-deleted links, grouped by every selected tag column.
        String sql = "select diary_tag.[First_Letter],diary_tag.[First_Letter_Id],diary_tag.[TAG],diary_tag.[_id],count(diary_main.[_id]) as count from diary_main_tag inner join diary_tag on diary_main_tag.[TAG_ID] = diary_tag.[_id]  inner join diary_main on diary_main_tag.[DIARY_MAIN_ID] = diary_main.[_id] and ifnull(diary_main.is_deleted,0) = 0 where ifnull(diary_main_tag.is_deleted,0) = 0  GROUP BY diary_tag.[First_Letter],diary_tag.[First_Letter_Id],diary_tag.[TAG],diary_tag.[_id]";
        Cursor cursor = diaryMainDao.getSession().getDatabase().rawQuery(sql, null);
        return DataList.CursorToDataList(cursor);
    }

    /**
     * 获取拥有相片的所有内容
     */
    public List<DiaryMain> queryRawPhoto() {
        String sql = "where ifnull(T.is_deleted,0) = 0  and ifnull(photo,'') != '' ";
        // The cast passes a null array rather than an array holding one null, so nothing is bound;
        // a photo must be neither null nor empty to match.
        return queryRaw(sql, (String[]) null);
    }

    /**
     * 根据选择的年月日查询
     */
    public List<DiaryMain> queryRawDatePicker(String year, String month, String day) {
        String sql = "where year = ? and moon = ? and day = ? and ifnull(T.is_deleted,0) = 0 ";
        // The three strings bind in order to year, moon and day.
        return queryRaw(sql, year, month, day);
    }

    /**
     * 获取上一条记录
     */
    public DiaryMain arrowBack(Date date, boolean isPhoto, boolean sortType) {
        // 默认顺序
        String orderBy = " order by CREATION_TIME ";
        String comparison = ">";
        // sortType true finds the nearest later entry (ascending order with >); false finds the
        // nearest earlier one (descending order with <).
        if (!sortType) {
            // 逆序
            orderBy = " order by CREATION_TIME desc ";
            comparison = "<";
        }
        String sql = " where ifnull(is_deleted,0) = 0 and CREATION_TIME " + comparison + " ? " + (isPhoto ? " and ifnull(photo,'') != '' " : "") +
                orderBy + "  limit 0,1";
        // The date binds as its millisecond value in text form; the limit keeps at most one row,
        // and an empty list gives null.
        List<DiaryMain> list = queryRaw(sql, ObjectUtils.parseString(date.getTime()));
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 获取下一条记录
     */
    public DiaryMain arrowForward(Date date, boolean isPhoto, boolean sortType) {
        // 默认逆序
        String orderBy = " order by CREATION_TIME desc";
        String comparison = "<";
        // The mirror of arrowBack: true looks for the nearest earlier entry and false for the
        // nearest later one.
        if (!sortType) {
            // 顺序
            orderBy = " order by CREATION_TIME ";
            comparison = ">";
        }
        String sql = "  where ifnull(is_deleted,0) = 0 and CREATION_TIME " + comparison + " ? " + (isPhoto ? " and ifnull(photo,'') != '' " : "") +
                orderBy + " limit 0,1 ";
        List<DiaryMain> list = queryRaw(sql, ObjectUtils.parseString(date.getTime()));
        return list.size() > 0 ? list.get(0) : null;

    }

    /**
     * 获取所有项目数（统计中需要的所有项目数）
     */
    public DataList getAllCount() {
        // Seven UNION ALL selects give one row each, in the order written: all entries, distinct
        // year/moon/day days, entries this week, entries today, entries with a photo, distinct
        // tags in live use, and collected entries. In SQLite, 'weekday 1' moves forward to Monday
        // or stays put on a Monday. So on a Wednesday the week range runs from this Monday up to
        // next Monday, while on a Monday it runs from the previous Monday up to today.
        String sql = " select count(_id) as count from diary_main where ifnull(is_deleted,0) = 0 " +
                "    union all " +
                " select count(*) as count from " +
                " (select distinct [YEAR],[MOON],[DAY] from diary_main where ifnull(is_deleted,0) = 0  ) " +
                " union all " +
                " select count(_id) as count from diary_main where ifnull(is_deleted,0) = 0 " +
                " and datetime(creation_time/1000, 'unixepoch','localtime')>=datetime('now','start of day','-7 day','weekday 1') " +
                "AND " +
                " datetime(creation_time/1000, 'unixepoch','localtime')<datetime('now','start of day','+0 day','weekday 1') " +
                " union all " +
                " select count(_id) as count from diary_main where ifnull(is_deleted,0) = 0 " +
                " and " +
                " datetime(creation_time/1000, 'unixepoch','localtime')>=datetime('now','start of day','+0 day') " +
                "AND " +
                " datetime(creation_time/1000, 'unixepoch','localtime')<datetime('now','start of day','+1 day') " +
                " union all " +
                " select count(_id) as count from diary_main where ifnull(is_deleted,0) = 0 " +
                " and ifnull(photo,'') != '' " +
                " union all " +
                " select count(*) as count from (select distinct tag_id from diary_main_tag inner join diary_main on diary_main_tag.diary_main_id = diary_main._id where ifnull(diary_main.is_deleted,0) = 0 and ifnull(diary_main_tag.is_deleted,0) = 0 ) " +
                " union all " +
                " select count(_id) as count from diary_main where ifnull(is_deleted,0) = 0  and collection = 1";
        Cursor cursor = diaryMainDao.getSession().getDatabase().rawQuery(sql, null);
        return DataList.CursorToDataList(cursor);
    }

    /**
     * 获取最后修改时间
     */
    public long getMaxLastModified() {
        // An aggregate with no GROUP BY returns exactly one row even on an empty table, so get(0)
        // is present; this max also covers deleted rows.
        String sql = " select max(last_modified) as MaxLastModified from diary_main   ";
        Cursor cursor = diaryMainDao.getSession().getDatabase().rawQuery(sql, null);
        return DataList.CursorToDataList(cursor).get(0).getLong("MaxLastModified");
    }
}

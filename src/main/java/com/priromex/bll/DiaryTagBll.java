/*
 * Tag logic over the tag DAO. QueryTags loads the tags linked to one entry through raw SQL and
 * copies each result row into a new DiaryTag, reading the columns by the DAO's column names.
 * getMaxLastModified reports the latest change time across the whole tag table.
 */
package com.priromex.bll;

import android.database.Cursor;

import com.garlenor.bean.dao.DataList;
import com.garlenor.common.ObjectUtils;
import com.priromex.db.DiaryTagDao;
import com.priromex.entity.DiaryTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签类
 */

public class DiaryTagBll extends BaseBll<DiaryTag, Long> {
    private DiaryTagDao diaryTagDao;

    public DiaryTagBll(DiaryTagDao tagDao) {
        super(tagDao);
        diaryTagDao = tagDao;
    }

    /**
     * 获取编辑拥有的所有标签
     */
    public List<DiaryTag> QueryTags(long id) {
        // Only the link's is_deleted is filtered, so a tag whose own is_deleted is set is still
        // returned, with that flag copied in; the id is bound as a string.
        Cursor cursor = diaryTagDao.getSession().getDatabase().rawQuery("select Diary_Tag.* from diary_main_tag inner join Diary_Tag on diary_main_tag.tag_id = Diary_Tag._id where diary_main_id = ? and ifnull(diary_main_tag.is_deleted,0) = 0",
                new String[]{
                        ObjectUtils.parseString(id)
                });
        DataList dataList = DataList.CursorToDataList(cursor);
        int length = dataList.size();
        List<DiaryTag> diaryTags = new ArrayList<>();
        // Fields are read through the DAO's columnName constants, which match the Diary_Tag.*
        // columns, so a renamed property column stays in step.
        for (int i = 0; i < length; i++) {
            DiaryTag diaryTag = new DiaryTag();
            diaryTag.setDirty(dataList.get(i).getBoolean(DiaryTagDao.Properties.Dirty.columnName));
            diaryTag.setFirstLetter(dataList.get(i).getString(DiaryTagDao.Properties.FirstLetter.columnName));
            diaryTag.setFirstLetterId(dataList.get(i).getInteger(DiaryTagDao.Properties.FirstLetterId.columnName));
            diaryTag.setId(dataList.get(i).getLong(DiaryTagDao.Properties.Id.columnName));
            diaryTag.setIsDeleted(dataList.get(i).getBoolean(DiaryTagDao.Properties.IsDeleted.columnName));
            diaryTag.setLastModified(dataList.get(i).getLong(DiaryTagDao.Properties.LastModified.columnName));
            diaryTag.setSyncStatus(dataList.get(i).getInteger(DiaryTagDao.Properties.SyncStatus.columnName));
            diaryTag.setTag(dataList.get(i).getString(DiaryTagDao.Properties.Tag.columnName));
            diaryTag.setUserId(dataList.get(i).getLong(DiaryTagDao.Properties.UserId.columnName));
            diaryTags.add(diaryTag);
        }
        // Returns an empty list, never null, when the entry has no live tags.
        return diaryTags;
    }

    /**
     * 获取最后修改时间
     */
    public long getMaxLastModified() {
        String sql = " select max(last_modified) as MaxLastModified from diary_tag  ";
        Cursor cursor = diaryTagDao.getSession().getDatabase().rawQuery(sql, null);
        // One aggregate row always comes back, so get(0) is present even when no tags exist.
        return DataList.CursorToDataList(cursor).get(0).getLong("MaxLastModified");
    }

}

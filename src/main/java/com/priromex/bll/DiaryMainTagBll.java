/*
 * Link-table logic between diary entries and tags: reads the latest last_modified over all link
 * rows, and soft-deletes one entry-tag link by setting its deleted and dirty flags.
 */
package com.priromex.bll;

import android.database.Cursor;

import com.garlenor.bean.dao.DataList;
import com.priromex.db.DiaryMainTagDao;
import com.priromex.entity.DiaryMainTag;

/**
 * 编辑标签关联表
 */
public class DiaryMainTagBll extends BaseBll<DiaryMainTag, Long> {

    private DiaryMainTagDao diaryMainTagDao;

    public DiaryMainTagBll(DiaryMainTagDao mainTagDao) {
        super(mainTagDao);
        diaryMainTagDao = mainTagDao;
    }

    /**
     * 获取最后修改时间
     */
    public long getMaxLastModified() {
        String sql = " select max(last_modified) as MaxLastModified from diary_main_tag    ";
        Cursor cursor = diaryMainTagDao.getSession().getDatabase().rawQuery(sql, null);
        // max with no GROUP BY always yields one row, so get(0) exists even when the table is
        // empty.
        return DataList.CursorToDataList(cursor).get(0).getLong("MaxLastModified");
    }

    /**
     * 标签和编辑的删除，修改is_deleted 为 true 和 dirty 为 true
     *
     * @param diaryMainId 编辑的ID
     * @param tagId       标签ID
     */
    public void PseudoDelete(long diaryMainId, long tagId) {
        // Table and column names come from the DAO, so the statement follows the schema; the two
        // numeric ids are written straight into the SQL, and every row matching the pair is
        // updated.
        String sql = " update " +
                diaryMainTagDao.getTablename()
                + " set "
                + DiaryMainTagDao.Properties.IsDeleted.columnName + " =  1"
                + ","
                + DiaryMainTagDao.Properties.Dirty.columnName + " = 1"
                + " where  " +
                DiaryMainTagDao.Properties.DiaryMainId.columnName + " =  " + diaryMainId +
                " and " +
                DiaryMainTagDao.Properties.TagId.columnName + " = " + tagId;

        // execSQL returns nothing, so a pair with no link changes no row and reports no error.
        diaryMainTagDao.getSession().getDatabase().execSQL(sql);
    }
}

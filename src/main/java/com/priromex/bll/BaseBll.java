package com.priromex.bll;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Common table operations of the Bll classes, on one greenDAO DAO.
 */
public class BaseBll<T, K> {

    private AbstractDao<T, K> mDao;

    public BaseBll(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    /**
     * Inserts the row, replacing a stored row with the same id (synced rows are saved again);
     * returns the row id, which is also set on the entity.
     */
    public long save(T item) {
        return mDao.insertOrReplace(item);
    }

    public void save(List<T> list) {
        mDao.insertOrReplaceInTx(list);
    }

    /**
     * Inserts a new row or replaces the stored one with the same id; returns the row id.
     */
    public long saveOrUpdate(T item) {
        // Same call as save(T): an item with an existing id replaces that row.
        return mDao.insertOrReplace(item);
    }

    /**
     * The item needs an id; the row with that id is overwritten.
     */
    public void update(T item) {
        mDao.update(item);
    }

    public void delete(T item) {
        mDao.delete(item);
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public long count() {
        return mDao.count();
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }

    /**
     * Rows selected by an SQL tail ("where ...", "order by ..."); the table's alias is T.
     */
    public List<T> queryRaw(String where, String... selectionArg) {
        // The arguments fill the ? placeholders in order.
        return mDao.queryRaw(where, selectionArg);
    }
}

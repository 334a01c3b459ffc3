/*
 * Seeds and caches the question table. When the table is empty, it reads a raw JSON resource and
 * turns each object's title, issue and titleId into a Sudoku entity. All the rows are saved inside
 * one database transaction, and read or parse errors are only logged. Query results are kept in a
 * static list shared by all instances, so getSudokus can return the last result without going back
 * to the database.
 */
package com.priromex.bll;

import android.content.Context;
import android.util.Log;

import com.alratix.yuiop.R;
import com.priromex.db.SudokuDao;
import com.priromex.entity.Sudoku;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出题
 */
public class SudokuBll extends BaseBll<Sudoku, Long> {

    private SudokuDao sudokuDao;

    public SudokuBll(SudokuDao dao) {
        super(dao);
        sudokuDao= dao;
    }

    /**
     * 预先填写数据库
     */

    public void preFillDatabase(Context context){
        // Seeds only when the table has no rows, so calls after a successful fill do nothing.
        if(super.count() <= 0L){
            preFillDatabase(sudokuDao.getDatabase(),context);
        }
    }





    /**
     * Static, so every SudokuBll instance shares this cache; it stays null until the first
     * queryAll.
     */
    private static List<Sudoku> mSudokus;

    @Override
    public List<Sudoku> queryAll() {
         // Every full query replaces the shared cache, so a later getSudokus(false) returns this
         // list.
         mSudokus = super.queryAll();
        return mSudokus;
    }

    /**
     * 查询全部
     * @param fromDatabase 是否从数据库重新查询
     * @return 返回题目
     */
    public List<Sudoku> getSudokus(boolean fromDatabase) {
        // Reads the database only when nothing is cached yet or the caller forces it; otherwise it
        // returns the same list object as the last query.
        if(mSudokus == null || fromDatabase) {
            mSudokus = this.queryAll();
        }
        return mSudokus;
    }

    /**
     * 预先填写
     */
    private void preFillDatabase(Database db,Context context) {
        try {
            db.beginTransaction();
            try {
                fillCategoriesAndQuizzes(context);
                // Reached only if every row was saved; an exception skips it, so endTransaction
                // ends the transaction without committing the partial fill, and a later call finds
                // the table still empty.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (IOException e) {
            Log.e(SudokuBll.class.getSimpleName(), "preFillDatabase", e);
        } catch (JSONException e) {
            Log.e(SudokuBll.class.getSimpleName(), "preFillDatabase", e);
        }
    }

    private void fillCategoriesAndQuizzes(Context context) throws JSONException, IOException {
        // The resource must be a JSON array of objects, each with title, issue and titleId keys; a
        // missing key throws JSONException and aborts the whole fill.
        JSONArray json = new JSONArray(readCategoriesFromResources(context));
        for (int i = 0; i < json.length(); i++) {
            JSONObject category = json.getJSONObject(i);
            String title = category.getString("title");
            String issue = category.getString("issue");
            Long titleId = category.getLong("titleId");
            Sudoku sudoku = new Sudoku();
            sudoku.setTitle(title);
            sudoku.setIssue(issue);
            sudoku.setTitleId(titleId);
            save(sudoku);
        }
    }

    /**
     * 读取json文件
     */
    private String readCategoriesFromResources(Context context) throws IOException {
        StringBuilder builder = new StringBuilder();
        InputStream in = context.getResources().openRawResource(R.raw.sudoku_issue);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = null;
        // Line breaks are dropped while joining; the JSON parser does not need them.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }
}

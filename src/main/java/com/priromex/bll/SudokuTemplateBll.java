/*
 * Supplies question templates. queryAll(int) returns nine built-in defaults when the table is
 * empty and the caller did not pass 1; otherwise it returns the stored templates ordered by sort.
 * Either way the result is one static list that is cleared and refilled on each call. queryRandoms
 * and queryRandom build new, unsaved templates by drawing at random from SudokuBll's full question
 * list, avoiding repeats until every question has been used.
 */
package com.priromex.bll;

import com.priromex.db.SudokuTemplateDao;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.Sudoku;
import com.priromex.entity.SudokuTemplate;

import java.util.ArrayList;
import java.util.List;

public class SudokuTemplateBll extends BaseBll<SudokuTemplate, Long>{

    /**
     * Fetched when the instance is built, so DbUtil must be able to supply the SudokuBll by then.
     */
    private SudokuBll mSudokuBll = DbUtil.getSudokuBll();

    /**
     * Static and returned directly by queryAll, so all callers share it, and each queryAll call
     * clears what earlier callers hold.
     */
    private static ArrayList<SudokuTemplate> mSudokuTemplate = new ArrayList<SudokuTemplate>();

    public SudokuTemplateBll(SudokuTemplateDao dao) {
        super(dao);
    }

    /**
     * 查询全部
     * @param isDelete 为1时不生成默认模板，直接从数据库读取
     * @return 返回SudokuTemplate
     */
    public ArrayList<SudokuTemplate> queryAll(int isDelete) {
        // The defaults are only built in memory, never saved. Passing 1 forces a database read
        // even on an empty table, which yields an empty list.
        if(super.count() <= 0 && isDelete != 1) {
            mSudokuTemplate.clear();
            SudokuTemplate sudokuTemplate1 = new SudokuTemplate();
            sudokuTemplate1.setIssue("今天有哪些值得关注的新闻？");
            sudokuTemplate1.setTitle("见闻，咨询，创意");
            // Sort values run 0 to 8 in insertion order, matching the ascending sort order used
            // for stored rows.
            sudokuTemplate1.setSort(0);
            mSudokuTemplate.add(sudokuTemplate1);

            SudokuTemplate sudokuTemplate2 = new SudokuTemplate();
            sudokuTemplate2.setIssue("今天我关心朋友了吗？");
            sudokuTemplate2.setTitle("人际关系");
            sudokuTemplate2.setSort(1);
            mSudokuTemplate.add(sudokuTemplate2);

            SudokuTemplate sudokuTemplate3 = new SudokuTemplate();
            sudokuTemplate3.setIssue("今天是否花时间陪伴家人？");
            sudokuTemplate3.setTitle("家庭");
            sudokuTemplate3.setSort(2);
            mSudokuTemplate.add(sudokuTemplate3);

            SudokuTemplate sudokuTemplate5 = new SudokuTemplate();
            sudokuTemplate5.setIssue("今天发生的最好的事情是什么？");
            sudokuTemplate5.setTitle("成功，失败，反省");
            sudokuTemplate5.setSort(3);
            mSudokuTemplate.add(sudokuTemplate5);

            SudokuTemplate sudokuTemplate7 = new SudokuTemplate();
            sudokuTemplate7.setIssue("今天冒出了什么灵感吗？");
            sudokuTemplate7.setTitle("人际关系");
            sudokuTemplate7.setSort(4);
            mSudokuTemplate.add(sudokuTemplate7);

            SudokuTemplate sudokuTemplate9 = new SudokuTemplate();
            sudokuTemplate9.setIssue("今天我认真对待工作了吗？");
            sudokuTemplate9.setTitle("工作，学习，成长");
            sudokuTemplate9.setSort(5);
            mSudokuTemplate.add(sudokuTemplate9);

            SudokuTemplate sudokuTemplate4 = new SudokuTemplate();
            sudokuTemplate4.setIssue("今天我有照顾植物吗？");
            sudokuTemplate4.setTitle("生活");
            sudokuTemplate4.setSort(6);
            mSudokuTemplate.add(sudokuTemplate4);

            SudokuTemplate sudokuTemplate6 = new SudokuTemplate();
            sudokuTemplate6.setIssue("今天完成了既定目标吗？");
            sudokuTemplate6.setTitle("梦想，目标，计划");
            sudokuTemplate6.setSort(7);
            mSudokuTemplate.add(sudokuTemplate6);

            SudokuTemplate sudokuTemplate8 = new SudokuTemplate();
            sudokuTemplate8.setIssue("今天的作息正常吗？");
            sudokuTemplate8.setTitle("健康");
            sudokuTemplate8.setSort(8);
            mSudokuTemplate.add(sudokuTemplate8);
        }else{
            mSudokuTemplate.clear();
            // 按照sort顺序插入
            List<SudokuTemplate> list = super.queryBuilder().orderAsc(SudokuTemplateDao.Properties.Sort).list();
            mSudokuTemplate.addAll(list);
        }
        return mSudokuTemplate;
    }

    /**
     * 构造随机几题问题
     * @param size 规定几题
     * @return 生成SudokuTemplate
     */
    public List<SudokuTemplate> queryRandoms(int size) {
        // Reloads all questions on each call, which also refreshes SudokuBll's shared cache. With
        // no questions and a size above zero, get throws.
        List<Sudoku> sudokus = mSudokuBll.queryAll();
        List<SudokuTemplate> sudokuTemplates = new ArrayList<>();
        ArrayList<Integer> usedIndices = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            // Example: with 3 questions and size 5, the first three picks are indices 0, 1 and 2
            // in random order. The last two may be any index, because usedIndices then holds 3
            // entries.
            int index = getRandoms(usedIndices,sudokus.size());
            usedIndices.add(index);
            SudokuTemplate sudokuTemplate = new SudokuTemplate();
            sudokuTemplate.setTitle( sudokus.get(index).getTitle());
            sudokuTemplate.setIssue( sudokus.get(index).getIssue());
            // Sort follows pick order, starting at 0.
            sudokuTemplate.setSort( i);
            sudokuTemplates.add(sudokuTemplate);
        }
        return sudokuTemplates;
    }

    /**
     * 确保每一天的问题都不一样，所以传入当天的模板，然后随机再生成模板
     * 根据当前模板和所有题目随机获取一条模板
     * @return 生成SudokuTemplate
     */
    public SudokuTemplate queryRandom(List<SudokuTemplate> sudokuTemplates) {
        // Questions are matched by issue text only, so two entries with the same issue count as
        // the same question.
        ArrayList<String> sudokuTemplateStrs = new ArrayList<>();
        for (SudokuTemplate sudokuTemplate:sudokuTemplates
             ) {
            sudokuTemplateStrs.add(sudokuTemplate.getIssue());
        }
        List<Sudoku> sudokus = mSudokuBll.queryAll();
        return getRandom(sudokuTemplateStrs,sudokus);
    }

    /**
     * 递归查看重写模板
     * @param sudokuTemplateStrs 模板
     * @param sudokus 所有题目
     * @return 返回模板
     */
    private SudokuTemplate getRandom(ArrayList<String> sudokuTemplateStrs, List<Sudoku> sudokus) {
        // Each index is equally likely.
        int index = (int) (Math.random() * sudokus.size());
        SudokuTemplate sudokuTemplate;
        // Once every issue is in the templates, a repeat is allowed, as in queryRandoms.
        boolean allUsed = true;
        // Recursion depth is random. With four questions, three of whose issues are already in the
        // templates, each call hits the free one with chance 1/4, so four calls are made on
        // average.
        for (Sudoku sudoku : sudokus)
            allUsed = allUsed && sudokuTemplateStrs.contains(sudoku.getIssue());
        // 看模板中是否已经存在题目
        if(sudokuTemplateStrs.contains(sudokus.get(index).getIssue()) && !allUsed){
            // Recurses until an unused issue turns up.
            sudokuTemplate = getRandom(sudokuTemplateStrs,sudokus);
        }else{
            // An empty question list reaches this branch with allUsed true and index 0, so get
            // throws. Sort is left unset on the new template.
            sudokuTemplate = new SudokuTemplate();
            sudokuTemplate.setIssue(sudokus.get(index).getIssue());
            sudokuTemplate.setTitle(sudokus.get(index).getTitle());
        }
        return sudokuTemplate;
    }

    // 随机取一个未用过的下标，所有下标都用过时允许重复
    private int getRandoms(ArrayList<Integer> usedIndices ,int size) {
        // Rounding over size-1 gives the end indices half weight. With size 3 the product lies in
        // [0,2), so 0, 1 and 2 come up with chances 1/4, 1/2 and 1/4.
        int index = (int) Math.round(Math.random() * (size - 1));
        // Once usedIndices holds size entries every index is allowed, which stops endless recursion when
        // more picks are asked than exist.
        if(usedIndices.size() < size && usedIndices.contains(index)){
            // Each retry draws a fresh number. usedIndices is not changed here; the caller adds
            // the result.
            index = getRandoms(usedIndices,size);
        }
        return index;
    }

}

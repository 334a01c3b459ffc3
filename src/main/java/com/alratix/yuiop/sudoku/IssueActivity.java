/*
 * Lets the user pick one issue from all stored Sudoku records and returns it to the caller as an
 * activity result. onInitCreateP loads every record through SudokuBll into a list with sticky
 * headers, and onInitListenerP registers a click handler on the adapter created there, so it
 * depends on onInitCreateP having run first. A tap is rejected with a dialog when the caller's
 * SUDOKU_TEMPLATES extra already holds a template with the same issue; otherwise the issue and the
 * caller's SUDOKUDIARYMAIN_POSITION go into a RESULT_OK intent and the screen closes.
 */
package com.alratix.yuiop.sudoku;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.garlenor.phone.common.DialogHelper;
import com.garlenor.phone.widget.RecyclerView.HorizontalDividerItemDecoration;
import com.priromex.bll.SudokuBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.Sudoku;
import com.priromex.entity.SudokuTemplate;

import java.util.ArrayList;
import java.util.List;

// 期号模板页面
public class IssueActivity extends PinToolBarActivity {

    SudokuBll mSudokuBll;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlIssue)
    RecyclerView mRlIssue;

    IssueAdapter mIssueAdapter;
    List<Sudoku> mSudokus = new ArrayList<>();

    public IssueActivity() {
        mSudokuBll = DbUtil.getSudokuBll();
    }

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.sudoku_issue);
        ButterKnife.bind(this);
        // The toolbar gets its title text, a back icon and a menu listener that consumes each menu
        // click without acting on it.
        super.onInitToolBar(mToolbar, "选择一个标题...", R.drawable.flight_title_back_normal, onMenuItemClick);
        mSudokuBll = DbUtil.getSudokuBll();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRlIssue.setLayoutManager(layoutManager);
        // mSudokus is replaced by the query result, and the adapter is built on that same list.
        mSudokus = mSudokuBll.queryAll();
        mIssueAdapter = new IssueAdapter(getActivity(), mSudokus);
        mRlIssue.setHasFixedSize(true);
        mRlIssue.setAdapter(mIssueAdapter);
        // The header decoration asks the adapter for each row's header ID, so consecutive rows
        // with the same title ID share one sticky header.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mIssueAdapter);
        mRlIssue.addItemDecoration(headersDecor);
        // showLastDivider also draws a divider below the final row.
        mRlIssue.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).showLastDivider().color(ContextCompat.getColor(getActivity(), R.color.black_dividers_text)).sizeResId(R.dimen.divider).build());
    }

    @Override
    protected void onInitListenerP() {
        mIssueAdapter.setOnItemClickListener((view, sudoku) -> {
            // The template list is read from the launching intent on every tap, so it reflects
            // only what the caller sent.
            ArrayList<SudokuTemplate> sudokuTemplates = getIntent().getParcelableArrayListExtra("SUDOKU_TEMPLATES");
            // 判断期号内容是否已存在SudokuTemplate中
            for (SudokuTemplate item : sudokuTemplates
                    ) {
                // Issues are compared with equals; the first match stops the handler and leaves
                // the screen open with no result set.
                if (item.getIssue().equals(sudoku.getIssue())) {
                    // 弹框提示该内容已存在
                    DialogHelper.showSimpleDialog(getActivity(), "我的模板已有该内容，请另外选择别的内容", false, 1);
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra("ISSUE", sudoku.getIssue());
            // The caller's position is passed back unchanged, or 0 when the launching intent lacks
            // it.
            intent.putExtra("SUDOKUDIARYMAIN_POSITION", getIntent().getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 监听菜单点击
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return true;
        }
    };
}

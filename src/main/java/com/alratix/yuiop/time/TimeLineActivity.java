/*
 * Shows a scrolling time line of diary entries with a toolbar and a drop-down search box, titled
 * according to the TIME_TYPE extra in the intent. onInitCreateP binds the views and builds the
 * TimeRecyclerView, and onInitListenerP then wires the search box, so the second step depends on
 * the first. Search history is read from SearchHistoryBll the first time the box opens. It is then
 * kept in memory and in storage as a short list of distinct terms. Submitting a term refreshes the
 * list with a Content substring filter and shows the term as the toolbar title. Closing search
 * with an empty box restores the original title.
 */
package com.alratix.yuiop.time;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.garlenor.common.ObjectUtils;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.SearchHistoryBll;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.SearchHistory;
import com.priromex.interfaces.ForResult;

import java.util.List;

public class TimeLineActivity extends PinToolBarActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.searchbox)
    SearchBox mSearch; // 查询控件

    SearchHistoryBll mSearchHistoryBll = DbUtil.getSearchHistoryBll(); // 搜索历史
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();

    TimeRecyclerView mTimeRecyclerView; // 展示各种时间控件

    /**
     * Stays null until openSearch first loads it; onSearch reads it, relying on the box having
     * been opened through openSearch first.
     */
    List<SearchHistory> mSearchHistoryIList = null;

    /**
     * toolbar菜单加载事件
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = menuItem -> {
        String msg = "";
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                openSearch();
                break;
            // Starts AddActivity for a result with request code ForResult.STARTACTIVITY_ADD; the
            // reply comes back through onActivityResult.
            case R.id.action_edit:
                // 写一篇日记
                startActivityForResult(new AddActivity.Bulider().getStartIntent(getActivity()), ForResult.STARTACTIVITY_ADD);
                break;
        }

        if (!msg.equals("")) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        // Returns true for every item id, including ones not handled above, so the click counts as
        // consumed.
        return true;
    };

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.timeline);
        // Must run after setContentView and before mSearch or mToolbar are used, since it fills
        // both fields from the inflated layout.
        ButterKnife.bind(this);//绑定ButterKnife
        mSearch.enableVoiceRecognition(this);
        // TIME gets one title; any other value, including a missing extra (null), gets the other.
        // closeSearch repeats the same test.
        EnumTimeActivity timeType = (EnumTimeActivity) getIntent().getSerializableExtra("TIME_TYPE");
        if (timeType == EnumTimeActivity.TIME) {
            super.onInitToolBar(mToolbar, "回忆", R.drawable.photo_ic_arrow_left, onMenuItemClick); // Toolabr的初始化
        } else {
            super.onInitToolBar(mToolbar, "收藏", R.drawable.photo_ic_arrow_left, onMenuItemClick); // Toolabr的初始化
        }
        RecyclerView timeLinelist = (RecyclerView) findViewById(R.id.TimeLinelist);	// 表格控件
        // The list receives the time type and the diary data access so it can query the matching
        // entries; init fills it before onInitListenerP attaches listeners.
        mTimeRecyclerView = new TimeRecyclerView(timeType, mDiaryMainBll, getActivity(), getDisplayImageOptions0(), timeLinelist, true, true);
        mTimeRecyclerView.init();
    }

    @Override
    protected void onInitListenerP() {
        // Depends on mTimeRecyclerView having been created in onInitCreateP.
        mTimeRecyclerView.onInitListener();

        // 关闭查询事件
        mSearch.setMenuListener(() -> closeSearch());
        mSearch.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchCleared() {
                // Clearing the box also closes it.
                closeSearch();
            }

            @Override
            public void onSearchClosed() {
            }

            @Override
            public void onSearchTermChanged(String term) {
            }

            @Override
            public void onSearch(String searchTerm) {
                /** **向SQL数据库插入一条新数据** */
                boolean isAdd = true;
                // 判断有添加数据的必要性
                for (SearchHistory searchHistory : mSearchHistoryIList) {
                    if (searchHistory.getTitle().equals(searchTerm)) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setTitle(searchTerm);
                    mSearchHistoryBll.save(searchHistory);
                    SearchResult option = new SearchResult(searchHistory.getTitle(), null);
                    // The box's searchables and mSearchHistoryIList are filled in the same order
                    // in openSearch and appended together here, so index 0 of both is the same
                    // oldest entry.
                    mSearch.getSearchables().add(option);
                    mSearchHistoryIList.add(searchHistory);

                    // With five entries stored, a new sixth term raises the size to 6. The oldest
                    // entry is then deleted from storage, the box and the list, leaving 5.
                    if (mSearchHistoryIList.size() >= 6) { // 记录达到6条时，移除最早的一条记录
                        mSearchHistoryBll.deleteByKey(mSearchHistoryIList.get(0).getId());
                        mSearch.getSearchables().remove(0);
                        mSearchHistoryIList.remove(0);
                    }
                }
                mToolbar.setTitle(searchTerm); // 设置toolbar的标题为搜索词

                // The term is passed as a bound parameter wrapped in % for a substring LIKE match
                // on Content; a tag's time line keeps its tag.
                mTimeRecyclerView.refresh(ObjectUtils.parseString(getIntent().getLongExtra("TAG_ID", 0)), " and Content like ? ", "%" + searchTerm + "%");
                // With a non-empty term the search text is not empty here, so closeSearch leaves
                // the term as the toolbar title.
                closeSearch();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TimeRecyclerManager handles the returned result for the list and the search box before
        // the base class sees it.
        new TimeRecyclerManager().setTimeOnActivityResult(mTimeRecyclerView, mSearch, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box and only leaves the activity when the box is
        // hidden.
        if (mSearch.isShown()) { // 关闭查询控件
            closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_time, menu);
        return true;
    }

    /**
     * 开启搜索动画
     */
    public void openSearch() {
        // The title is blanked while the box is shown; onSearch or closeSearch sets it again.
        mToolbar.setTitle("");
        mSearch.revealFromMenuItem(R.id.action_search, this);
        // History is read from storage only on the first open; later opens reuse the in-memory
        // list, which onSearch keeps in step with storage.
        if (mSearchHistoryIList == null) {
            mSearchHistoryIList = mSearchHistoryBll.queryAll();
            for (SearchHistory searchHistory : mSearchHistoryIList) {
                SearchResult option = new SearchResult(searchHistory.getTitle(), null);
                mSearch.addSearchable(option);
            }
        }
    }

    /**
     * 关闭搜索动画
     */
    protected void closeSearch() {
        mSearch.hideCircularly(this);
        // Only an empty search box restores the type-based title; otherwise the title set by
        // onSearch stays.
        if (mSearch.getSearchText().isEmpty())
            mToolbar.setTitle(getIntent().getSerializableExtra("TIME_TYPE") == EnumTimeActivity.TIME ? "回忆" : "收藏");
    }

}

/*
 * Shows daily question cards in a pager of DAYS pages, the last of which is today.
 * MainItemFragment builds each page from that day's date and this activity's own copy of the
 * question templates. Creation fills the database if needed, loads the templates, sets the adapter
 * and jumps to the last page. The edit menu opens MainTempActivity with request code 101, and on
 * RESULT_OK the templates are reloaded and every page is rebuilt. Returning from adding or editing
 * a diary refreshes only the visible page's list.
 */
package com.alratix.yuiop.sudoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.SudokuTemplate;
import com.priromex.interfaces.ForResult;
import com.priromex.interfaces.UserSetting;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 每日问题：按天分页，每页是当天的问题卡片（已写的日记和模板里尚未回答的问题）
 */
public class MainActivity extends PinToolBarActivity {
    /**
     * 可翻看的天数，最后一页是今天
     */
    static final int DAYS = 365;

    Toolbar mToolbar;
    ViewPager mViewPager;
    /**
     * Reassigned by loadTemplates, and handed to each fragment as the fragment is created.
     */
    ArrayList<SudokuTemplate> mSudokuTemplates;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.sudoku_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        super.onInitToolBar(mToolbar, "每日问题", R.drawable.ic_launcher, onMenuItemClick);
        // 第一次使用时填充题库
        DbUtil.getSudokuBll().preFillDatabase(this);
        // Templates must be loaded before the adapter is set, because getItem passes them to every
        // new fragment.
        loadTemplates();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MainItemFragment.newInstance(getDay(position), mSudokuTemplates, position);
            }

            @Override
            public int getCount() {
                return DAYS;
            }

            @Override
            public int getItemPosition(Object object) {
                // 模板改变后重建所有页面
                return PagerAdapter.POSITION_NONE;
            }
        });
        // Opens on today: position DAYS - 1 gives an offset of zero in getDay.
        mViewPager.setCurrentItem(DAYS - 1);
        // The page listener covers later page changes, so the first subtitle is set here.
        showTitle(DAYS - 1);
    }

    @Override
    protected void onInitListenerP() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    private void loadTemplates() {
        // Reads the SUDOKU_ISDELETEALL flag, defaulting to 0, from the private SUDOKU preference
        // file and passes it to queryAll.
        int isDeleteAll = getSharedPreferences(UserSetting.SUDOKU, MODE_PRIVATE).getInt(UserSetting.SUDOKU_ISDELETEALL, 0);
        // queryAll 返回共享的静态列表，这里留一份自己的
        mSudokuTemplates = new ArrayList<>(DbUtil.getSudokuTemplateBll().queryAll(isDeleteAll));
    }

    /**
     * 第 position 页对应的日期
     */
    static Calendar getDay(int position) {
        Calendar calendar = Calendar.getInstance();
        // Offsets today by position - (DAYS - 1). Page 364 is today and page 0 is 364 days
        // earlier, and Calendar.add rolls over months and years.
        calendar.add(Calendar.DAY_OF_MONTH, position - (DAYS - 1));
        return calendar;
    }

    private void showTitle(int position) {
        Calendar calendar = getDay(position);
        // MONTH is zero-based, so month index 2 prints as 3. Single-digit months and days are not
        // zero-padded.
        mToolbar.setSubtitle(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sudoku, menu);
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = (MenuItem menuItem) -> {
        if (menuItem.getItemId() == R.id.action_edit) {
            // Passes a copy, so the editor never holds this activity's list. 101 is the request
            // code that onActivityResult checks.
            startActivityForResult(new MainTempActivity.Bulider().getStartIntent(getActivity(), new ArrayList<>(mSudokuTemplates)), 101);
        }
        return true;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 模板已保存，按新模板重建页面
            loadTemplates();
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (requestCode == ForResult.STARTACTIVITY_ADD || requestCode == ForResult.STARTACTIVITY_EDIT) {
            // 从卡片写完或改完日记返回，刷新当前页
            RecyclerView list = (RecyclerView) mViewPager.findViewWithTag(mViewPager.getCurrentItem());
            // findViewWithTag returns null when no view carries the current position as its tag,
            // and then nothing is refreshed.
            if (list != null) {
                MainItemAdapter adapter = (MainItemAdapter) list.getAdapter();
                // refreshDate runs before notifyDataSetChanged, so the redraw uses its result.
                adapter.refreshDate();
                adapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Lets the user arrange a list of sudoku templates in a two-column grid and then save the arranged
 * list. The list arrives in the SUDOKU_TEMPLATES extra and is handed to MainTempAdapter, which
 * shows the cards and handles drag reordering and deletion. Tapping a card opens a bottom sheet
 * that starts IssueActivity or EditTextViewActivity for a result, and onActivityResult writes the
 * returned issue text back into the adapter's data. The toolbar can add a template, replace them
 * all, or save the adapter's current list in display order and finish with RESULT_OK.
 * onInitListenerP uses mSudokulist, so it needs onInitCreateP to have bound the views first.
 */
package com.alratix.yuiop.sudoku;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.OvershootInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.common.EditTextViewActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.priromex.bll.SudokuTemplateBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.SudokuTemplate;
import com.priromex.interfaces.ForResult;
import com.priromex.interfaces.UserSetting;
import com.priromex.phone.common.itemTouchHelper.OnStartDragListener;
import com.priromex.phone.common.itemTouchHelper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainTempActivity extends PinToolBarActivity implements OnStartDragListener {


    /**
     * Null until onInitCreateP attaches it to mSudokulist; onStartDrag forwards drag starts to it.
     */
    ItemTouchHelper mItemTouchHelper;


    /**
     * Obtained when the activity object is built and used only by the toolbar actions, to query,
     * delete and save templates.
     */
    SudokuTemplateBll mSudokuTemplateBll = DbUtil.getSudokuTemplateBll();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    MainTempAdapter mMainTempAdapter;
    @Bind(R.id.Sudokulist)
    RecyclerView mSudokulist;
    /**
     * Starts as the intent's list, or an empty one; action_refresh replaces it with a newly
     * queried list and passes that to the adapter through setData.
     */
    ArrayList<SudokuTemplate> mSudokuTemplate;

    /**
     * Callers build the launch intent here, so the extra key matches the one onInitCreateP reads.
     */
    public static class Bulider {

        /**
         * 带参数的
         *
         * @param context
         * @param mSudokuTemplates 传入模板，可传可不传
         * @return
         */
        public Intent getStartIntent(Context context, ArrayList<SudokuTemplate> mSudokuTemplates) {
            Intent intent = new Intent(context, MainTempActivity.class);
            if (mSudokuTemplates != null) {
                // The extra is left out when the list is null; the activity then starts with an
                // empty list.
                intent.putParcelableArrayListExtra("SUDOKU_TEMPLATES", mSudokuTemplates);
            }
            return intent;
        }
    }

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.sudoku_temp);
        ButterKnife.bind(this);
        super.onInitToolBar(mToolbar, "编辑模板", R.drawable.ic_launcher, onMenuItemClick);
        //Intent接收
        mSudokuTemplate = this.getIntent().getParcelableArrayListExtra("SUDOKU_TEMPLATES");
        // The adapter and the add and refresh actions call size() and add() on this list, so it
        // must not stay null.
        if (mSudokuTemplate == null)
            mSudokuTemplate = new ArrayList<>();
        //适配器
        mMainTempAdapter = new MainTempAdapter(getBaseContext(), mSudokuTemplate, this);
        //缓存
        mSudokulist.setHasFixedSize(true);
        mSudokulist.setAdapter(mMainTempAdapter);
        //设置LayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mSudokulist.setLayoutManager(layoutManager);
        //设置动画
        mSudokulist.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        // Change animations, such as those run after the notifyItemChanged calls in
        // onActivityResult, last 1000 ms.
        mSudokulist.getItemAnimator().setChangeDuration(1000);
        // The position is read from the RecyclerView at click time in MainTempAdapter.onItemClik,
        // so it is still correct after cards have been dragged.
        mMainTempAdapter.setOnItemClikListener((view, position) -> {
            //选择操作
            new BottomSheet.Builder(getActivity()).sheet(R.menu.sheet_sudoku_temp_item).listener((dialog, which) -> {
                Intent intent = new Intent();
                switch (which) {
                    case R.id.itemSelect:
                        // onActivityResult picks the template to update using
                        // SUDOKUDIARYMAIN_POSITION from the result data, and falls back to 0 when
                        // it is missing.
                        intent.putExtra("SUDOKUDIARYMAIN_POSITION", position);
                        intent.putParcelableArrayListExtra("SUDOKU_TEMPLATES", mSudokuTemplate);
                        intent.setClass(getActivity(), IssueActivity.class);
                        startActivityForResult(intent, ForResult.STARTACTIVITY_SUDO_ISSU);
                        break;
                    case R.id.itemEdit:
                        intent.putExtra("SUDOKUDIARYMAIN_POSITION", position);
                        intent.putExtra("ISSUE", mSudokuTemplate.get(position).getIssue());
                        intent.putExtra("TITLE", "编辑模板");
                        intent.setClass(getActivity(), EditTextViewActivity.class);
                        startActivityForResult(intent, ForResult.STARTACTIVITY_SUDO_EDIT);
                        break;
                    case R.id.itemDelete:
                        // Deleting only changes the adapter's list; the database is rewritten only
                        // when action_done runs.
                        mMainTempAdapter.onItemDismiss(position);
                        break;
                    default:
                }
            }).show();

        });
        //创建ItemTouchHelper
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mMainTempAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mSudokulist);
    }

    @Override
    protected void onInitListenerP() {
        //动画引导
        SharedPreferences sp = getActivity().getSharedPreferences(UserSetting.SUDOKU, MODE_PRIVATE);
        // The value is 0 until the tip has been shown, then 1, so the showcase appears only on the
        // first visit.
        int tips_sudoku_move = sp.getInt(UserSetting.TIPS_SUDOKU_MOVE, 0);
        SharedPreferences.Editor editor = sp.edit();
        if (tips_sudoku_move != 1) {
            // Posting to the list's queue lets the pending layout run first, so that getChildAt(0)
            // refers to the first card's view.
            mSudokulist.post(() -> {
                new MaterialShowcaseView.Builder(MainTempActivity.this)
                        .setTarget(mSudokulist.getChildAt(0))
                        .setDismissText("我知道了")
                        .setContentText("长按某块面板，然后可以拖拽更换位置")
                        .setDelay(500)
                        .show();
            });
            // The flag is stored as soon as the tip is scheduled, not when the user dismisses it.
            editor.putInt(UserSetting.TIPS_SUDOKU_MOVE, 1);
            editor.apply();
            editor.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sudo_temp, menu);
        return true;
    }

    /**
     * 顶部button被选择的事件
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = (MenuItem menuItem) -> {
        switch (menuItem.getItemId()) {
            case R.id.action_add:
                // The current list is passed to queryRandom, and the template it returns is
                // appended, so it becomes the last card.
                SudokuTemplate sudokuTemplate = mSudokuTemplateBll.queryRandom(mSudokuTemplate);
                mSudokuTemplate.add(sudokuTemplate);
                mMainTempAdapter.notifyDataSetChanged();
                break;
            case R.id.action_refresh:
                // The query asks for as many templates as are shown now; with 4 cards the new list
                // comes from queryRandoms(4), and indexes 0 to 3 are then redrawn.
                mSudokuTemplate = (ArrayList<SudokuTemplate>) mSudokuTemplateBll.queryRandoms(mSudokuTemplate.size());
                mMainTempAdapter.setData(mSudokuTemplate);
                mMainTempAdapter.notifyItemRangeChanged(0, mSudokuTemplate.size());
                break;
            case R.id.action_done:
                //删除所有
                mSudokuTemplateBll.deleteAll();
                //重新保存列表，并且设置id
                for (int i = 0; i < mMainTempAdapter.getData().size(); i++) {
                    SudokuTemplate sudokuTemplateItem = mMainTempAdapter.getData().get(i);
                    // Sort is the display index, so the saved order matches what the user
                    // arranged: the card shown third gets sort 2.
                    sudokuTemplateItem.setSort(i);
                    // Ids come from the clock in milliseconds, offset by the index so that saves
                    // within the same millisecond stay distinct.
                    sudokuTemplateItem.setId(System.currentTimeMillis() + i);
                    mSudokuTemplateBll.save(sudokuTemplateItem);
                }
                // With no cards left, deleteAll leaves the table empty, and that case is also
                // recorded as SUDOKU_ISDELETEALL = 1 in the sudoku preferences.
                if (mMainTempAdapter.getData().size() == 0) {
                    SharedPreferences sp = getActivity().getSharedPreferences(UserSetting.SUDOKU, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(UserSetting.SUDOKU_ISDELETEALL, 1);
                    editor.apply();
                    editor.commit();
                }
                // This is the only place the activity sets a result, and it attaches no data.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return true;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and both request codes get the same handling.
        if (resultCode == RESULT_OK) {
            Handler handler = new Handler();
            switch (requestCode) {
                case ForResult.STARTACTIVITY_SUDO_EDIT:
                    //编辑模板页面返回，要修改的部分
                    handler.postDelayed(() -> {
                        String issue = data.getStringExtra("ISSUE");
                        SudokuTemplate sudokuTemplateItem = mMainTempAdapter.getData().get(data.getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
                        sudokuTemplateItem.setIssue(issue);
                        mMainTempAdapter.notifyItemChanged(data.getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
                    }, 500);
                    break;
                case ForResult.STARTACTIVITY_SUDO_ISSU:
                    //选择部分
                    handler.postDelayed(() -> {
                        String issue = data.getStringExtra("ISSUE");
                        SudokuTemplate sudokuTemplateItem = mMainTempAdapter.getData().get(data.getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
                        sudokuTemplateItem.setIssue(issue);
                        mMainTempAdapter.notifyItemChanged(data.getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
                    }, 500);
                    break;
            }
        }
    }

    /**
     * ItemTouchHelper 开始拖动的时候调用，在viewHolder里面调用
     *
     * @param viewHolder
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        //开始拖动
        mItemTouchHelper.startDrag(viewHolder);
    }

}

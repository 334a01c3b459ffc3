/*
 * Shows one day's question cards in a two-column grid, one fragment per page. newInstance stores
 * the date, the templates and the page position in the arguments, onCreate reads them back, and
 * onCreateView builds the adapter and wires up its clicks. Tapping the star toggles the collection
 * flag of a saved row. The delete icon marks a saved row deleted and rebuilds the list. Tapping a
 * card opens AddActivity for that row, as an add request for a template placeholder and as an edit
 * request otherwise.
 */
package com.alratix.yuiop.sudoku;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.garlenor.common.ObjectUtils;
import com.priromex.bll.DiaryMainBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.SudokuTemplate;
import com.priromex.interfaces.ForResult;

import java.util.ArrayList;
import java.util.Calendar;

public class MainItemFragment extends Fragment {
    Calendar mCalendar;
    int mPosition;
    ArrayList<SudokuTemplate> mSudokuTemplates;
    private static final int REQUEST_CATEGORY = 0x2300;
    DiaryMainBll diaryMainBll = DbUtil.getDiaryMainBll();

    /**
     * State travels in the arguments bundle, which the fragment reads back in onCreate.
     */
    static MainItemFragment newInstance(Calendar calendar, ArrayList<SudokuTemplate> sudokuTemplates, int position) {
        MainItemFragment f = new MainItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("calendar", calendar);
        args.putParcelableArrayList("sudokuTemplates", sudokuTemplates);
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCalendar = (Calendar) getArguments().getSerializable("calendar");
        mSudokuTemplates = getArguments().getParcelableArrayList("sudokuTemplates");
        mPosition = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView sudokulist = (RecyclerView) inflater.inflate(R.layout.sudoku_item, container, false);
        sudokulist.setTag(mPosition);
        // The host activity must be MainActivity, which supplies the photo display options.
        final MainItemAdapter mainItemAdapter = new MainItemAdapter(getContext(), mCalendar, mSudokuTemplates, ((MainActivity) getActivity()).getDisplayImageOptions0());
        sudokulist.setHasFixedSize(true);
        sudokulist.setAdapter(mainItemAdapter);
        // Two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        sudokulist.setLayoutManager(layoutManager);
        mainItemAdapter.setOnItemClikListener((v, position) -> {
            DiaryMain dataTemp = mainItemAdapter.getData().get(position);
            switch (v.getId()) {
                case R.id.imgCollect://收藏
                    // Template placeholders have no id and are not stored, so starring or deleting
                    // them does nothing.
                    if (dataTemp.getId() != null) {
                        // A collection value of 0 becomes 1, and any other value becomes 0.
                        if (ObjectUtils.parseInt(dataTemp.getCollection()) == 0) {
                            dataTemp.setCollection(1);
                        } else {
                            dataTemp.setCollection(0);
                        }
                        diaryMainBll.update(dataTemp);
                        // Only this card changed, so only it is rebound.
                        mainItemAdapter.notifyItemChanged(position);
                    }
                    break;
                case R.id.imgDelete://删除
                    if (dataTemp.getId() != null) {
                        // The row is flagged as deleted and saved through update rather than
                        // removed.
                        dataTemp.setIsDeleted(true);
                        diaryMainBll.update(dataTemp);
                        // refreshDate rebuilds the list from a fresh query but does not notify,
                        // and the row count can change, so the whole set is refreshed.
                        mainItemAdapter.refreshDate();
                        mainItemAdapter.notifyDataSetChanged();
                    }
                    break;
                // Any other view id is the card itself; its title view is passed along to the
                // launch method.
                default:// 点击整个item
                    startQuizActivityWithTransition(getActivity(), v.findViewById(R.id.txtTitle), mainItemAdapter.getData().get(position));
            }
        });
        return sudokulist;
    }

    /**
     * 发起查看一条日记,跳转到AddActivity
     *
     * @param activity
     * @param toolbar
     * @param diaryMain
     */
    private void startQuizActivityWithTransition(Activity activity, final View toolbar, final DiaryMain diaryMain) {
        // Stamps the page's date onto the row. MONTH counts from zero, so March (2) is stored as
        // moon 3.
        diaryMain.setYear(mCalendar.get(Calendar.YEAR));
        diaryMain.setMoon(mCalendar.get(Calendar.MONTH) + 1);
        diaryMain.setDay(mCalendar.get(Calendar.DAY_OF_MONTH));
        if (diaryMain.getContent() == null) {// 当为空则表示刚才才从模板中拿出来,即还没填写过
            // Both requests use the same intent and differ only in request code. Saved content
            // that is empty but not null still goes to the edit branch.
            activity.startActivityForResult(new AddActivity.Bulider().diaryMain(diaryMain).isExpanded(true).getStartIntent(activity), ForResult.STARTACTIVITY_ADD);
        } else {
            activity.startActivityForResult(new AddActivity.Bulider().diaryMain(diaryMain).isExpanded(true).getStartIntent(activity), ForResult.STARTACTIVITY_EDIT);
        }
    }
}

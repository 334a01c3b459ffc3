/*
 * Lists every tag with sticky letter headers, a side letter bar for jumping, and two toggles that
 * switch the headers on and off. onInitCreateP sets the layout, binds the views, loads the tags
 * from DiaryMainBll and installs the adapter and decorations. onInitListenerP then wires the
 * listeners and uses mTagsAdapter, so it depends on onInitCreateP having run first. Tapping a tag
 * opens TimeLineActivity for that tag's id. headersDecor is shared by both toggles: null means the
 * headers are off.
 */
package com.alratix.yuiop.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.time.TimeLineActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.garlenor.bean.dao.DataList;
import com.garlenor.phone.widget.RecyclerView.HorizontalDividerItemDecoration;
import com.priromex.bll.DiaryMainBll;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.update.DbUtil;
import com.priromex.phone.widget.MyLetterSortView;

/**
 * 全部标签页
 */
public class TagsActivity extends PinToolBarActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.lsTags)
    RecyclerView mLsTags;
    @Bind(R.id.llTagLetter)
    LinearLayout mLlTagLetter;
    @Bind(R.id.imgCameraLetter)
    ImageView mImgCameraLetter;
    @Bind(R.id.llTagNumber)
    LinearLayout mLlTagNumber;
    @Bind(R.id.imgCameraNumber)
    ImageView mImgCameraNumber;
    @Bind(R.id.myLetterSortView)
    MyLetterSortView mMyLetterSortView;
    @Bind(R.id.txtMidLetter)
    TextView mTxtMidLetter;

    /**
     * Starts empty and is replaced by the loaded list in onInitCreateP. The adapter keeps that
     * same list object.
     */
    DataList mTags = new DataList();//全部标签
    DiaryMainBll mDiaryMainBll;
    TagsAdapter mTagsAdapter;
    /**
     * Non-null while letter headers are shown. The number toggle sets it to null and the letter
     * toggle recreates it.
     */
    StickyRecyclerHeadersDecoration headersDecor;//悬浮顶部

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // Must come before ButterKnife.bind, which looks the bound ids up in the inflated layout.
        setContentView(R.layout.tags);
        //绑定
        ButterKnife.bind(this);
        // Runs after bind because mToolbar is only set once bind has run.
        super.onInitToolBar(mToolbar, "标签", R.drawable.flight_title_back_normal, onMenuItemClick);
        mDiaryMainBll = DbUtil.getDiaryMainBll();
        //基本初始化
        mLsTags.setHasFixedSize(true);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mLsTags.setLayoutManager(layoutManager);
        //设置显示文本
        mTags = mDiaryMainBll.loadAllTag();
        mTagsAdapter = new TagsAdapter(getActivity(), mTags, getDisplayImageOptions0());
        mLsTags.setAdapter(mTagsAdapter);
        // The header decoration reads its groups from the same adapter that supplies the rows.
        headersDecor = new StickyRecyclerHeadersDecoration(mTagsAdapter);
        mLsTags.addItemDecoration(headersDecor);
        //添加分割线
        mLsTags.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .color(ContextCompat.getColor(getActivity(), R.color.black_dividers_text))
                .sizeResId(R.dimen.divider).build());
        //设置滑动条
        mMyLetterSortView.setTextView(mTxtMidLetter);

    }

    @Override
    protected void onInitListenerP() {
        // The listener receives the row's "_id", not its list position.
        mTagsAdapter.setOnItemClickListener(new TagsAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, long id) {
                //跳转标签时间线
                Intent intent = new Intent();
                intent.setClass(getActivity(), TimeLineActivity.class);
                // TIME_TYPE TAG with TAG_ID tells TimeLineActivity to show the timeline of this
                // one tag.
                intent.putExtra("TIME_TYPE", EnumTimeActivity.TAG);
                intent.putExtra("TAG_ID", id);
                getActivity().startActivity(intent);

            }

        });

        mMyLetterSortView.setOnTouchingLetterChangedListener(new MyLetterSortView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Passes the touched letter as a char. For example, touching "C" scrolls to the
                // first tag whose first letter maps to C. -1 means no tag does, and the list stays
                // put.
                int position = mTagsAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) mLsTags.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mLlTagLetter.setOnClickListener(v -> {
            mImgCameraLetter.setVisibility(View.VISIBLE);
            mImgCameraNumber.setVisibility(View.INVISIBLE);
            // Makes repeated taps on the letter toggle a no-op, so the header decoration is never
            // added twice.
            if (headersDecor == null) {
                headersDecor = new StickyRecyclerHeadersDecoration(mTagsAdapter);
                mLsTags.addItemDecoration(headersDecor);
                mTagsAdapter.notifyDataSetChanged();
            }
        });
        mLlTagNumber.setOnClickListener(v -> {
            mImgCameraLetter.setVisibility(View.INVISIBLE);
            mImgCameraNumber.setVisibility(View.VISIBLE);
            // Removes the headers and redraws the rows without them. Nulling the field afterwards
            // lets the letter toggle add a new decoration.
            mLsTags.removeItemDecoration(headersDecor);
            mTagsAdapter.notifyDataSetChanged();
            headersDecor = null;
            System.gc();
        });
    }

    /**
     * Only action_edit produces a message. Every item returns true, so each click counts as
     * handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String msg = "";
            switch (menuItem.getItemId()) {
                case R.id.action_edit:
                    msg += "Click edit";
                    break;
            }

            // An empty message means the item id matched no case, so no toast is shown.
            if (!msg.equals("")) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

}

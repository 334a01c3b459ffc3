/*
 * Turns taps on a timeline row into actions, and applies the results that come back from the
 * screens those taps open. setOnItemClickListener switches on the id of the tapped view. The tag
 * button, the edit button and any other view start a screen for a result. Collect and delete
 * change the DiaryMain, save it through DiaryMainBll, and update the swipe row and the adapter in
 * place. When a started screen finishes, the host passes its result to one of the two
 * setTimeOnActivityResult overloads, which pick a helper by request code to patch the list held by
 * a TimeRecyclerView.
 */
package com.alratix.yuiop.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.view.View;

import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.addEditDiary.IndexDiaryActivity;
import com.alratix.yuiop.tag.TagsActivity;
import com.daimajia.swipe.SwipeLayout;
import com.quinny898.library.persistentsearch.SearchBox;
import com.garlenor.common.ObjectUtils;
import com.priromex.bll.DiaryMainBll;
import com.priromex.entity.DiaryMain;
import com.priromex.interfaces.ForResult;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.ArrayList;

/**
 * des:时间碎片的点击事件
 */

public class TimeRecyclerManager {

    /**
     * Holds one TimeRecyclerManager made at construction. setOnItemClickListener runs the click
     * handling on it at once rather than storing a listener, and create returns that same
     * instance.
     */
    public class Builder {

        private TimeRecyclerManager mTimeRecyclerManager;

        public Builder() {
            mTimeRecyclerManager = new TimeRecyclerManager();
        }

        public Builder setOnItemClickListener(DiaryMainBll diaryMainBll, Activity activity, AbstractSwipeRecyclerAdapter timeLineAdapter, View itemView, View view, DiaryMain data, int position, boolean mDesc,boolean mShowUpAndDown) {
            mTimeRecyclerManager.setOnItemClickListener(diaryMainBll, activity, timeLineAdapter, itemView, view, data, position, mDesc, mShowUpAndDown);
            return this;
        }

        public TimeRecyclerManager create() {
            return mTimeRecyclerManager;
        }

    }

    /**
     * 设置点击时间控件的处理事件
     *
     * @param diaryMainBll
     * @param activity        上下文
     * @param abstractAdapter
     * @param itemView        点击控件的父级
     * @param view            点击的控件
     * @param diaryMain       日志的实体类
     * @param position        日志的位置
     * @param mIsDesc         是否降序
     * @param mShowUpAndDown  是否是显示页面还是日历页面
     */
    public void setOnItemClickListener(DiaryMainBll diaryMainBll, Activity activity, final AbstractSwipeRecyclerAdapter abstractAdapter, View itemView, View view, DiaryMain diaryMain, final int position, boolean mIsDesc,boolean mShowUpAndDown) {
        // The tapped child view's id picks the action; any id not matched below falls to default
        // and opens IndexDiaryActivity.
        switch (view.getId()) {
            case R.id.imgTag: {
                // Only the diary id is passed. The result comes back under
                // ForResult.STARTACTIVITY_TAGS, which both result handlers accept and then ignore.
                Intent intent = new Intent(activity, TagsActivity.class)
                        .putExtra("DIARYMAIN_ID", diaryMain.getId());
                activity
                        .startActivityForResult(intent, ForResult.STARTACTIVITY_TAGS);
                break;
            }
            case R.id.imgCollect: {
                // Toggle between 0 and 1: a value parsing to 0 becomes 1, and any other parsed
                // value, such as 1 or 2, becomes 0.
                if (ObjectUtils.parseInt(diaryMain.getCollection()) == 0)
                    // 收藏
                    diaryMain.setCollection(1);
                else
                    // 取消收藏
                    diaryMain.setCollection(0);
                // Saved before the row is redrawn, so that notifyItemChanged shows the stored
                // state.
                diaryMainBll.update(diaryMain);
                // 关闭展开菜单
                ((SwipeLayout) (itemView)).close();
                // 刷新这个位置
                abstractAdapter.notifyItemChanged(position);
                // Every open swipe row is closed, not only the tapped one, so no other row is left
                // showing its menu.
                abstractAdapter.mItemManger.closeAllItems();
                break;
            }
            case R.id.imgEdit: {
                // The position travels with the entity; startactivityEdit later reads DIARYMAIN
                // and DIARYMAIN_POSITION from the returned intent to update that index.
                activity.startActivityForResult(new AddActivity.Bulider()
                        .diaryMainAndPosition(diaryMain, position)
                        .getStartIntent(activity), ForResult.STARTACTIVITY_EDIT);
                break;
            }
            case R.id.imgDelete: {
                // 删除事件
                diaryMain.setIsDeleted(true);
                diaryMainBll.update(diaryMain);
                ((SwipeLayout) (itemView)).close();
                abstractAdapter.mItemManger.closeAllItems();
                abstractAdapter.removeItem(position);
                break;
            }
            default: {
                Intent intent = new Intent(activity,
                        IndexDiaryActivity.class);
                // The entity and its position go out together so startactivityIndex can write the
                // returned copy back into the same slot. ISDESC and SHOWUPANDDOWN pass on this
                // list's order and page kind.
                intent.putExtra("DIARYMAIN", diaryMain);
                // 不需要动画
                intent.putExtra("IS_ANIMATION", false);
                intent.putExtra("DIARYMAIN_POSITION", position);
                // 不需要后退是照片的回调
                intent.putExtra("BACKFORWARDISPHOTO", false);
                intent.putExtra("ISDESC", mIsDesc);
                intent.putExtra("SHOWUPANDDOWN", mShowUpAndDown);
                activity
                        .startActivityForResult(intent, ForResult.STARTACTIVITY_INDEX);
                break;
            }
        }
    }

    /**
     * 时间碎片的回调
     * @param timeRecyclerView
     * @param mSearchBox
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void setTimeOnActivityResult(TimeRecyclerView timeRecyclerView, SearchBox mSearchBox, int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancelled screen, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ForResult.STARTACTIVITY_TAGS: // 从标签返回
                    break;
                case ForResult.STARTACTIVITY_EDIT:// 编辑
                    startactivityEdit(timeRecyclerView, data);
                    break;
                case ForResult.STARTACTIVITY_ADD:// 添加
                    startactivityAdd(timeRecyclerView, data);
                    break;
                case ForResult.STARTACTIVITY_INDEX:// 从点进日志到返回,也就是刷新一下
                    startactivityIndex(timeRecyclerView, data);
                    break;
                // Only this overload handles speech results, since it is the one given a
                // SearchBox.
                case SearchBox.VOICE_RECOGNITION_CODE:// 语音识别回调
                    voiceRecognitionCode(mSearchBox, data);
                    break;
                case 10001:
                    break;

            }
        }
    }

    /**
     * 日历碎片的回调
     *
     * @param timeRecyclerView
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void setTimeOnActivityResult(TimeRecyclerView timeRecyclerView, int requestCode, int resultCode, @Nullable Intent data) {
        // Same dispatch as the overload above but without the voice and 10001 cases, so a voice
        // result passed here is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ForResult.STARTACTIVITY_TAGS: // 从标签返回
                    break;
                case ForResult.STARTACTIVITY_EDIT:// 编辑
                    startactivityEdit(timeRecyclerView, data);
                    break;
                case ForResult.STARTACTIVITY_ADD:// 添加
                    startactivityAdd(timeRecyclerView, data);
                    break;
                case ForResult.STARTACTIVITY_INDEX:// 从点进日志到返回,也就是刷新一下
                    startactivityIndex(timeRecyclerView, data);
                    break;
            }
        }
    }


    /**
     * 语音识别回调
     *
     * @param mSearchBox
     * @param data
     */
    private void voiceRecognitionCode(SearchBox mSearchBox, @Nullable Intent data) {
        // All recognition candidates go to the search box as one list.
        ArrayList<String> matches = data
                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        mSearchBox.populateEditText(matches);
    }

    /**
     * 添加结束
     *
     * @param timeRecyclerView
     * @param data
     */
    private void startactivityAdd(TimeRecyclerView timeRecyclerView, @Nullable Intent data) {
        // Handler() binds to the calling thread's Looper, so the delayed task runs on the same
        // thread that delivered the result.
        final Handler handler = new Handler();
        // 延迟500毫秒再处理
        handler.postDelayed(() -> {
            DiaryMain diaryMain;
            // A missing intent or a missing DIARYMAIN extra makes the delayed task do nothing.
            if (data != null) {
                if (data.getParcelableExtra("DIARYMAIN") == null)
                    return;
                diaryMain = data.getParcelableExtra(
                        "DIARYMAIN");
                // The new entry goes on top only if it is not older than the current first item.
                // For example, with the first item created at 2000 ms and the new one at 1500 ms,
                // 2000 > 1500, so the whole list is requeried instead. Null tag and where are then
                // passed to queryRaw with the stored time type.
                if (timeRecyclerView.getTimeLineAdapter().getItemCount() > 0) {
                    if (timeRecyclerView.getTimeLineAdapter().getData().get(0).getCreationTime().getTime() > diaryMain.getCreationTime().getTime()) {
                        // 发现不一致，则直接进行刷新
                        timeRecyclerView.refresh(null, null);
                        return;
                    }
                }
                // 添加到第0位,并刷新
                timeRecyclerView.getTimeLineAdapter().add(0, diaryMain);
                // 再跳转到第0个位置
                timeRecyclerView.getmTimeLinelist().scrollToPosition(0);
            }
        }, 500);
    }

    /**
     * 浏览器返回
     *
     * @param timeRecyclerView
     * @param data
     */
    private void startactivityIndex(TimeRecyclerView timeRecyclerView, @Nullable Intent data) {
        // A missing position extra reads as 0, the first row.
        int position = data
                .getIntExtra(
                        "DIARYMAIN_POSITION", 0);
        DiaryMain diaryMain = data
                .getParcelableExtra("DIARYMAIN");
        // 更新当前这一条日志的信息
        timeRecyclerView.getTimeLineAdapter().getData()
                .set(position, diaryMain);
        // The list was changed through getData rather than through the adapter's own update
        // methods, so every row is rebound.
        timeRecyclerView.getTimeLineAdapter().notifyDataSetChanged();
    }

    /**
     * 编辑结束
     *
     * @param timeRecyclerView
     * @param data
     */
    private void startactivityEdit(TimeRecyclerView timeRecyclerView, @Nullable Intent data) {
        // Unlike startactivityIndex, this path goes through updateItem, and only after the same
        // 500 ms delay used for adds.
        final Handler handler = new Handler();
        // 延迟500毫秒再处理
        handler.postDelayed(() -> {
            // 更新当前这一条日志的信息
            DiaryMain diaryMain = data
                    .getParcelableExtra("DIARYMAIN");
            int position = data
                    .getIntExtra("DIARYMAIN_POSITION", 0);
            timeRecyclerView.getTimeLineAdapter().updateItem(position, diaryMain);
        }, 500);
    }
}

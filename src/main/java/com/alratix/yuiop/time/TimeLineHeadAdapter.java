/*
 * Adds sticky month headers to the time-line adapter. Consecutive rows whose entries share a
 * header id are grouped under one header showing month and year. The id is the entry's year and
 * month joined as text and parsed as a number, so 2016 and 3 give 20163. Each month forms one
 * group only if rows are ordered by month.
 */
package com.alratix.yuiop.time;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.garlenor.common.ObjectUtils;
import com.priromex.entity.DiaryMain;

import java.util.List;

/**
 * 时间头部适配器 页面
 */
public class TimeLineHeadAdapter extends TimeLineAdapter implements StickyRecyclerHeadersAdapter<TimeLineHeadAdapter.HeaderHolder> {

    private LayoutInflater mInflater;

    public TimeLineHeadAdapter(Context context, List<DiaryMain> diaryMains, DisplayImageOptions displayImageOptions) {
        super(context, diaryMains, displayImageOptions);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置id，方便判断是否值重复
     */
    @Override
    public long getHeaderId(int position) {
        // Year and month are joined before parsing, so every entry of the same year and month gets
        // the same id.
        return ObjectUtils.parseInt(ObjectUtils.parseString(mData.get(position).getYear()) + ObjectUtils.parseString(mData.get(position).getMoon()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.timeline_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Reads the entry at the header's position, so the label shows that group's month followed
        // by its year.
        viewholder.header.setText(mData.get(position).getMoon() + "月 " + mData.get(position).getYear());
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.textView1);
        }
    }
}

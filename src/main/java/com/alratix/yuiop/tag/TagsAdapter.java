/*
 * Feeds tag records from a DataList into a RecyclerView and adds sticky letter headers and a
 * letter-to-row lookup. Each row shows a record's "tag" and "count" strings. Headers are keyed by
 * "First_Letter_Id" and labelled with "First_Letter", so adjacent rows with the same id share one
 * header. Row clicks report the record's "_id" to the listener given to setOnItemClickListener.
 * getPositionForSection serves the activity's letter bar by scanning rows in order.
 */
package com.alratix.yuiop.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.garlenor.bean.dao.DataList;
import com.garlenor.common.pinyin.PinYin;

import java.util.Locale;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TagsAdapter.HeaderHolder>, SectionIndexer {

    /**
     * Null until setOnItemClickListener is called. The row click handler calls it without a check,
     * so it must be set before rows can be clicked.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private LayoutInflater mInflater;
    /**
     * The same list object the activity passed in. Each count and row is read from it directly.
     */
    private DataList mDataList;

    public TagsAdapter(Context con, DataList dataList, DisplayImageOptions options) {
        this.mDataList = dataList;
        mInflater = LayoutInflater.from(con);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.txtTag.setText(mDataList.get(position).getString("tag"));
        itemViewHolder.txtTagCount.setText(mDataList.get(position).getString("count"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tags_item, viewGroup, false);
        final ItemViewHolder holder = new ItemViewHolder(v);
        //绑定监听
        v.setOnClickListener(v1 -> {
            // The position is read at click time rather than captured at creation, because
            // recycled holders change position. NO_POSITION, seen while updates are pending, is
            // ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClick(v, mDataList.get(position).getLong("_id"));
        });
        return holder;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Each tag must be non-empty since charAt(0) is read. A linear scan returns the first
        // matching index, e.g. section 'B' gives the first row whose mapped letter is B, or -1
        // when there is none.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mDataList.get(i).getString("tag");
            char firstChar = sortStr.toUpperCase().charAt(0);
            char firstLetter = PinYin.getFirstLetter(firstChar).toString().toUpperCase(Locale.CANADA).charAt(0);
            if (firstLetter == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the tag's first character widened to an int.
        return mDataList.get(position).getString("tag").charAt(0);
    }


    /**
     * intValue narrows the stored Integer, which then widens to the long header id. Rows with
     * equal ids are drawn under one header.
     */
    @Override
    public long getHeaderId(int position) {
        //获取分组首字母id
        return mDataList.get(position).getInteger("First_Letter_Id").intValue();
    }

    /**
     * 这里需要写一个HeaderView
     */
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Passing parent with false takes layout params from the list without attaching the view.
        // The header library attaches it itself.
        View view = mInflater.inflate(R.layout.timeline_head, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * 这里需要从DateList赋值给Header
     */
    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Labels the group that position belongs to with that row's First_Letter.
        viewholder.header.setText(mDataList.get(position).getString("First_Letter"));
    }


    /**
     * 某一项的ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtTag;
        TextView txtTagCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTag = (TextView) itemView.findViewById(R.id.txtTag);
            txtTagCount = (TextView) itemView.findViewById(R.id.txtTagCount);
        }
    }

    /**
     * 首字符标签的ViewHolder
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Header layout timeline_head must contain a TextView with id textView1.
            header = (TextView) itemView.findViewById(R.id.textView1);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, long id);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}

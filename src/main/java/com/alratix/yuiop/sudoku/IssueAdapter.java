/*
 * Adapts a list of Sudoku records into rows showing their issue text, grouped under sticky headers
 * that show each record's title. The base adapter supplies mData, and rows and headers both read
 * it by position. Clicks are resolved to the record at the holder's current position and handed to
 * a single registered listener.
 */
package com.alratix.yuiop.sudoku;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.priromex.entity.Sudoku;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.List;

// 期号列表适配器，带分组标题
public class IssueAdapter extends AbstractSwipeRecyclerAdapter<Sudoku, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<IssueAdapter.HeaderHolder> {

    /**
     * Stays null until setOnItemClickListener is called; the click handler reads this field at
     * click time.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private LayoutInflater mInflater;

    public IssueAdapter(Context context, List<Sudoku> objects) {
        super(context, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.txtIssue.setText(mData.get(position).getIssue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sudoku_issue_item, viewGroup, false);
        final ItemViewHolder holder = new ItemViewHolder(view);

        view.setOnClickListener(v -> {
            // The position is read at click time rather than at creation, since the holder is
            // reused for other rows; NO_POSITION means the row has no current adapter position,
            // and the click is then ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(view, mData.get(position));
            }
        });

        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // For example, records with title IDs 1, 1, 2 produce two headers: one above the first two
        // rows and one above the third.
        return mData.get(position).getTitleId();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.timeline_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The header shows the title of the record at the given position, which carries this
        // header's title ID.
        viewholder.textView1.setText(mData.get(position).getTitle());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Sudoku sudoku);
    }

    /**
     * Static because headers need no adapter state; the label view is looked up once in the
     * constructor.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView textView1;

        public HeaderHolder(View view) {
            super(view);
            textView1 = (TextView) view.findViewById(R.id.textView1);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtIssue;

        public ItemViewHolder(View view) {
            super(view);
            txtIssue = (TextView) view.findViewById(R.id.txtIssue);
        }
    }

}

/*
 * Shows a list of drawable resource IDs as image tiles in a RecyclerView and reports taps to one
 * registered listener. Each bound tile displays the resource at its position and carries that same
 * ID as its view tag, so code that receives the view can read back which resource was chosen.
 */
package com.alratix.yuiop.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alratix.yuiop.R;

import java.util.List;

public class SettingsStyleColorAdapter extends RecyclerView.Adapter<SettingsStyleColorAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Each entry is a drawable resource ID; its index is the adapter position and the list size is
     * the item count.
     */
    private List<Integer> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public SettingsStyleColorAdapter(Context context, List<Integer> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    @Override
    public SettingsStyleColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        View view = mInflater.inflate(R.layout.settings_style_color_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The ImageView is looked up once here and kept on the holder, so binding a recycled row
        // does not search the view tree again.
        viewHolder.mImgStyleColor = (ImageView) view.findViewById(R.id.imgStyleColor);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SettingsStyleColorAdapter.ViewHolder holder, int position) {
        holder.mImgStyleColor.setImageResource(mDatas.get(position));
        // The tag repeats the resource ID, so a tile bound from an entry holding some drawable ID
        // has that ID both as its image and as its tag.
        holder.mImgStyleColor.setTag(mDatas.get(position));
        // The listener is read at click time; a click before setOnItemClickListener has been called
        // hits a null listener.
        holder.mImgStyleColor.setOnClickListener(v -> {
            // The callback receives the row's root view rather than the tapped ImageView, along
            // with the position captured when this row was bound.
            mOnItemClickListener.onItemClick(holder.itemView, position);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the tile's ImageView; the field is filled by onCreateViewHolder, not by this
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgStyleColor;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Grid adapter that draws one page of ChatEmoji cells as image views, one view per list entry.
 * Views are reused through convertView and are created full column width and 32dp high. The image
 * is chosen from the emoji id, with the delete key and blank cells handled before ordinary
 * drawable ids.
 */
package com.example.facedemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alratix.yuiop.R;

import java.util.List;

/**
 * 一页表情的格子适配器
 */
public class FaceAdapter extends BaseAdapter {

    private List<ChatEmoji> data;
    private Context context;

    public FaceAdapter(Context context, List<ChatEmoji> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view was created by this adapter.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Converts 32dp to pixels, so a cell is 64 px high at density 2.0.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        ChatEmoji emoji = data.get(position);
        // The delete key is checked first because its marker is a view id, not a drawable. Blank
        // cells clear the image so that a reused view does not keep the last emoji.
        if (emoji.getId() == R.id.face_del_icon) {
            // 删除键
            imageView.setImageResource(R.drawable.face_del_icon);
        } else if (emoji.getId() == 0) {
            // 空格子
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(emoji.getId());
        }
        return imageView;
    }
}

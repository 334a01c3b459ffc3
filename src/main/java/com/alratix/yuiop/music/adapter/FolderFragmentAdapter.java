/*
 * Binds each FolderInfo in the list held by the base adapter to a grid cell. Each cell shows the
 * folder's name with a fixed headset icon. The display options go to the base class.
 */
package com.alratix.yuiop.music.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.AbstractRecyclerAdapter;
import com.alratix.yuiop.R;
import com.alratix.yuiop.music.entity.FolderInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.service.ServiceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 文件夹列表适配器：每格一个含音乐的文件夹
 */
public class FolderFragmentAdapter extends AbstractRecyclerAdapter<FolderInfo> implements IConstants {

    public FolderFragmentAdapter(Activity activity, List<FolderInfo> list, DisplayImageOptions displayImageOptions, ServiceManager serviceManager) {
        super(activity, list, displayImageOptions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Fetches the FolderInfo at this position through the base adapter's getObject.
        itemViewHolder.textView.setText(getObject(position).getFolderName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; attaching it here
        // would give it a parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.musicmain_file_folder_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Keeps the cell's views so that binding does not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // The icon is the same for every folder, so it is set once when the holder is created
            // rather than on each bind.
            imageView.setImageResource(R.drawable.ic_headset_grey600_24dp);
        }
    }
}

/*
 * Binds a list of ArtistInfo items to rows that show the artist name and a picture. The picture is
 * the album art for the album id stored on the artist entry, loaded through the shared ImageLoader
 * from the media store album art URI. onCreateViewHolder inflates the artist row layout into an
 * ItemViewHolder that finds its views once. onBindViewHolder fills them per position and uses the
 * image view's tag to skip reloading art that the reused view already shows.
 */
package com.alratix.yuiop.music.adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.AbstractRecyclerAdapter;
import com.alratix.yuiop.R;
import com.alratix.yuiop.music.entity.ArtistInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.service.ServiceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlenor.common.ObjectUtils;

import java.util.List;

public class ArtistFragmentAdapter extends AbstractRecyclerAdapter<ArtistInfo> implements IConstants {

    /**
     * Base media store album art URI; the artist's album id is appended per row.
     */
    Uri sArtworkUri = Uri
            .parse("content://media/external/audio/albumart");

    public ArtistFragmentAdapter(Activity activity, List<ArtistInfo> list, DisplayImageOptions displayImageOptions, ServiceManager serviceManager) {
        // The list and display options are stored by the base class and read back in
        // onBindViewHolder through getObject and mDisplayImageOptions.
        super(activity, list, displayImageOptions);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only returns ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ArtistInfo artistInfo = getObject(position);
        itemViewHolder.textView.setText(artistInfo.getArtistName());//设置歌手

        //专辑图片
        if (!artistInfo.getAlbumId().equals(itemViewHolder.imageView.getTag())) {
            Uri uri = ContentUris.withAppendedId(sArtworkUri,
                    ObjectUtils.parseLong(artistInfo.getAlbumId()));
            ImageLoader.getInstance().displayImage(uri.toString(), itemViewHolder.imageView, mDisplayImageOptions);
            // Recording the album id here lets the next bind of the same artist, or another artist
            // with that album, match the tag and keep the loaded image.
            itemViewHolder.imageView.setTag(artistInfo.getAlbumId());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.musicmain_file_artist_item,parent, false);
        // Overrides the inflated params so the row is full width and as tall as its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // One lookup per holder; binds reuse these references.
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // 添加点击事件
            itemView.setOnClickListener(v -> {
            });
        }
    }
}

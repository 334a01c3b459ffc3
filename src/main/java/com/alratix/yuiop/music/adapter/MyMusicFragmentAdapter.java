/*
 * Shows a list of songs with their name, artist, duration and album art, plus a play state marker
 * and a favorite toggle. setPlayState records which row is playing and whether playback is paused,
 * and onBindViewHolder shows the marker only on that row. Tapping the heart adds or removes a
 * favorite record and updates the song's flag in both database helpers. It then asks
 * MusicMainActivity to reload its favorites list. setData also records which screen supplied the
 * list, which decides whether unfavoriting removes the row. Tapping a row hands the current list
 * to the ServiceManager and plays the tapped song by id.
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
import com.alratix.yuiop.music.activity.MusicMainActivity;
import com.alratix.yuiop.music.bll.FavoriteInfoBll;
import com.alratix.yuiop.music.bll.MusicInfoBll;
import com.alratix.yuiop.music.entity.FavoriteInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.service.ServiceManager;
import com.alratix.yuiop.music.utils.MusicUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlenor.common.ObjectUtils;
import com.priromex.db.FavoriteInfoDao;
import com.priromex.db.update.DbUtil;

import java.util.List;

public class MyMusicFragmentAdapter extends AbstractRecyclerAdapter<MusicInfo> implements IConstants {
    /**
     * Used by row clicks to replace the playing list and start a song.
     */
    private ServiceManager mServiceManager;
    /**
     * Index of the row marked as playing; -1 matches no position, so no row is marked until
     * setPlayState is called.
     */
    private int mCurPlayMusicIndex = -1;
    private int mPlayState;
    /**
     * Source of the current list, compared with START_FROM_FAVORITE to decide whether unfavoriting
     * removes the row.
     */
    private int mFrom;
    /**
     * Favorite records and song records come from DbUtil once per adapter and are reused by every
     * favorite click.
     */
    FavoriteInfoBll mFavoriteInfoBll = DbUtil.getFavoriteInfoBll();
    MusicInfoBll mMusicInfoBll = DbUtil.getMusicInfoBll();
    Uri sArtworkUri = Uri
            .parse("content://media/external/audio/albumart");

    public MyMusicFragmentAdapter(Activity activity, List<MusicInfo> list, DisplayImageOptions displayImageOptions, ServiceManager serviceManager) {
        super(activity, list, displayImageOptions);
        mServiceManager = serviceManager;
    }

    public void setPlayState(int playState, int curPlayMusicIndex) {
        // Both the old and the new rows must be rebound. For example, moving from 3 to 5 refreshes
        // row 3 to hide its marker and row 5 to show it.
        int previousIndex = mCurPlayMusicIndex;
        mPlayState = playState;
        mCurPlayMusicIndex = curPlayMusicIndex;
        notifyItemChanged(previousIndex);
        notifyItemChanged(curPlayMusicIndex);
    }

    public void setData(List<MusicInfo> list, int from) {
        // Pass the matching source constant with each new list, because mFrom decides how favorite
        // clicks on these rows behave.
        super.setData(list);
        this.mFrom = from;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MusicInfo music = getObject(position);

        // Only the playing row shows the marker, and other rows hide it. A recycled view that last
        // showed the playing song is cleared this way.
        if (position != mCurPlayMusicIndex) {//设置播放状态
            itemViewHolder.playStateIconIv.setVisibility(View.GONE);
        } else
        {

            itemViewHolder.playStateIconIv.setVisibility(View.VISIBLE);
            // A paused state shows the pause drawable; any other state shows the play drawable.
            if (mPlayState == MPS_PAUSE) {
                itemViewHolder.playStateIconIv.setBackgroundResource(R.drawable.music_list_pause_state);
            } else {
                itemViewHolder.playStateIconIv.setBackgroundResource(R.drawable.music_list_play_state);
            }
        }


        // A new listener is set on every bind, so the listener on a reused view always acts on the
        // song and position bound most recently.
        itemViewHolder.favoriteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteInfo favoriteInfo = new FavoriteInfo();
                // 等于1的时候也就是点亮的时候
                if (music.getFavorite() == 1) {
                    // On the favorites screen an unfavorited song no longer belongs in the list,
                    // so its row is removed and the whole list is redrawn.
                    if (mFrom == START_FROM_FAVORITE)// 第五个跳转过来的
                    {
                        // 收藏界面取消收藏就删除这个列表信息
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                    // Finds the single favorite record linked to this song's id so it can be
                    // deleted.
                    favoriteInfo = mFavoriteInfoBll.queryBuilder().where(FavoriteInfoDao.Properties.MusicInfoId.eq(music.getId())).unique();
                    mFavoriteInfoBll.delete(favoriteInfo);
                    // 取消收藏之后再把去收藏的操作保存到数据库里面去
                    music.setFavorite(0);
                    mMusicInfoBll.saveOrUpdate(music);
                    itemViewHolder.favoriteIv.setImageResource(R.drawable.music_icon_favourite_normal);
                    // 已从列表删除时该位置不再是这首歌
                    if (mFrom != START_FROM_FAVORITE) {
                        // Skipped on the favorites screen because the row at this position was
                        // already removed and may now hold another song.
                        mData.get(position).setFavorite(0);
                    }
                } else {
                    favoriteInfo.setMusicInfoId(music.getId());
                    mFavoriteInfoBll.save(favoriteInfo);
                    music.setFavorite(1);
                    mMusicInfoBll.saveOrUpdate(music);
                    itemViewHolder.favoriteIv.setImageResource(R.drawable.music_icon_favourite_checked);
                    mData.get(position).setFavorite(1);
                }
                ((MusicMainActivity) mActivity).loadFavoriteListView();
            }
        });
        // 设置喜好图标状态
        if (ObjectUtils.parseInt(music.getFavorite()) == 1) {
            itemViewHolder.favoriteIv.setImageResource(R.drawable.music_icon_favourite_checked);
        } else {
            itemViewHolder.favoriteIv.setImageResource(R.drawable.music_icon_favourite_normal);
        }

        itemViewHolder.musicNameTv.setText(music.getMusicName());
        itemViewHolder.artistTv.setText(music.getArtist());
        // The duration is narrowed to an int before formatting for display.
        itemViewHolder.durationTv.setText(MusicUtils.makeTimeString(music.getDuration().intValue()));
        // The art is reloaded only when the tagged album id differs, so scrolling back to a song
        // whose art this view already shows does not fetch it again.
        if (!music.getAlbumId().equals(itemViewHolder.imgIcon.getTag())) {
            Uri uri = ContentUris.withAppendedId(sArtworkUri,
                    music.getAlbumId());
            ImageLoader.getInstance().displayImage(uri.toString(), itemViewHolder.imgIcon, mDisplayImageOptions);
            // The album id is stored in the tag so the next bind of the same album skips the load.
            itemViewHolder.imgIcon.setTag(music.getAlbumId());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.musicmain_my_music_item,parent, false);
        // Full width, content height, in place of the params set by inflate.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView musicNameTv;
        TextView artistTv;
        TextView durationTv;
        ImageView imgIcon;
        ImageView playStateIconIv;
        ImageView favoriteIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            musicNameTv = (TextView) itemView.findViewById(R.id.musicname_tv);
            artistTv = (TextView) itemView.findViewById(R.id.artist_tv);
            durationTv = (TextView) itemView.findViewById(R.id.duration_tv);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            playStateIconIv = (ImageView) itemView.findViewById(R.id.playstate_iv);
            favoriteIv = (ImageView) itemView.findViewById(R.id.favorite_iv);
            // 添加点击事件
            itemView.setOnClickListener(v -> {
                // The service's list is replaced only when this adapter has items, so the id
                // played next belongs to the list the user sees.
                if (mData.size() > 0) {
                    mServiceManager.refreshMusicList(mData); //根据正在看哪个音乐列表来更新

                }
                // getAdapterPosition gives the row's current position at click time rather than
                // the position it had when the holder was created.
                mServiceManager.playById(getObject(getAdapterPosition()).getId());
            });
        }
    }
}

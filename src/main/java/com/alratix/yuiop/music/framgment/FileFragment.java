/*
 * Shows one music list page in a RecyclerView with a vertical fast scroller, the page being chosen
 * by the integer "type" argument. onCreateView reads that argument, inflates the layout, links the
 * scroller and takes the host MusicMainActivity and its ServiceManager. onActivityCreated runs
 * afterwards, relies on those fields, queries MusicUtils for the matching data and installs the
 * adapter and layout. Local songs and favorites show in a single column, while artists, albums and
 * folders show in a two-column grid.
 */
package com.alratix.yuiop.music.framgment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alratix.yuiop.R;
import com.alratix.yuiop.music.activity.MusicMainActivity;
import com.alratix.yuiop.music.adapter.AlbumFragmentAdapter;
import com.alratix.yuiop.music.adapter.ArtistFragmentAdapter;
import com.alratix.yuiop.music.adapter.FolderFragmentAdapter;
import com.alratix.yuiop.music.adapter.MyMusicFragmentAdapter;
import com.alratix.yuiop.music.entity.AlbumInfo;
import com.alratix.yuiop.music.entity.ArtistInfo;
import com.alratix.yuiop.music.entity.FolderInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.service.ServiceManager;
import com.alratix.yuiop.music.utils.MusicUtils;

import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * 音乐列表页fragment（本地音乐、最爱、艺术家、专辑、文件夹）
 * 
 * 
 */
public class FileFragment extends Fragment implements IConstants {

	/**
	 * RecyclerView 上的快速滑块
	 */
	private VerticalRecyclerViewFastScroller mFastScroller;
	/**
	 * 加载列表
	 */
	private RecyclerView mRecyclerView;
	/**
	 * ViewPager类型
	 */
	private int mType = -1;
	/**
	 * ServiceManager
	 */
	private ServiceManager mServiceManager;
	/**
	 * MusicMainActivity
	 */
	private MusicMainActivity mMusicMainActivity;
	/**
	 * 本地音乐 适配器
	 */
	public MyMusicFragmentAdapter mMyMusicFragmentAdapter;
	/**
	 * 最爱的音乐 适配器
	 */
	public MyMusicFragmentAdapter myMusicFragmentAdapterFavorite;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 需要将绑定参数传递进来
		if (mType == -1 && getArguments() != null) {
			// The argument is read only while mType is still -1, so a type this instance already
			// holds is kept when the view is recreated; with no arguments it stays -1 and
			// onActivityCreated installs nothing.
			mType = getArguments().getInt("type");
		}

		// 加载布局
		View rootView = inflater.inflate(R.layout.musicmain_file_fragment, container, false);
		// 绑定控件
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		mFastScroller = (VerticalRecyclerViewFastScroller) rootView.findViewById(R.id.fastScroller);

		// 快速滑块绑定 RecyclerView
		mFastScroller.setRecyclerView(mRecyclerView);
		// setRecyclerView ties the handle to this list, and the scroll listener keeps the handle
		// in step as the list scrolls.
		mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());

		// 设置 RecyclerViewLayoutManager
		setRecyclerViewLayoutManager(mRecyclerView);

		// MusicMainActivity
		mMusicMainActivity = (MusicMainActivity) getActivity();
		// 服务管理
		mServiceManager = mMusicMainActivity.mServiceManager;

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super runs first; the branches below read mRecyclerView, mMusicMainActivity and
		// mServiceManager, which onCreateView has already set.
		super.onActivityCreated(savedInstanceState);

		// Every branch except favorites replaces the LinearLayoutManager set in onCreateView,
		// which discards the position restored there. For local songs, a non-empty result passes
		// index 0, the first song's duration and that song to refreshUI; an empty list skips that
		// call.
		if (mType == START_FROM_LOCAL) {
			// 设置 RecyclerView 样式
			mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

			// 查询本地音频
			List<MusicInfo> musicInfos = MusicUtils.queryMusic(mMusicMainActivity, START_FROM_LOCAL);
			// 创建音乐适配器
			mMyMusicFragmentAdapter = new MyMusicFragmentAdapter(mMusicMainActivity, musicInfos,
					mMusicMainActivity.getDisplayImageOptionsMusic(), mServiceManager);
			// 为 RecyclerView 设置 mMyMusicFragmentAdapter
			mRecyclerView.setAdapter(mMyMusicFragmentAdapter);
		
			// 加载歌曲数据
			if (!musicInfos.isEmpty()) {
				((MusicMainActivity) getActivity()).refreshUI(0, musicInfos.get(0).getDuration(), musicInfos.get(0));
			}

		} else if (mType == START_FROM_FAVORITE) {
			// 加载最爱的音乐数据
			List<MusicInfo> musicInfos = MusicUtils.queryFavorite();
			// Favorites keep the layout manager from setRecyclerViewLayoutManager; this public
			// adapter field stays null for every other page type, as mMyMusicFragmentAdapter does
			// outside the local page.
			myMusicFragmentAdapterFavorite = new MyMusicFragmentAdapter(mMusicMainActivity, musicInfos,
					mMusicMainActivity.getDisplayImageOptionsMusic(), mServiceManager);
			mRecyclerView.setAdapter(myMusicFragmentAdapterFavorite);

		} else if (mType == START_FROM_ARTIST) {
			// 艺术家
			GridLayoutManager mgr = new GridLayoutManager(mRecyclerView.getContext(), 2);
			// A span count of 2 places two items per row, so in a 5-item list positions 0–1 and
			// 2–3 fill rows one and two, and position 4 sits alone on row three.
			mRecyclerView.setLayoutManager(mgr);

			// 查询艺术家
			List<ArtistInfo> artistList = MusicUtils.queryArtist(getActivity());
			// Artist, album and folder adapters are held only in locals, so afterwards they are
			// reachable only through mRecyclerView.getAdapter().
			ArtistFragmentAdapter artistFragmentAdapter = new ArtistFragmentAdapter(mMusicMainActivity, artistList,
					mMusicMainActivity.getDisplayImageOptionsMusic(), mServiceManager);
			mRecyclerView.setAdapter(artistFragmentAdapter);

		} else if (mType == START_FROM_ALBUM) {
			// 专辑
			GridLayoutManager mgr = new GridLayoutManager(mRecyclerView.getContext(), 2);
			mRecyclerView.setLayoutManager(mgr);

			// 查询专辑
			List<AlbumInfo> albumInfos = MusicUtils.queryAlbums(getActivity());
			AlbumFragmentAdapter albumFragmentAdapter = new AlbumFragmentAdapter(mMusicMainActivity, albumInfos,
					mMusicMainActivity.getDisplayImageOptionsMusic(), mServiceManager);
			mRecyclerView.setAdapter(albumFragmentAdapter);

		} else if (mType == START_FROM_FOLDER) {
			// 文件夹类型
			GridLayoutManager mgr = new GridLayoutManager(mRecyclerView.getContext(), 2);
			mRecyclerView.setLayoutManager(mgr);

			// 查询文件夹
			List<FolderInfo> folderInfos = MusicUtils.queryFolder(getActivity());
			FolderFragmentAdapter folderFragmentAdapter = new FolderFragmentAdapter(mMusicMainActivity, folderInfos,
					mMusicMainActivity.getDisplayImageOptionsMusic(), mServiceManager);
			mRecyclerView.setAdapter(folderFragmentAdapter);
		}
	}

	/**
	 * 装载 RecyclerView 的 LayoutManager
	 * 
	 * @param recyclerView 要设置的列表，保留原滚动位置
	 */
	public void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
		// With no layout manager yet, as on a freshly inflated view, the position stays 0 and the
		// list opens at the top.
		int scrollPosition = 0;
		if (recyclerView.getLayoutManager() != null) {
			// The cast also accepts a GridLayoutManager, which extends LinearLayoutManager; only
			// the first fully visible item is kept, so a partly shown top item is passed over.
			scrollPosition =
					((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

		}
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		// Scrolling after the swap brings back the saved item, for example item 12 if it was the
		// first fully visible item before.
		recyclerView.scrollToPosition(scrollPosition);
	}

}

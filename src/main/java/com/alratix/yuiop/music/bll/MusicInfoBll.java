/*
 * Business-layer wrapper for music records that adds filtering by one grouping: the source
 * constant picks which column to match, and the DAO's query builder returns every row whose column
 * equals the given string.
 */
package com.alratix.yuiop.music.bll;

import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.priromex.bll.BaseBll;
import com.priromex.db.MusicInfoDao;

import java.util.List;

/**
 * 音乐db相关操作类
 * 
 */
public class MusicInfoBll extends BaseBll<MusicInfo, Long> implements IConstants {

	private MusicInfoDao musicInfoDao;

	public MusicInfoBll(MusicInfoDao musicInfoDao) {
		super(musicInfoDao);
		this.musicInfoDao = musicInfoDao;
	}

	/**
	 * 根据类型分类获取本地音乐
	 * @param dataType 数据
	 * @param musicInfoFrom 类型（1 艺术家，2 专辑，4 文件夹）
	 * @return 匹配的音乐列表，类型不支持时为 null
	 */
	public List<MusicInfo> getMusicInfoByType(String dataType, int musicInfoFrom) {
		// Each branch builds a fresh query with a single equality condition on dataType; any other
		// source value gets null rather than an empty list, so callers must check for null.
		if (musicInfoFrom == START_FROM_ARTIST) {
			return musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.Artist.eq(dataType)).list();
		} else if (musicInfoFrom == START_FROM_ALBUM) {
			// This branch matches the AlbumId column, so dataType must hold the album id, not the
			// album name.
			return musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.AlbumId.eq(dataType)).list();
		} else if (musicInfoFrom == START_FROM_FOLDER) {
			return musicInfoDao.queryBuilder().where(MusicInfoDao.Properties.Folder.eq(dataType)).list();
		} else {
			return null;
		}
	}

}

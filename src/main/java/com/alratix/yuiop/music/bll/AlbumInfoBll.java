/*
 * Business-layer wrapper for album records: passes the AlbumInfoDao to BaseBll and keeps the same
 * DAO in a typed field.
 */
package com.alratix.yuiop.music.bll;

import com.alratix.yuiop.music.entity.AlbumInfo;
import com.priromex.bll.BaseBll;
import com.priromex.db.AlbumInfoDao;

/**
 * 专辑db相关操作类
 * 
 */
public class AlbumInfoBll extends BaseBll<AlbumInfo, Long> {

	private AlbumInfoDao albumInfoDao;
	
	public AlbumInfoBll(AlbumInfoDao albumInfoDao) {
		super(albumInfoDao);
		this.albumInfoDao = albumInfoDao;
	}

}

/*
 * Business-layer wrapper for favorite-music records: the FavoriteInfoDao goes to BaseBll and is
 * also kept as a typed field, and implementing IConstants puts its constants in scope.
 */
package com.alratix.yuiop.music.bll;

import com.alratix.yuiop.music.entity.FavoriteInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.priromex.bll.BaseBll;
import com.priromex.db.FavoriteInfoDao;

/**
 * 最爱的音乐db相关操作类
 * 
 */
public class FavoriteInfoBll extends BaseBll<FavoriteInfo, Long> implements IConstants {

	private FavoriteInfoDao favoriteInfoDao;

	public FavoriteInfoBll(FavoriteInfoDao favoriteInfoDao) {
		super(favoriteInfoDao);
		this.favoriteInfoDao = favoriteInfoDao;
	}

}

/*
 * Business-layer wrapper for artist records: hands the ArtistInfoDao to BaseBll and also holds it
 * in its own typed field.
 */
package com.alratix.yuiop.music.bll;

import com.alratix.yuiop.music.entity.ArtistInfo;
import com.priromex.bll.BaseBll;
import com.priromex.db.ArtistInfoDao;

/**
 * 艺术家db相关操作类
 * 
 */
public class ArtistInfoBll extends BaseBll<ArtistInfo, Long> {

	private ArtistInfoDao artistInfoDao;

	public ArtistInfoBll(ArtistInfoDao artistInfoDao) {
		super(artistInfoDao);
		this.artistInfoDao = artistInfoDao;
	}

}

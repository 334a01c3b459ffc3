/*
 * Business-layer wrapper for records grouped by local folder path: the FolderInfoDao goes to
 * BaseBll and is kept as a typed field.
 */
package com.alratix.yuiop.music.bll;

import com.alratix.yuiop.music.entity.FolderInfo;
import com.priromex.bll.BaseBll;
import com.priromex.db.FolderInfoDao;

/**
 * 根据本地路径分类db相关操作类
 * 
 */
public class FolderInfoBll extends BaseBll<FolderInfo, Long> {

	private FolderInfoDao folderInfoDao;
	
	public FolderInfoBll(FolderInfoDao folderInfoDao) {
		super(folderInfoDao);
		this.folderInfoDao = folderInfoDao;
	}

}

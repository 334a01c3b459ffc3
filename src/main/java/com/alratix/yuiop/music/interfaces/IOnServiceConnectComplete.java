package com.alratix.yuiop.music.interfaces;

import com.alratix.yuiop.aidl.IMediaService;

/**
 * 服务连接回调监听
 * 
 */
public interface IOnServiceConnectComplete {
    /**
     * 服务连接回调
     * 
     * @param iMediaService 已连接的媒体服务
     */
    void onServiceConnectComplete(IMediaService iMediaService);
}

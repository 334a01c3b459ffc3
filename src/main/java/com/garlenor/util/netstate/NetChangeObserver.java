package com.garlenor.util.netstate;

/**
 * 网络连接状态变化的观察者
 *
 */
public class NetChangeObserver {

    /**
     * 连接建立，netType 网络类型
     */
    public void onConnect(NetWorkUtil.netType type) {

    }

    /**
     * 当前没有网络连接
     */
    public void onDisConnect() {

    }
}

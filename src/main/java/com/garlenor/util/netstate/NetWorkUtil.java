/*
 * Sorts the active connection into one of four netType values, using ConnectivityManager.
 */
package com.garlenor.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

    /**
     * 当前的网络类型，没有连接时为noneNet
     */
    public static netType getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not connected all map to
        // noneNet.
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return netType.wifi;
        }
        String extra = info.getExtraInfo();
        // A non-Wi-Fi network whose extra info contains "wap" in any case, such as "cmwap", is
        // CMWAP. Everything else, including a null extra, is CMNET.
        if (extra != null && extra.toLowerCase().contains("wap")) {
            return netType.CMWAP;
        }
        return netType.CMNET;
    }
}

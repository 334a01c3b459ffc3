package com.priromex.phone;

/**
 * BlockCanary 是 Android 平台用于实现卡顿信息的采集、显示和通知的一个开源方案。
 */
public class AppBlockCanaryContext {
}

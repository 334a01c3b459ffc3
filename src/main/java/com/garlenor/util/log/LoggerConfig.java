/*
 * Holds a single compile-time flag, set to true, that turns on DEBUG output.
 */
package com.garlenor.util.log;

/**
 * 配置debug常量
 *
 */
public class LoggerConfig {
    public static final boolean DEBUG = true; // 是否打印DEBUG信息
}

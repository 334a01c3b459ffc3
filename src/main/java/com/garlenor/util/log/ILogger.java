package com.garlenor.util.log;

/**
 * 日志接口
 *
 */
public interface ILogger {
    /**
     * 打开日志
     */
    public void open();

    /**
     * 关闭日志
     */
    public void close();

    /**
     * 输出到全局日志
     *
     * @param priority 输出级别
     * @param tag      日志标签
     * @param msg      要输出的信息
     */
    public void println(int priority, String tag, String msg);

    /**
     * 输出等级：Log.DEBUG
     *
     * @param tag 日志标签
     * @param msg 要输出的信息
     */
    public void d(String tag, String msg);

    /**
     * 输出等级：Log.ERROR
     *
     * @param tag 日志标签
     * @param msg 要输出的信息
     */
    public void e(String tag, String msg);

    /**
     * 输出等级：Log.INFO
     *
     * @param tag 日志标签
     * @param msg 要输出的信息
     */
    public void i(String tag, String msg);

    /**
     * 输出等级：Log.VERBOSE
     *
     * @param tag 日志标签
     * @param msg 要输出的信息
     */
    public void v(String tag, String msg);

    /**
     * 输出等级：Log.WARN
     *
     * @param tag 日志标签
     * @param msg 要输出的信息
     */
    public void w(String tag, String msg);

}

package com.garlenor.util.config;

/**
 * 配置文件接口
 *
 */
public interface IConfig {

    /**
     * 打开配置
     */
    public void open();

    /**
     * 配置是否加载
     */
    public Boolean isLoadConfig();

    /**
     * 加载配置
     */
    public void loadConfig();

    /**
     * 关闭配置
     */
    public void close();

    /**
     * 配置是否关闭
     */
    public boolean isClosed();

    /**
     * 清空所有配置的数据
     */
    public void clear();

    /**
     * 设置配置类型
     *
     * @param config 配置类型
     */
    public void setConfig(Object config);

    /**
     * 获取配置类型
     */
    public <T> T getConfig(Class<T> typeConfig);

    /**
     * 根据配置名字删除配置
     */
    public void remove(String... key);

    /**
     * 根据配置名字删除配置
     */
    public void remove(String key);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public String getString(String key, String defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public String getString(int key, String defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public long getLong(String key, Long defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public long getLong(int key, Long defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public int getInt(int key, int defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public float getFloat(String key, Float defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public float getFloat(int key, Float defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public boolean getBoolean(String key, Boolean defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public boolean getBoolean(int key, Boolean defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public byte[] getByte(String key, byte[] defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public byte[] getByte(int key, byte[] defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public short getShort(String key, Short defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public short getShort(int key, Short defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public double getDouble(String key, Double defaultValue);

    /**
     * 根据key获取值
     *
     * @param key          键值
     * @param defaultValue 默认值
     */
    public double getDouble(int key, Double defaultValue);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setString(String key, String value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setString(int key, String value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setLong(String key, long value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setLong(int key, long value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setInt(String key, int value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setInt(int key, int value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setFloat(String key, float value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setFloat(int key, float value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setBoolean(String key, Boolean value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setBoolean(int key, Boolean value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setByte(String key, byte[] value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setByte(int key, byte[] value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setShort(String key, short value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setShort(int key, short value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setDouble(String key, double value);

    /**
     * 设置配置
     *
     * @param key   键值
     * @param value 值
     */
    public void setDouble(int key, double value);
}

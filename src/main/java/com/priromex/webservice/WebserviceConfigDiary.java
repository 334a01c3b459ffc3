package com.priromex.webservice;

import com.garlenor.globalstatic.WebserviceConfig;

/**
 * 整个情绪日记地址信息定义
 */
public class WebserviceConfigDiary extends WebserviceConfig {

    //提供web服务的命名空间，注意结尾的“/”也要加上
    public static String NAMESPACE = "http://diary.org/";
    //提供web服务的地址
    public static String URL = "http://203.0.113.10:8080/WS_Diary/";

}

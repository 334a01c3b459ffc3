package com.priromex.webservice.Diary;

/**
 * 日记标签关联表的上传下载实体到服务器
 */
public class WebserviceConfigDiaryMainTag {

    //提供web服务的页面名称
    public static String Html = "DiaryMainTagService.asmx";

    //提供方法名---上传方法
    public static String UploadingData = "UploadingData";
    //提供方法名---下载方法
    public static String DownLoadData = "DownLoadData";

}

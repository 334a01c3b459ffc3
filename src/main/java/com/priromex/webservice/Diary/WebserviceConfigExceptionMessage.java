/*
 * Holds the service page name and the method names used to upload exception text to the server.
 */
package com.priromex.webservice.Diary;

/**
 * 公共发送消息配置
 *
 */
public class WebserviceConfigExceptionMessage {

    //提供web服务的页面名称
    public static String Html = "ExceptionMessageService.asmx";

    //提供方法名---上传异常信息
    public static String UploadingMessage = "UploadingMessage";
    public static String UploadingMessage16 = "UploadingMessage16";

}

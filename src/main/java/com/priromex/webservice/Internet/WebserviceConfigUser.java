package com.priromex.webservice.Internet;

/**
 * 用户的登录注册等接口
 */
public class WebserviceConfigUser {

    //提供web服务的页面名称
    public static String Html = "UserService.asmx";

    //提供方法名---登录注册等SDK
    public static String LoginSDK = "LoginSDK";
    //提供方法名---上传文件
    public static String UploadFile = "UploadFile";
    //提供方法名---更改密码
    public static String UpdatePassWord = "UpdatePassWord";

}

package com.garlenor.globalstatic;

import android.net.Uri;

import com.garlenor.util.log.PrintToFileLogger;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @description http相关
 */

public class HttpConfig {

	/**
	 * @param path
	 * @key 键值对键
	 * @value 键值对值
	 * @return
	 */
	public static String getResultForHttpGet(String path, String[] key,
			String[] value) {
		StringBuilder stringBuilder = new StringBuilder();
		// 使用StringBuilder对象
		stringBuilder.append(path);

		// 循环添加参数
		for (int i = 0; i < key.length; i++) {
			// Values are URL-encoded (UTF-8) and value must have at least as many entries as key.
			if (i == 0) {
				stringBuilder.append("?");
			} else {
				stringBuilder.append("&");
			}
			stringBuilder.append(key[i] + "=" + Uri.encode(value[i]));
		}

		// Stays empty on any network error, a non-200 status or an unreadable body, so an empty
		// result cannot tell failure from an empty reply.
		String result = "";
		HttpGet request = new HttpGet(stringBuilder.toString());

		HttpResponse response = null;
		DefaultHttpClient client = new DefaultHttpClient();
		// 获取HttpGet对象
		try {
			// 发送HTTP请求
			response = client.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();

			// Each failure is both printed and written through PrintToFileLogger; the request is
			// not retried.
			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		} catch (IOException e) {
			e.printStackTrace();

			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		}
		// 判断是否请求成功
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 获得响应的消息对象
			HttpEntity resEntity = response.getEntity();

			// The body is decoded as UTF-8 when the response declares no charset of its own.
			try {
				// 获得响应的字符串
				result = EntityUtils.toString(resEntity, ("UTF-8"));
			} catch (ParseException e) {
				e.printStackTrace();

				PrintToFileLogger logger = new PrintToFileLogger();
				logger.println(e, null);
			} catch (IOException e) {
				e.printStackTrace();

				PrintToFileLogger logger = new PrintToFileLogger();
				logger.println(e, null);
			}
		}
		// Closes the client's connections, also those of a body that was not read.
		client.getConnectionManager().shutdown();

		return result;
	}	
}

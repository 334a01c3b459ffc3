/*
 * Builds a SOAP 1.1 request for one method, sends it over HTTP with ksoap2 and returns the
 * response's first property as text. The SOAP action is nameSpace followed by methodName, which is
 * why nameSpace ends in a slash, and the endpoint is url followed by html.
 */
package com.garlenor.globalstatic;

import android.content.Context;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 调用web服务的公共方法
 */
public class WebserviceConfig {

	/**
	 * 调用web服务，返回结果字符串，失败或空结果返回null
	 *
	 * @param nameSpace  命名空间，结尾带“/”
	 * @param url        服务地址
	 * @param html       服务页面名称
	 * @param methodName 方法名
	 * @param propertyInfos 参数
	 */
	public static String getObject(Context context, String nameSpace, String url, String html, String methodName, PropertyInfo[] propertyInfos) {
		SoapObject soapObject = new SoapObject(nameSpace, methodName);
		if (propertyInfos != null) {
			for (PropertyInfo propertyInfo : propertyInfos) {
				soapObject.addProperty(propertyInfo);
			}
		}

		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Sets the ksoap2 dotNet flag, which changes how the request is serialized.
		envelop.dotNet = true;
		envelop.setOutputSoapObject(soapObject);

		HttpTransportSE httpSE = new HttpTransportSE(url + html);
		try {
			httpSE.call(nameSpace + methodName, envelop);
			SoapObject resultObj = (SoapObject) envelop.bodyIn;
			// ksoap2 prints an empty element as "anyType{}". That value, a missing body or a body
			// with no properties returns null. So does any exception, including the cast failing
			// when bodyIn is not a SoapObject.
			if (resultObj != null && resultObj.getPropertyCount() > 0 && resultObj.getProperty(0) != null
					&& !"anyType{}".equals(resultObj.getProperty(0).toString())) {
				return resultObj.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Holds the base address, per-service WSDL URLs and SOAP namespaces for a set of web services,
 * plus two static helpers that send one SOAP 1.1 RPC call through ksoap2 and return the response's
 * first property as a string. The helpers do not read the fields: callers pass a WSDL URL and a
 * namespace, usually taken from these getters. A call builds a SoapObject named after the method,
 * wraps it in an envelope, posts it to the URL and unwraps the body. Transport and parse errors
 * are written to a file logger, and the helper returns null instead of throwing.
 */
package com.garlenor.globalstatic;

import android.support.v4.util.ArrayMap;

import com.garlenor.common.ObjectUtils;
import com.garlenor.util.log.PrintToFileLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every constant is an instance field, not a static one, so an instance is needed to read them,
 * while both request helpers are static.
 */
public class WebserviceConfig_YLM {

	public final String HYML_ADDRESS = "http://203.0.113.10:8089/";
	public final String PROJECT_ADDRESS = "services/";

	/**
	 * The per-service URLs below repeat the same two-part prefix and then add "<name>?wsdl", so
	 * editing HYML_ADDRESS or PROJECT_ADDRESS moves every endpoint at once.
	 */
	public final String WSDL = HYML_ADDRESS + PROJECT_ADDRESS;
	public final String IMAGE_URL = "";
	/**
	 * Query suffix asking for a 200 by 200 image; the next field does the same at 100 by 100.
	 */
	public final String IMAGE_URL_HW200 = "?h=200&w=200";
	public final String IMAGE_URL_HW100 = "?h=100&w=100";

	/**
	 * A namespace is used twice per call: as the namespace of the request element and, with "/"
	 * and the method name appended, as the SOAPAction.
	 */
	public final String TARGE_TNAME_SPACE = "http://common.wservice.garlenor.com";
	public final String TARGE_TNAME_SYS = "http://sys.wservice.garlenor.com";
	public final String TARGE_TNAME_SPACEADVERTMODULE = "http://advertmodule.wservice.garlenor.com";
	public final String TARGE_TNAME_PAGE = "http://page.wservice.garlenor.com";
	public final String TARGE_TNAME_SPACEPRODUCTINFO = "http://product.wservice.garlenor.com";
	public final String TARGE_TNAME_MEMBER = "http://member.wservice.garlenor.com";
	public final String TARGE_TNAME_RULES = "http://rules.wservice.garlenor.com";
	public final String TARGE_TNAME_ORDER = "http://order.wservice.garlenor.com";

	public final String ORDERSERVICE = "orderService?wsdl";
	/**
	 * For example, this is HYML_ADDRESS followed by "services/" and then "orderService?wsdl".
	 */
	public final String WSDL_ORDERSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + ORDERSERVICE;

	public final String COMMONSERVICE = "commonService?wsdl";
	public final String WSDL_COMMONSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + COMMONSERVICE;

	public final String SYSTEMSERVICE = "systemService?wsdl";
	public final String WSDL_SYSTEMSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + SYSTEMSERVICE;

	public final String ADVERTMODULESERVICE = "advertModuleService?wsdl";
	public final String WSDL_ADVERTMODULESERVICE = HYML_ADDRESS + PROJECT_ADDRESS + ADVERTMODULESERVICE;

	public final String PAGEITEMSERVICE = "pageItemService?wsdl";
	public final String WSDL_PAGEITEMSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + PAGEITEMSERVICE;

	public final String PRODUCTINFOSERVICE = "productInfoService?wsdl";
	public final String WSDL_PRODUCTINFOSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + PRODUCTINFOSERVICE;

	public final String PRODUCTRECOMMENDSERVICE = "productRecommendService?wsdl";
	public final String WSDL_PRODUCTRECOMMENDSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + PRODUCTRECOMMENDSERVICE;

	public final String PRODUCTCOMMENTSSERVICE = "productCommentsService?wsdl";
	public final String WSDL_PRODUCTCOMMENTSSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + PRODUCTCOMMENTSSERVICE;

	public final String PRODUCTCOLLECTIONSERVICE = "productCollectionService?wsdl";
	public final String WSDL_PRODUCTCOLLECTIONSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + PRODUCTCOLLECTIONSERVICE;

	public final String HISTORYSERVICE = "historyService?wsdl";
	public final String WSDL_HISTORYSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + HISTORYSERVICE;

	public final String SHOPPINGCARTSERVICE = "shoppingcartService?wsdl";
	public final String WSDL_SHOPPINGCARTSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + SHOPPINGCARTSERVICE;

	public final String MEMBERSERVICE = "memberService?wsdl";
	public final String WSDL_MEMBERSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + MEMBERSERVICE;

	public final String ADDRESSINFOSERVICE = "addressInfoService?wsdl";
	public final String WSDL_ADDRESSINFOSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + ADDRESSINFOSERVICE;

	public final String INTEGRALSERVICE = "integralService?wsdl";
	public final String WSDL_INTEGRALSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + INTEGRALSERVICE;

	public final String INTEGRALRULESSERVICE = "integralRulesService?wsdl";
	public final String WSDL_INTEGRALRULESSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + INTEGRALRULESSERVICE;

	public final String KEYWORDSERVICE = "keywordService?wsdl";
	public final String WSDL_KEYWORDSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + KEYWORDSERVICE;

	public final String SMSSERVICE = "smsService?wsdl";
	public final String WSDL_SMSSERVICE = HYML_ADDRESS + PROJECT_ADDRESS + SMSSERVICE;

	public String getWSDL() {
		return WSDL;
	}

	public String getIMAGE_URL() {
		return IMAGE_URL;
	}

	public String getIMAGE_URL_HW200() {
		return IMAGE_URL_HW200;
	}

	public String getIMAGE_URL_HW100() {
		return IMAGE_URL_HW100;
	}

	public String getTARGE_TNAME_SPACE() {
		return TARGE_TNAME_SPACE;
	}

	public String getTARGE_TNAME_SYS() {
		return TARGE_TNAME_SYS;
	}

	public String getTARGE_TNAME_SPACEADVERTMODULE() {
		return TARGE_TNAME_SPACEADVERTMODULE;
	}

	public String getTARGE_TNAME_PAGE() {
		return TARGE_TNAME_PAGE;
	}

	public String getTARGE_TNAME_SPACEPRODUCTINFO() {
		return TARGE_TNAME_SPACEPRODUCTINFO;
	}

	public String getTARGE_TNAME_MEMBER() {
		return TARGE_TNAME_MEMBER;
	}

	public String getTARGE_TNAME_RULES() {
		return TARGE_TNAME_RULES;
	}

	public String getTARGE_TNAME_ORDER() {
		return TARGE_TNAME_ORDER;
	}

	public String getWSDL_ORDERSERVICE() {
		return WSDL_ORDERSERVICE;
	}

	public String getWSDL_COMMONSERVICE() {
		return WSDL_COMMONSERVICE;
	}

	public String getWSDL_SYSTEMSERVICE() {
		return WSDL_SYSTEMSERVICE;
	}

	public String getWSDL_ADVERTMODULESERVICE() {
		return WSDL_ADVERTMODULESERVICE;
	}

	public String getWSDL_PAGEITEMSERVICE() {
		return WSDL_PAGEITEMSERVICE;
	}

	public String getWSDL_PRODUCTINFOSERVICE() {
		return WSDL_PRODUCTINFOSERVICE;
	}

	public String getWSDL_PRODUCTRECOMMENDSERVICE() {
		return WSDL_PRODUCTRECOMMENDSERVICE;
	}

	public String getWSDL_PRODUCTCOMMENTSSERVICE() {
		return WSDL_PRODUCTCOMMENTSSERVICE;
	}

	public String getWSDL_PRODUCTCOLLECTIONSERVICE() {
		return WSDL_PRODUCTCOLLECTIONSERVICE;
	}

	public String getWSDL_HISTORYSERVICE() {
		return WSDL_HISTORYSERVICE;
	}

	public String getWSDL_SHOPPINGCARTSERVICE() {
		return WSDL_SHOPPINGCARTSERVICE;
	}

	public String getWSDL_MEMBERSERVICE() {
		return WSDL_MEMBERSERVICE;
	}

	/**
	 * The getter's name drops the SERVICE suffix that the field it returns carries.
	 */
	public String getWSDL_ADDRESSINFO() {
		return WSDL_ADDRESSINFOSERVICE;
	}

	public String getWSDL_INTEGRALSERVICE() {
		return WSDL_INTEGRALSERVICE;
	}

	public String getWSDL_INTEGRALRULESSERVICE() {
		return WSDL_INTEGRALRULESSERVICE;
	}

	/**
	 * This getter and the next begin with an upper-case GET, so callers must use that exact
	 * spelling.
	 */
	public String GETWSDL_KEYWORDSERVICE() {
		return WSDL_KEYWORDSERVICE;
	}

	public String GETWSDL_SMSSERVICE() {
		return WSDL_SMSSERVICE;
	}

	/**
	 * Builds the request from paging arguments and skips any null argument, except two that get
	 * defaults. With pageNo "2" and every other argument null, the request carries pageNo "2",
	 * pageSize 30 and dir "desc". Properties are sent in the order they are added here.
	 */
	public static String getRPCResponse(String wsdl, String method, String tnameSpace, String datasJSON, String pageNo, String pageSize, String sort, String dir) {
		SoapObject soapObject = new SoapObject(tnameSpace, method);
		if (datasJSON != null)
			soapObject.addProperty("datasJSON", datasJSON);
		if (pageNo != null)
			soapObject.addProperty("pageNo", pageNo);
		if (pageSize != null)
			soapObject.addProperty("pageSize", pageSize);
		else
			soapObject.addProperty("pageSize", 30);
		if (sort != null)
			soapObject.addProperty("sort", sort);
		if (dir != null)
			soapObject.addProperty("dir", dir);
		else
			soapObject.addProperty("dir", "desc");

		// Builds a SOAP 1.1 envelope, and the dotNet flag switches ksoap2 to its .NET-style
		// serialization of the request.
		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.dotNet = true;
		envelop.setOutputSoapObject(soapObject);

		// The transport posts to the exact URL given, including any "?wsdl" suffix.
		HttpTransportSE httpSE = new HttpTransportSE(wsdl);

		SoapObject resultObj = null;
		try {
			// The call blocks until a reply arrives or an exception is thrown. The SOAPAction is
			// built as namespace + "/" + method, for example the order namespace followed by "/"
			// and the method name.
			httpSE.call(tnameSpace + "/" + method, envelop);
			// A SOAP fault leaves a fault object in the body, not a SoapObject: no result.
			if (envelop.bodyIn instanceof SoapObject)
				resultObj = (SoapObject) envelop.bodyIn;
		} catch (IOException e) {
			// IOException and XmlPullParserException are only logged, which leaves resultObj null
			// and makes the method return null. Any other exception propagates to the caller.
			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		} catch (XmlPullParserException e) {
			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		}
		// Only the first property of the response body is returned, converted with toString.
		if (resultObj != null && resultObj.getProperty(0) != null)
			return resultObj.getProperty(0).toString();
		return null;
	}

	/**
	 * Sends each map entry as a request property, in the map's iteration order, with no defaults.
	 * A null map sends the method with no parameters.
	 */
	public static String getRPCResponse(String wsdl, String method, String tnameSpace, ArrayMap<String, String> params) {
		SoapObject soapObject = new SoapObject(tnameSpace, method);
		if (params != null) {
			// A raw iterator is used, so each entry is cast back to a String-to-String entry.
			Iterator entryKeyIterator = params.entrySet().iterator();
			while (entryKeyIterator.hasNext()) {
				Map.Entry<String, String> e = (Map.Entry) entryKeyIterator.next();
				soapObject.addProperty(e.getKey(), e.getValue());
			}
		}

		SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.dotNet = true;
		envelop.setOutputSoapObject(soapObject);

		HttpTransportSE httpSE = new HttpTransportSE(wsdl);

		SoapObject resultObj = null;
		try {
			// Setting this system property turns off HTTP keep-alive for the whole process before
			// each call, not just for this transport.
			System.setProperty("http.keepAlive", "false");

			httpSE.call(tnameSpace + "/" + method, envelop);
			// A SOAP fault leaves a fault object in the body, not a SoapObject: no result.
			if (envelop.bodyIn instanceof SoapObject)
				resultObj = (SoapObject) envelop.bodyIn;
		} catch (IOException e) {
			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		} catch (XmlPullParserException e) {
			PrintToFileLogger logger = new PrintToFileLogger();
			logger.println(e, null);
		}
		// an empty SOAP value comes back as "anyType{}" and is treated as no result
		if (resultObj != null && resultObj.getProperty(0) != null && !ObjectUtils.parseString(resultObj.getProperty(0)).equals("anyType{}"))
			return resultObj.getProperty(0).toString();
		// Null covers a logged transport or parse error, a SOAP fault, a missing first property
		// and an empty value alike, so callers cannot tell these cases apart.
		return null;
	}
}

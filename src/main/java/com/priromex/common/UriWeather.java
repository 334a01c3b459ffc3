/*
 * The location text goes between these two constants to form a weather request URL.
 */
package com.priromex.common;

public class UriWeather {

    public static final String BAIDU_URI = "http://api.map.baidu.com/telematics/v3/weather?location=";

    public static final String BAIDU_LAST = "&output=json&ak=YOUR_BAIDU_AK";

}

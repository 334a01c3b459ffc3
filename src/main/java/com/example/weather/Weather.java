package com.example.weather;

import android.support.v4.util.ArrayMap;

public class Weather {
    public static final ArrayMap<String, Integer> weathers = new ArrayMap<String, Integer>();

    static {
        weathers.put("晴", R.drawable.ic_weather_cloud_sunny);
        weathers.put("多云", R.drawable.ic_weather_cloud_fog);
        weathers.put("阴", R.drawable.ic_weather_cloud);
        weathers.put("阵雨", R.drawable.ic_weather_cloud_rain);
        weathers.put("雷阵雨", R.drawable.ic_weather_cloud_thunder);
        weathers.put("雷阵雨伴有冰雹", R.drawable.ic_weather_cloud_thunder_snow);
        weathers.put("雨夹雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("小雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("中雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("大雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("暴雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("大暴雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("特大暴雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("阵雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("小雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("中雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("大雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("暴雪", R.drawable.ic_weather_cloud_heavy_snow);
        weathers.put("雾", R.drawable.ic_weather_cloud_fog);
        weathers.put("冻雨", R.drawable.ic_weather_cloud_heavy_rain);
        weathers.put("沙尘暴", R.drawable.ic_weather_cloud_fog);
        weathers.put("浮尘", R.drawable.ic_weather_cloud_fog);
        weathers.put("扬沙", R.drawable.ic_weather_cloud_fog);
        weathers.put("强沙尘暴", R.drawable.ic_weather_cloud_fog);
        weathers.put("霾", R.drawable.ic_weather_cloud_fog);
    }

    /**
     * Returns the icon for a condition text. Exact keys win. For a range joined by 到, the part
     * after it is tried first, then the part before it: "小雨到中雨" gives the icon for "中雨". Otherwise
     * the text is split at 转, and the part before it is tried first: "晴转多云" gives the icon for
     * "晴". A text that matches no key gives 0, no icon. A null argument throws
     * NullPointerException.
     */
    public static int getIntDrawable(String weather) {

        if (weathers.get(weather) == null) {
            if (weather.contains("到")) {
                if (weathers.get(weather.substring(weather.indexOf("到") + 1, weather.length())) != null) {
                    return weathers.get(weather.substring(weather.indexOf("到") + 1, weather.length()));
                } else if (weathers.get(weather.substring(0, weather.indexOf("到"))) != null) {
                    return weathers.get(weather.substring(0, weather.indexOf("到")));
                }
            }
            if (!weather.contains("转")) {
                return 0;
            }
            return weathers.get(weather.substring(0, weather.indexOf("转"))) != null ? weathers.get(weather.substring(0, weather.indexOf("转"))) :
                    weathers.get(weather.substring(weather.indexOf("转") + 1, weather.length())) != null ? weathers.get(weather.substring(weather.indexOf("转") + 1, weather.length())) : 0;
        } else {
            return weathers.get(weather);
        }
    }
}

package com.bralerix.youth.helper;

import android.text.TextUtils;

import com.bralerix.youth.R;

/**
 * 高德天气描述（如"晴""雷阵雨""中度霾"）对应的图标。
 */
public class WeatherIconHelper {

    /**
     * 天气描述对应的图标资源，认不出的天气返回 -1。
     */
    public static int getWeatherIcon(String weather) {
        if (TextUtils.isEmpty(weather)) {
            return -1;
        }
        if (weather.contains("雷")) {
            return R.drawable.weather_thunder;
        }
        if (weather.contains("雪")) {
            return R.drawable.weather_snow;
        }
        if (weather.contains("雨")) {
            return R.drawable.weather_rain;
        }
        if (weather.contains("霾") || weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.weather_haze;
        }
        if (weather.contains("雾")) {
            return R.drawable.weather_fog;
        }
        if (weather.contains("阴")) {
            return R.drawable.weather_overcast;
        }
        if (weather.contains("云")) {
            return R.drawable.weather_cloudy;
        }
        if (weather.contains("晴")) {
            return R.drawable.weather_sunny;
        }
        if (weather.contains("风")) {
            return R.drawable.weather_wind;
        }
        return -1;
    }
}

/*
 * Gson model of a weather response: city name, condition icon URL, and maximum, minimum and
 * current temperatures as strings, plus the session id.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WeatherDataClass extends DataClass {
    public static class WeatherInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        // 城市名字
        @Expose
        public String cityName;
        // 天气图标
        @Expose
        public String conditionIconUrl;
        // 最高温
        @Expose
        public String tmpMax;
        // 最低温
        @Expose
        public String tmpMin;
        // 当前温度
        @Expose
        public String tmpNow;
    }

    @Expose
    public WeatherInfo data;
    @Expose
    public String sessionId;

    public int code;
    public String message;

}

/*
 * Groups the string codes used by the web-view screens into nested holders of compile-time String
 * constants. These cover column and source type ids, news, live status and live type codes,
 * detail-view and content-type codes, and the keys for intent extras, request parameters and
 * response fields. Codes are compared as text, so "1" and "01" are different values. The same
 * digit means different things in different groups: "2" is government in ColumnsType and
 * SourceType, a special topic in NewsType and a finished broadcast in LiveStatus. A code only has
 * meaning together with its group.
 */
package com.seltatro.qianjiang.webview.common;

public final class Colums {

    public final class IntefaceVersion {
        public static final String V_1 = "1";
        public static final String V_2 = "2";
    }

    /**
     * Intent extra keys that carry a mall configuration type's id and name from one screen to
     * another.
     */
    public final class IntentParam {
        public static final String MALL_CONFIG_COMMON_TYPE_ID = "configCommonTypeId";
        public static final String MALL_CONFIG_COMMON_TYPE_NAME = "configCommonTypeName";
    }

    /**
     * Each value here equals the matching entry in SourceType. That is why
     * ParamControl.getColumnsType can return constants from either class out of one switch.
     */
    public final class ColumnsType {
        public static final String NEWS = "1";          // 新闻
        public static final String GOVERNMENT = "2";    // 政府展示
        public static final String MING_JIA = "19";     // 明家舫
        public static final String FOLK_STORY = "22";   // 民间故事
        public static final String KALEIDOSCOPE = "23"; // 摄影万花筒
    }

    /**
     * The codes are not contiguous: no "1" is defined for news types.
     */
    public final class NewsType {
        public static final String GENERAL_NEWS = "0";  // 普通新闻
        public static final String SPECIAL_TOPIC = "2"; // 专题
        public static final String JOKES = "3";         // 段子
        public static final String DIRECT_SEEDING = "4";// 直播
    }

    /**
     * ERROR is the negative code and sits apart from the ordered states not started (0), in
     * progress (1) and over (2).
     */
    public final class LiveStatus {
        public static final String ERROR = "-1";         // 错误 -1
        public static final String NOT_STARTED = "0";       // 直播未开始 0
        public static final String PROCESSING = "1";        // 直播进行中 1
        public static final String OVER = "2";              // 直播已结束 2
    }

    public final class LiveType {
        public static final String LIVE_GRAPHIC = "1";      // 图文直播
        public static final String LIVE_VIDEO = "2";        // 视频直播
    }

    /**
     * A superset of ColumnsType: codes 1, 2, 19, 22 and 23 match it, while 3 to 7, 24 and 25 exist
     * only here.
     */
    public final class SourceType {
        public static final String NEWS = "1";                  // 新闻
        public static final String GOVERNMENT = "2";            // 政府展示
        public static final String BUSINESS_CONDITIONS = "3";   // 商情
        public static final String RANDOM_SHOOT = "4";          // 随手拍
        public static final String JOKES = "5";                 // 段子
        public static final String ACTIVITIES = "6";            // 活动
        public static final String TOPIC = "7";                 // 专题
        public static final String MING_JIA = "19";             // 明家舫
        public static final String FOLK_STORY = "22";           // 民间故事
        public static final String KALEIDOSCOPE = "23";         // 摄影万花筒
        public static final String MALL_INTEGRAL = "24";        // 积分商城
        public static final String FIND = "25";                 // 发现
    }

    /**
     * Codes 4, 5 and 7 line up with the SourceType codes for random shoot, jokes and topic; 12 and
     * 99 lie outside the 1 to 9 run.
     */
    public final class DetailViewType {
        public static final String MULTIPLOT = "1";         // 多图
        public static final String LINKS_COMMENT = "2";     // 带评论链接
        public static final String LINKS_NOT_COMMENT = "3"; // 不带评论链接
        public static final String RANDOM_SHOOT = "4";      // 随手拍
        public static final String JOKES = "5";             // 段子
        public static final String LINKS = "6";             // 链接
        public static final String TOPIC = "7";             // 专题
        public static final String ANSWER = "8";            // 回答, 民生答复.
        public static final String MAP = "9";               // 地图
        public static final String DIRECT_SEEDING = "12";   // 直播
        public static final String SPECIAL_ACTIVITY = "99"; // 特殊活动
    }

    /**
     * Names of the status code, message and payload fields in a server response.
     */
    public final class RespParamKey {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
    }

    public final class ReqParamKey {
        public static final String VERSION = "v";
        public static final String _ID = "id";
        public static final String TOKEN = "token";
        public static final String SESSION_ID = "sessionId";
        public static final String APP_ID = "appId";
        public static final String SOURCE_TYPE = "sourceType";
        public static final String INFORMATION_ID = "informationId";
    }

    /**
     * Unlike the other groups, this one starts at "0", for plain text.
     */
    public final class ContextType {
        public static final String PLAIN_TEXT = "0";   // 纯文本
        public static final String MULTIPLOT = "1";    // 多图
        public static final String ORIGINAL = "2";     // 原文
        public static final String EXTERNAL_LINKS = "3";    // 外部链接
        public static final String AUDIO_FREQUENCY = "4";   // 音频
        public static final String VIDEO_FREQUENCY = "5";   // 视频
    }
}

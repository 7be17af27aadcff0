/*
 * Holds app-wide values in mutable static fields, plus three helpers. isAdver tells ads apart by
 * sourceType. getSessionIdAndToken wraps user 1's session and token as a quoted JSON string for a
 * script call. setWebViewFontSize turns the stored font-size setting into a web text zoom.
 */
package com.seltatro.qianjiang.config;

import android.content.Context;
import android.text.TextUtils;

import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用配置
 */
public class Configs {

    /** 应用编号，每个请求都带上 */
    public static String appId = "1";

    /** 定位结果，定位之前为空 */
    public static String place = "";
    public static String lng = "";
    public static String lat = "";

    /** 推送、统计开关在SharedPreferences中的键 */
    public static String KET_JPUSH = "isOpenJPush";
    public static String KET_UMENG = "isOpenUmeng";

    /** 1：显示首页浮动广告 */
    public static int isShowAdver = 1;

    /** 使用缓存数据时的提示 */
    public static String NOTE_MSG = "当前网络不佳，显示的是缓存数据";

    /** 问政详情浏览量广播 */
    public static String POLITICS_VIEW_DETAIL = "com.seltatro.qianjiang.POLITICS_VIEW_DETAIL";

    /** 上传视频的最大时长(毫秒) */
    public static int UPLOADVIDEOTIME = 30000;
    /** 传给录像界面的时长参数名 */
    public static String VIDEOTIME = "videoTime";

    /**
     * 是否为广告：广告条目的sourceType为"27"
     */
    public static boolean isAdver(NewListItemDataClass.NewListInfo info) {
        // A null item is not an ad, and calling equals on the literal avoids a failure when
        // sourceType is null.
        return info != null && "27".equals(info.sourceType);
    }

    /**
     * 用户1的sessionId和token，作为js参数：'{"sessionId":"…","token":"…"}'
     */
    public static String getSessionIdAndToken(Context context) {
        String sessionId = "";
        String token = "";
        // A missing user row or empty fields give empty strings, as in
        // '{"sessionId":"","token":""}'. The values are inserted as they are.
        UserClass uc = new UserDao(context).queryForId(1);
        if (uc != null) {
            sessionId = TextUtils.isEmpty(uc.getSessionId()) ? "" : uc.getSessionId();
            token = TextUtils.isEmpty(uc.getToken()) ? "" : uc.getToken();
        }
        return "'{\"sessionId\":\"" + sessionId + "\",\"token\":\"" + token + "\"}'";
    }

    /**
     * 按设置里的字号(1小 2标准 3大 4特大)设置网页文字大小
     */
    public static void setWebViewFontSize(WebView webView, Context context) {
        // 100 percent applies for setting 2, any other unlisted value, or a missing settings row;
        // setting 3, for example, gives 115.
        int zoom = 100;
        SettingClass setting = new SettingDao(context).queryForId(1);
        if (setting != null) {
            switch (setting.fontsize) {
                case 1:
                    zoom = 85;
                    break;
                case 3:
                    zoom = 115;
                    break;
                case 4:
                    zoom = 130;
                    break;
                default:
                    break;
            }
        }
        webView.getSettings().setTextZoom(zoom);
    }
}

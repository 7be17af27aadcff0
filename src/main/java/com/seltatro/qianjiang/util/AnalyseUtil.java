/*
 * Records SHWAnalytics events for news items. comeIn, leave, praise and forward pass an event-type
 * constant to doAnalyse. comment and playVideo build the same base parameters themselves and add
 * their own extra keys. Every call reads the user stored at id 1 through a new UserDao and looks
 * up the device IP.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.shuwen.analytics.SHWAnalytics;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;

/**
 * 数闻数据统计
 */
public class AnalyseUtil {

    public static void comeIn(Context context, NewListItemDataClass.NewListInfo info){
        // Only items whose sourceType equals "1" are recorded; a null info, or any other
        // sourceType including null, records nothing.
        if(info!=null&&"1".equals(info.sourceType)){
            doAnalyse(context, Configs.ANALYSE_COMEIN,info.id,info.url);
        }
    }

    public static void leave(Context context, NewListItemDataClass.NewListInfo info){
        if(info!=null&&"1".equals(info.sourceType)){
            doAnalyse(context, Configs.ANALYSE_LEAVE,info.id,info.url);
        }
    }

    public static void praise(Context context, NewListItemDataClass.NewListInfo info){
        if(info!=null&&"1".equals(info.sourceType)){
            doAnalyse(context, Configs.ANALYSE_PRAISE,info.id,info.url);
        }
    }

    public static void forward(Context context, NewListItemDataClass.NewListInfo info){
        if(info!=null&&"1".equals(info.sourceType)){
            doAnalyse(context, Configs.ANALYSE_FORWARD,info.id,info.url);
        }
    }

    /**
     * Sends the same base parameters as doAnalyse, plus targetURL and comment, under
     * ANALYSE_COMMENT, with the same sourceType filter.
     */
    public static void comment(Context context, NewListItemDataClass.NewListInfo info, String targetUrl, String comment){
        if(info!=null&&"1".equals(info.sourceType)){
            ArrayMap<String,String> params = new ArrayMap<>();
            UserDao userDao = new UserDao(context);
            UserClass userClass = userDao.queryForId(1);
            // With no stored user, or an empty userId, the event is still recorded, just without a
            // userid key.
            if(userClass!=null&&!TextUtils.isEmpty(userClass.userId)){
                params.put("userid",userClass.userId);
            }
            params.put("applicationID",Configs.ANALYSE_KEY);
            params.put("ip",NetworkUtils.getIPAddress(false));
            params.put("targetID",info.id);
            params.put("organization",Configs.ANALYSE_ID);
            params.put("url",info.url);
            params.put("targetURL",targetUrl);
            params.put("comment",comment);
            // When ANALYSE_DELEAY is true the two-argument recordEvent is used; otherwise the
            // three-argument overload is called with true.
            if(Configs.ANALYSE_DELEAY){
                SHWAnalytics.recordEvent(Configs.ANALYSE_COMMENT, params);
            }else{
                SHWAnalytics.recordEvent(Configs.ANALYSE_COMMENT, params, true);
            }
        }
    }

    public static void playVideo(Context context, NewListItemDataClass.NewListInfo info, String videoUrl){
        if(info!=null&&"1".equals(info.sourceType)){
            ArrayMap<String,String> params = new ArrayMap<>();
            UserDao userDao = new UserDao(context);
            UserClass userClass = userDao.queryForId(1);
            if(userClass!=null&&!TextUtils.isEmpty(userClass.userId)){
                params.put("userid",userClass.userId);
            }
            params.put("applicationID",Configs.ANALYSE_KEY);
            params.put("ip",NetworkUtils.getIPAddress(false));
            params.put("targetID",info.id);
            params.put("organization",Configs.ANALYSE_ID);
            params.put("url",info.url);
            params.put("videoUrl",videoUrl);
            if(Configs.ANALYSE_DELEAY){
                SHWAnalytics.recordEvent(Configs.ANALYSE_PLAYVIDEO, params);
            }else{
                SHWAnalytics.recordEvent(Configs.ANALYSE_PLAYVIDEO, params, true);
            }
        }
    }

    /**
     * Performs no sourceType check, so a direct call records the event whatever the item is; the
     * public wrappers above apply the filter.
     */
    public static void doAnalyse(Context context, String eventType, String targetID, String url){
        ArrayMap<String,String> params = new ArrayMap<>();
        UserDao userDao = new UserDao(context);
        UserClass userClass = userDao.queryForId(1);
        if(userClass!=null&&!TextUtils.isEmpty(userClass.userId)){
            params.put("userid",userClass.userId);
        }
        params.put("applicationID",Configs.ANALYSE_KEY);
        params.put("ip",NetworkUtils.getIPAddress(false));
        params.put("targetID",targetID);
        params.put("organization",Configs.ANALYSE_ID);
        params.put("url",url);
        if(Configs.ANALYSE_DELEAY){
            SHWAnalytics.recordEvent(eventType, params);
        }else{
            SHWAnalytics.recordEvent(eventType, params, true);
        }
    }
}

/*
 * Holds the base addresses of the API, H5 and advert servers, and the endpoint addresses built
 * from them. A static block picks the three bases by NET_ENVIRONMENT, then lets a non-empty
 * net.server system property replace all three. The fields declared after the block concatenate
 * those bases once, at class load. login instead reads URL when it is called, and hands the
 * parameter map and the login address to EncryptUtils.getMD5 to build xUtils RequestParams.
 */
package com.seltatro.qianjiang.net;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.privacypolicydialog.ConstantAddress;
import com.seltatro.qianjiang.util.EncryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

public class Net {
    public static String HTML5 = "";
    /** 1：研发，2：仿真,3:预发布,4:正式 **/
    public static int NET_ENVIRONMENT = 4;
    public static String URL = "";
    public static String URL_ADVER = "";
    static {
        // Runs once, when the class is initialized, so changing NET_ENVIRONMENT afterwards leaves
        // every address as it was; a value outside 1 to 4 keeps all three bases as empty strings.
        switch (NET_ENVIRONMENT) {

            case 1://研发服务器
                URL = "http://192.168.6.136:8088/";
                HTML5 = "http://192.168.6.136:8085/";
                URL_ADVER = "http://192.168.6.142:8081/";
                break;
            case 2:
                URL = "https://readysslapi.portal.example/";
                HTML5 = "http://h5.portal.example:81/";
                URL_ADVER = "https://readyssladver.portal.example/";
                break;
            case 3:
                URL = Configs.RELEASE_CANDIDATE_URL;
                HTML5 = "https://h5zwyonline.portal.example/";
                URL_ADVER = "https://adver.portal.example/";
                break;
            case 4:
                // 正式
                URL = "https://api.portal.example/";
                HTML5 = "https://h5.portal.example/";
                URL_ADVER = "https://adver.portal.example/";
                break;

            default:
                break;
        }
        // Runs and tests point all three at one server, e.g. -Dnet.server=http://127.0.0.1:8765/
        String server = System.getProperty("net.server");
        if (server != null && !server.isEmpty()) {
            URL = HTML5 = URL_ADVER = server;
        }

    }
    /**
     * Java runs static initializers in textual order, so this sees HTML5 already set by the block
     * above; placed above the block, it would be just "wenzheng/list.html".
     */
    public static String WEBURLNEWF2 = HTML5
            + "wenzheng/list.html";
    public static String WEBURLF5 = "http://ly.county.example/wap/";

    public static String quxianlianmengUrl = Net.HTML5 + "app/getApps.html?appId=" + com.seltatro.qianjiang.config.Configs.appId;//区县联盟

    /**
     * Appends to URL as it stands when called; RPC and GET_USERID call it during class load, so
     * with net.server set to S, RPC is S followed by "app/rpc.html".
     */
    private static String splitJointUrl(String str) {
        return URL.concat(str);
    }


    public static final String RPC = splitJointUrl("app/rpc.html");



    public static final String GET_USERID = splitJointUrl("getui.html");
    public static final String GET_ADVER_DATA = URL_ADVER + "adver/permission/else/position.html";
    public static final String PRIVACY_URL = ConstantAddress.Companion.getPRIVACY_URL();
    public static final String USER_PROTOCOL_URL = ConstantAddress.Companion.getUSER_PROTOCOL_URL();
    public static String OUTSIGNURL = "http://mixh5.portal.example:82/logout/";

    /**
     * Returns null when EncryptUtils.getMD5 throws NoSuchAlgorithmException, so callers must check
     * the result for null.
     */
    public static RequestParams login(TreeMap<String, Object> treeMap) {
        RequestParams params = null;
        try {
            params = EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "login.html");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return params;
    }

}

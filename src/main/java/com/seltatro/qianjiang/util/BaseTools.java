/*
 * Singleton bundle of UI and network helpers shared across screens. It owns the one tracked
 * progress dialog, which HttpHelper also shows and dismisses. report reads the stored user row 1,
 * and getSessionRequestNet writes that row. getShareValue merges list-item data with the detail
 * answer into the bean that openShareDialog shows. Both time helpers use one pattern, so strings
 * from getUnFormatTime can be passed back into getDayBetweenTwoDate.
 */
package com.seltatro.qianjiang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltatro.qianjiang.activity.ShareDialog;
import com.seltatro.qianjiang.bean.response.UserVisitResponseBean;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.InfomationDetailDataClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.ShareDialogBean;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.interfacer.IsCollectedInterface;
import com.seltatro.qianjiang.webview.view.CommonWebView;
import com.tencent.smtt.sdk.WebView;

import org.xutils.common.Callback;
import org.xutils.x;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 常用工具
 */
public class BaseTools {

    /** 取得会话之后要做的事 */
    public interface GetSessionRequestNetInterFace {
        /**
         * Called from onFinished, so it runs after the session request ends, whether the request
         * succeeded or not.
         */
        void doMyWork();
    }

    /**
     * One pattern serves both formatting and parsing; a string in any other form makes
     * getDayBetweenTwoDate return 0.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static BaseTools instance;
    /** 当前显示的加载框，同一时间只有一个 */
    private ProgressDialog mProgressDialog;

    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    /**
     * 本地时间 yyyy-MM-dd HH:mm:ss
     */
    public String getUnFormatTime() {
        // A fresh SimpleDateFormat per call avoids sharing one, which is not thread-safe; the
        // fixed locale keeps the output independent of device settings.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 从endTime到nowTime经过的整天数(getUnFormatTime的格式)，不满一天为0；读不出时间时为0
     */
    public int getDayBetweenTwoDate(String nowTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        try {
            // Example: an endTime 36 hours before nowTime gives 129600000 ms, and dividing by
            // 86400000 gives 1; a later endTime gives a negative result, so -36 hours gives -1,
            // because integer division truncates toward zero.
            long diff = format.parse(nowTime).getTime() - format.parse(endTime).getTime();
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 举报一条内容(sourceType：1资讯，4随手拍…)，带上用户1的会话；回答的提示语toast出来
     */
    public void report(final Context context, String sourceId, String sourceType) {
        // Row 1 is the only user row; a missing row or missing session fields are sent as empty
        // strings rather than left out.
        UserClass uc = new UserDao(context).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        params.put("sourceId", sourceId == null ? "" : sourceId);
        params.put("sourceType", sourceType == null ? "" : sourceType);
        // Passing the context makes HttpHelper show the progress dialog when it is an Activity,
        // and the anonymous subclass lets HttpHelper read JsonObject as the result type.
        HttpHelper.getInstance().post(context, Net.URL + "my/report.html", params, new HttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Reached only when the answer had no code or code 0, because HttpHelper routes
                // other codes to onFailure.
                showToast(context, result.get("message").getAsString());
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(context, errMsg);
            }
        });
    }

    /** 屏幕高度(像素) */
    public int GetResolutionHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 2.75 is 8.25, plus 0.5 is 8.75, cast to 8; 1 dp gives 3.25, cast to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A connected network of any type counts; a missing ConnectivityManager is treated as
        // offline.
        return info != null && info.isConnected();
    }

    public ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        return showProgressDialog(activity, null, message, cancelable);
    }

    /**
     * 显示加载框，先关掉之前的加载框
     */
    public ProgressDialog showProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        // Dismissing first keeps mProgressDialog pointing at the only open loading dialog.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        // Not shown for a finishing Activity; the unshown dialog is still stored and returned, and
        // dismissing it later does nothing because isShowing is false.
        if (!activity.isFinishing()) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /** 关闭最后显示的加载框 */
    public void dismissProgressDialog() {
        dismissProgressDialog(mProgressDialog);
    }

    public void dismissProgressDialog(Dialog dialog) {
        // The isShowing check and the catch make this safe to call at any time, including after
        // the owning screen is gone.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所在界面已关闭
                e.printStackTrace();
            }
        }
        // Clears the tracked field only when that same dialog was passed; dismissing any other
        // dialog leaves the tracked one in place.
        if (dialog == mProgressDialog) {
            mProgressDialog = null;
        }
    }

    public void alertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }

    /** 请求期间关闭下拉刷新和上拉加载 */
    public void stopPullLoadAndRefresh(XListView listView) {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    /** 请求结束后打开下拉刷新和上拉加载 */
    public void openPullLoadAndRefresh(XListView listView) {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    /**
     * true：界面随手机转动；false：固定竖屏
     */
    public void setUIRotation(Context context, boolean rotate, View view, JavascriptInterfaceUtils jsUtils) {
        // Does nothing for a non-Activity context; SENSOR lets the device sensor choose the
        // orientation, while PORTRAIT locks it.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(rotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 分享内容：js接管时用js给的；否则用条目和详情接口(dc，可能还没返回)补全
     */
    public ShareDialogBean getShareValue(String[] options, boolean takeOverByJs, InfomationDetailDataClass dc,
                                         NewListItemDataClass.NewListInfo info, ShareDialogBean bean) {
        // A null bean is replaced by a fresh one, so the result is never null.
        if (bean == null) {
            bean = new ShareDialogBean();
        }
        // When JavaScript has taken over, the bean comes back exactly as given, and neither info
        // nor dc is read.
        if (takeOverByJs) {
            return bean;
        }
        if (info != null) {
            // The identity fields always come from the item; title, link and image only fill gaps
            // the bean still has.
            bean.id = info.id;
            bean.informationId = info.informationId;
            bean.sourceType = info.sourceType;
            if (TextUtils.isEmpty(bean.shareTitle)) bean.shareTitle = info.title;
            // Example: with an empty bean.shareUrl and an empty info.shareUrl, info.url is used; a
            // non-empty info.shareUrl wins over url.
            if (TextUtils.isEmpty(bean.shareUrl)) bean.shareUrl = TextUtils.isEmpty(info.shareUrl) ? info.url : info.shareUrl;
            if (TextUtils.isEmpty(bean.shareImageUrl)) bean.shareImageUrl = info.shareImgUrl;
        }
        // Detail values overwrite unconditionally, even with null, so a returned detail answer
        // takes precedence over what the item supplied.
        if (dc != null && dc.data != null) {
            bean.shareImageUrl = dc.data.shareImgUrl;
            bean.shareUrlQQ = dc.data.shareUrlQQ;
            bean.shareUrlQzone = dc.data.shareUrlQzone;
            bean.shareUrlWx = dc.data.shareUrlWx;
            bean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
            bean.shareUrlWeibo = dc.data.shareUrlWeibo;
            bean.shareTitle = dc.data.shareTitle;
            bean.shareDescription = dc.data.shareDescription;
        }
        return bean;
    }

    /**
     * 打开分享弹窗；type、tag由调用方带来，弹窗不用
     */
    public void openShareDialog(Activity activity, WebView webView, String[] options, ShareDialogBean bean,
                                ShareDialog.MyDialogListener listener, int type, Object tag,
                                CommonWebView commonWebView, IsCollectedInterface collectedInterface) {
        // A new dialog is built and shown on each call; nothing is kept here.
        new ShareDialog(activity, webView, options, bean, listener, commonWebView, collectedInterface).show();
    }

    /**
     * 向userVisit.html要一个会话存为用户1，结束后(成功与否)执行work
     */
    public void getSessionRequestNet(final Context context, final GetSessionRequestNetInterFace work) {
        // TreeMap hands the parameters over in key order.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("appId", Configs.appId);
        // Session and token are empty because this call is what obtains a session.
        treeMap.put("sessionId", "");
        treeMap.put("token", "");
        treeMap.put("phoneCode", SystemUtil.getPhoneCode(context));
        treeMap.put("place", Configs.place);
        treeMap.put("lng", Configs.lng);
        treeMap.put("lat", Configs.lat);
        try {
            // EncryptUtils builds the request from the map and the URL; if that throws
            // NoSuchAlgorithmException, nothing is sent and work never runs.
            x.http().post(HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "userVisit.html")),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            UserVisitResponseBean bean = new Gson().fromJson(result, UserVisitResponseBean.class);
                            // A non-zero code or missing data leaves the stored user unchanged;
                            // work still runs from onFinished.
                            if (bean == null || bean.code != 0 || bean.data == null) {
                                return;
                            }
                            try {
                                UserDao userDao = new UserDao(context);
                                // Row 1 is created on first use and updated afterwards, so there
                                // is only ever one user row; an existing row keeps its token and
                                // login fields.
                                UserClass user = userDao.queryForId(1);
                                if (user == null) {
                                    user = new UserClass();
                                    user.setId(1);
                                    user.setSessionId(bean.data.sessionId);
                                    user.setPhoneCode(bean.data.phoneCode);
                                    userDao.create(user);
                                } else {
                                    user.setSessionId(bean.data.sessionId);
                                    user.setPhoneCode(bean.data.phoneCode);
                                    userDao.update(user);
                                }
                            } catch (Exception e) {
                                // Database errors are only logged, so work runs even if the
                                // session was not saved.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ex.printStackTrace();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                            // onFinished follows success, error and cancellation alike, so work
                            // runs once the request has been sent, whatever its outcome.
                            if (work != null) {
                                work.doMyWork();
                            }
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Bridges a web page to the app: the page calls the @JavascriptInterface methods to get session
 * data, change the bars, set sharing, pick or shoot a picture, upload a video, log in or save an
 * image, and the app answers by running script in the WebView through callJs. Actions that open
 * another screen start it for a result with a fixed request code; the public methods without the
 * annotation are the return path, turning those results into calls to page functions. The two
 * static fields carry page function names across the login screen, outliving any one instance.
 */
package com.seltatro.qianjiang.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.qianjiang.activity.ReadLocalImageActivity;
import com.seltatro.qianjiang.activity.ReadLocalVideoActivity;
import com.seltatro.qianjiang.activity.firstpage.LoginActivity;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.PushToControllerDataClass;
import com.seltatro.qianjiang.dataclass.ShareDialogBean;
import com.seltatro.qianjiang.interfacer.JsCallbackInfterface;
import com.seltatro.qianjiang.webview.model.BottomBarConfig;
import com.seltatro.qianjiang.webview.model.TopBarConfig;
import com.seltatro.qianjiang.webview.view.CommonWebView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 页面与应用的桥（页面里的 window.AppJsObj）。@JavascriptInterface 方法在 JS 线程上调用，
 * 对 WebView 的操作一律转到 UI 线程。
 */
public class JavascriptInterfaceUtils {
    /** 手机登录后 X5Fragment.onResume 要回调的页面方法名；空则不回调 */
    public static String loginBackActionJsFunction;
    /** 登录（请求 291）返回后用来把 session 与 token 交给页面的方法名 */
    public static String loginCallBackJs;

    /**
     * Host for dialogs, permission requests, activity starts and callJs; when it is null most
     * bridge calls do nothing.
     */
    private Activity activity;
    /**
     * Set only by the six-argument constructor; without it requestAuthorization and replyComment
     * return at once.
     */
    private JsCallbackInfterface callback;
    private UMShareAPI shareAPI;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    /**
     * Target of the bar and share settings; null makes those three calls ignored.
     */
    private CommonWebView commonWebView;
    /**
     * The WebView that callJs runs script in.
     */
    private WebView webView;

    public JavascriptInterfaceUtils(Activity activity, JsCallbackInfterface callback, UMShareAPI shareAPI,
                                    NewListItemDataClass.NewListInfo newListInfo, CommonWebView commonWebView, WebView webView) {
        this.activity = activity;
        this.callback = callback;
        this.shareAPI = shareAPI;
        this.mNewListInfo = newListInfo;
        this.commonWebView = commonWebView;
        this.webView = webView;
    }

    /**
     * With this constructor only the calls that need just activity and webView work; the bar,
     * share, authorization and reply calls are ignored because commonWebView and callback stay
     * null.
     */
    public JavascriptInterfaceUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setmNewListInfo(NewListItemDataClass.NewListInfo newListInfo) {
        this.mNewListInfo = newListInfo;
    }

    /**
     * Bridge methods run off the UI thread while loadUrl must run on it, so the script is posted
     * there; js goes in as written, so arguments must already be valid script text.
     */
    private static void callJs(Activity activity, final WebView webView, final String js) {
        if (activity == null || webView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The javascript: prefix makes loadUrl run the text in the current page instead of
                // navigating, e.g. "backPosition({...})" calls that page function.
                webView.loadUrl("javascript:" + js);
            }
        });
    }

    /** 把 session 与 token（JSON 文本）交给页面的 jsFunctionName */
    @JavascriptInterface
    public void getSessionToken(String jsFunctionName) {
        if (TextUtils.isEmpty(jsFunctionName)) {
            return;
        }
        // The session text is inserted unquoted, so the page gets it as an object literal: name
        // "onToken" runs onToken({...}).
        callJs(activity, webView, jsFunctionName + "(" + Configs.getSessionIdAndToken(activity) + ")");
    }

    /** 页面要求登录：打开登录页（请求 291），登录后回到页面时 X5Fragment.onResume 以 jsFunctionName 把 session 与 token 交给页面 */
    @JavascriptInterface
    public void goLogin(String jsFunctionName) {
        // The name is stored even when activity is null, and a later goLogin replaces it, so only
        // the last caller is answered.
        loginBackActionJsFunction = jsFunctionName;
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 291);
        }
    }

    /** 页面改顶栏：{"isShowTop","isShowBackBtn","isShowTitle","isShowMoreBtn"}，"0" 隐藏、"1" 显示，标题为地址时显示图片 */
    @JavascriptInterface
    public void setTopBarConfig(String json) {
        if (commonWebView != null) {
            // Gson returns null for a null or empty string, which is passed on as is; malformed
            // JSON throws on the bridge thread.
            commonWebView.setTopBarConfig(new Gson().fromJson(json, TopBarConfig.class));
        }
    }

    /** 页面改底栏：{"isShowBottom":"0"|"1"} */
    @JavascriptInterface
    public void setBottomBarConfig(String json) {
        if (commonWebView != null) {
            commonWebView.setBottomBarConfig(new Gson().fromJson(json, BottomBarConfig.class));
        }
    }

    /** 页面接管分享内容（ShareDialogBean 的字段，含分享成功/失败后回调的 successFun、errorFun） */
    @JavascriptInterface
    public void setShareConfig(String json) {
        if (commonWebView != null) {
            commonWebView.setShareConfig(new Gson().fromJson(json, ShareDialogBean.class), commonWebView);
        }
    }

    /** 页面要授权：CommonWebView 以 callbackName 把用户的 unionId 交给页面 */
    @JavascriptInterface
    public void requestAuthorization(final String callbackName) {
        if (activity == null || callback == null) {
            return;
        }
        // The callback works on views, so it is posted to the UI thread; callbackName is final so
        // the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.callBackAuthorization(callbackName);
            }
        });
    }

    /** 页面要回复一条评论（PushToControllerDataClass 的 JSON）：打开底栏的写评论 */
    @JavascriptInterface
    public void replyComment(String json) {
        // The JSON is parsed on the bridge thread and only the delivery is posted, so a malformed
        // string throws here even when the checks below would have returned.
        final PushToControllerDataClass data = new Gson().fromJson(json, PushToControllerDataClass.class);
        if (activity == null || callback == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.callbackReplyComment(data);
            }
        });
    }

    /** 页面要一张本机图片（请求 1010），选好后由 UpPictureUtils 上传并交给 upPictureCallBack */
    @JavascriptInterface
    public void choosePicture() {
        // When storage permission is missing this call only requests it and opens nothing; picNum
        // is 1, and UpPictureUtils uploads just the first returned path anyway.
        if (granted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 110)) {
            activity.startActivityForResult(new Intent(activity, ReadLocalImageActivity.class).putExtra("picNum", 1), 1010);
        }
    }

    /** 页面要拍一张照片（请求 1011），相机回传的照片由 UpPictureUtils 上传并交给 upPictureCallBack */
    @JavascriptInterface
    public void takePhoto() {
        if (granted(Manifest.permission.CAMERA, 101)) {
            // No EXTRA_OUTPUT is given, so the camera returns a small bitmap in the "data" extra,
            // which UpPictureUtils.callBackTackPhoto reads.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1011);
        }
    }

    /** 页面要上传一段本机视频（请求 1111），videoTime 为时长上限（毫秒）；上传后 localVideoUploadCallbackFun 把地址交给页面的 videoUploadCallback */
    @JavascriptInterface
    public void uploadLocalVideo(String videoUploadCallback, int videoTime) {
        if (granted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 110)) {
            // This object keeps no copy of videoUploadCallback; localVideoUploadCallbackFun reads
            // it back from the result intent, so the name must travel through
            // ReadLocalVideoActivity.
            ReadLocalVideoActivity.start(activity, 1111, "", videoUploadCallback, videoTime, ReadLocalVideoActivity.JUMP_FROM_JS);
        }
    }

    /** 未授权时申请（X5Fragment 提示结果），页面再调一次即可 */
    private boolean granted(String permission, int requestCode) {
        if (activity == null) {
            return false;
        }
        // True only when the permission is already held; otherwise it asks with requestCode (110
        // storage, 101 camera, so the host can tell the answers apart) and returns false, dropping
        // the action.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** 登录成功（请求 1003/1005/10001）后让页面拿到新的 session 与 token */
    public void loginSuccessCallBack() {
        // getSessionToken does nothing while loginCallBackJs is null or empty, so this has effect
        // only after a page name has been stored in it.
        getSessionToken(loginCallBackJs);
    }

    /** 活动页（请求 20001）返回的结果交给页面的 actWebViewCallBack */
    public static void actWebViewCallBack(Intent data, Activity activity, WebView webView) {
        // A missing intent or extra becomes an empty string; the result is put between single
        // quotes as it is, so "ok" runs actWebViewCallBack('ok').
        String result = data == null ? null : data.getStringExtra("result");
        callJs(activity, webView, "actWebViewCallBack('" + (result == null ? "" : result) + "')");
    }

    /** 选点（请求 30000）返回的位置 JSON 交给页面的 backPosition */
    public static void backPositionFunction(String locationJson, Activity activity, WebView webView) {
        // A null or empty location sends nothing; otherwise the text is inserted unquoted, so the
        // page receives an object.
        if (TextUtils.isEmpty(locationJson)) {
            return;
        }
        callJs(activity, webView, "backPosition(" + locationJson + ")");
    }

    /** 本地视频上传（请求 1111）的结果：视频地址与封面地址交给页面在 uploadLocalVideo 时给出的函数 */
    public void localVideoUploadCallbackFun(Intent data) {
        if (data == null) {
            return;
        }
        String filePath = data.getStringExtra("filePath");
        String videoImgUrl = data.getStringExtra("videoImgUrl");
        // Missing extras become empty strings and the JSON is passed as single-quoted text, so the
        // page gets a string to parse, e.g. fn('{"filePath":"a.mp4","videoImgUrl":""}').
        String json = "{\"filePath\":\"" + (filePath == null ? "" : filePath) + "\",\"videoImgUrl\":\""
                + (videoImgUrl == null ? "" : videoImgUrl) + "\"}";
        // The page function name comes from the result intent, where uploadLocalVideo's name was
        // carried.
        callJs(activity, webView, data.getStringExtra("videoUploadCallback") + "('" + json + "')");
    }

    /** 上传图片（请求 1010/1011）得到的地址交给页面的 upPictureCallBack */
    public void upPictureCallBack(String picture) {
        // picture is the uploaded image address from UpPictureUtils, passed as a single-quoted
        // string.
        callJs(activity, webView, "upPictureCallBack('" + picture + "')");
    }

    /** 长按页面图片：提供保存到相册 */
    @JavascriptInterface
    public void webViewLongClick(final String imgSrc) {
        // Only sources starting with "http", such as http and https URLs, get the save dialog;
        // data: or file images are ignored.
        if (activity == null || TextUtils.isEmpty(imgSrc) || !imgSrc.startsWith("http")) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dialogs must be built on the UI thread, hence the runOnUiThread above; the
                // single item's index needs no check.
                new AlertDialog.Builder(activity).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveImage(imgSrc);
                    }
                }).show();
            }
        });
    }

    /** 下载到相册目录（Pictures），完成后通知媒体库 */
    private void saveImage(String imgSrc) {
        // The name is the current time in milliseconds, so repeated saves get distinct files
        // unless two land in the same millisecond.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        RequestParams params = new RequestParams(imgSrc);
        params.setSaveFilePath(file.getAbsolutePath());
        // setSaveFilePath makes xUtils write the download to that file and hand the File to
        // onSuccess.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The scan broadcast lets the gallery list the new file without waiting for a
                // media rescan.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
                Toast.makeText(activity, "图片已保存", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

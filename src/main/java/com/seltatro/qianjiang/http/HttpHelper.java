/*
 * Singleton that sends form POSTs through xUtils and hands the parsed answer to an HttpCallBack.
 * post turns the map into body parameters and applies the default HTTPS settings from HttpsUtils.
 * For Activity callers it also shows the shared BaseTools progress dialog. The answer is read as
 * JSON, error codes are routed to onFailure, and the rest is deserialized into the type that
 * resultType finds; onFinished closes the dialog whatever the outcome.
 */
package com.seltatro.qianjiang.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltatro.qianjiang.util.BaseTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 表单POST请求，返回的json解析成回调的类型参数T
 */
public class HttpHelper {

    private static HttpHelper instance;

    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * context为Activity时请求期间显示加载框，可为null。
     * code不为0(有code时)、解析失败或请求出错时回调onFailure，onSuccess的结果不为null
     */
    public <T> void post(final Context context, String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        RequestParams requestParams = new RequestParams(url);
        // A null map sends the request with no body parameters.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        if (context instanceof Activity) {
            BaseTools.getInstance().showProgressDialog((Activity) context, "", true);
        }
        x.http().post(HttpsUtils.setXtuilsHttps(requestParams), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T data = null;
                try {
                    JsonElement json = new JsonParser().parse(result);
                    // Only a JSON object is checked for code; an array or primitive answer goes
                    // straight to Gson.
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        // Example: {"code":3,"message":"x"} reports x through onFailure and
                        // {"code":3} reports the whole body, while a missing code or code 0
                        // carries on to parsing.
                        if (object.has("code") && object.get("code").getAsInt() != 0) {
                            callBack.onFailure(object.has("message") ? object.get("message").getAsString() : result);
                            return;
                        }
                    }
                    // Any exception here, including malformed JSON, a non-numeric code or a
                    // callback class without a type argument, leaves data null and ends as a parse
                    // failure.
                    data = new Gson().fromJson(json, resultType(callBack));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    callBack.onFailure("数据解析失败");
                } else {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFailure(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onFailure("请求已取消");
            }

            @Override
            public void onFinished() {
                if (context instanceof Activity) {
                    // Closes whatever dialog BaseTools tracks at that moment, which is the one
                    // shown last by any caller.
                    BaseTools.getInstance().dismissProgressDialog();
                }
            }
        });
    }

    /** 回调(匿名子类)声明的T */
    private static Type resultType(HttpCallBack<?> callBack) {
        // Reads T from the callback's direct superclass, so new HttpCallBack<JsonObject>() {}
        // gives JsonObject; the cast needs that superclass to be parameterized.
        Type type = callBack.getClass().getGenericSuperclass();
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}

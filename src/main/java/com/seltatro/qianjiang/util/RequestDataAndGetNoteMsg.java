/*
 * Sends a RequestObject as an xUtils form POST and routes the answer: code 0 or no code fills the
 * given DataClass and calls success, other codes and failures call error, and finish follows in
 * every case. One shared instance is made lazily and keeps no state, so requests may overlap.
 */
package com.seltatro.qianjiang.util;

import com.seltatro.qianjiang.dataclass.DataClass;
import com.seltatro.qianjiang.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.qianjiang.net.Net;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * Posts a RequestObject to Net.URL + method and hands the parsed answer to the callback, on the main
 * thread. An answer whose "code" is not 0 is an error with its "message".
 */
public class RequestDataAndGetNoteMsg {

    private static RequestDataAndGetNoteMsg mInstance;

    public static RequestDataAndGetNoteMsg getInstance() {
        if (mInstance == null) {
            mInstance = new RequestDataAndGetNoteMsg();
        }
        return mInstance;
    }

    public void postAsynGetData(RequestBuilder.RequestObject task, final GetDataFromServerCallBackInterface callBack, final DataClass dataClass) {
        // method is appended directly to Net.URL, e.g. "my/uploadImgBatch.html".
        RequestParams params = new RequestParams(Net.URL + task.method);
        for (Map.Entry<String, String> entry : task.map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String message;
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt's default of 0 means an answer without "code" counts as success;
                    // {"code":1,"message":"x"} ends in error("x").
                    if (json.optInt("code", 0) == 0) {
                        // dataClass is filled before success so the callback gets the parsed
                        // object; if parsing or success itself throws, the catch below sends error
                        // with that exception's message.
                        dataClass.getDataClassFromStr(result);
                        callBack.success(result, dataClass);
                        return;
                    }
                    message = json.optString("message");
                } catch (Exception e) {
                    // Text that is not JSON also ends here, with the parser's message.
                    message = e.getMessage();
                }
                callBack.error(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.error(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so a cancelled request
                // reaches the callback only through finish.
                callBack.finish();
            }
        });
    }
}

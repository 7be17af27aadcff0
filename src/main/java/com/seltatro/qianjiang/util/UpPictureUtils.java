package com.seltatro.qianjiang.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.webview.view.CommentBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面要的图片（相册 1010、拍照 1011）选好后上传到 my/uploadImgBatch.html，所得地址经 jsUtils 交给页面。
 */
public class UpPictureUtils {

    /** ReadLocalImageActivity 以 imagePaths 回传所选图片的路径 */
    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS);
        if (paths != null && !paths.isEmpty()) {
            upload(context, BitmapFactory.decodeFile(paths.get(0)), jsUtils);
        }
    }

    /** 未指定输出文件的相机以 "data" 回传照片 */
    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        if (data != null) {
            upload(context, (Bitmap) data.getParcelableExtra("data"), jsUtils);
        }
    }

    private void upload(final Context context, Bitmap picture, final JavascriptInterfaceUtils jsUtils) {
        if (picture == null || jsUtils == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("pics", ImageFactory.bitmapToString(picture));
        HttpHelper.getInstance().post(context, Net.URL + "my/uploadImgBatch.html", params, new HttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                jsUtils.upPictureCallBack(result.getAsJsonObject("data").get("maxUrls").getAsString());
            }

            @Override
            public void onFailure(String errMsg) {
                Toast.makeText(context, "上传图片失败：" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

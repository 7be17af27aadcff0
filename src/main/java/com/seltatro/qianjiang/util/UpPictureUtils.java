/*
 * Takes the result of the page's album pick or camera shot, turns it into one Bitmap and uploads
 * it with the app id as Base64 JPEG text in the "pics" field. On success the returned address goes
 * to the page through jsUtils.upPictureCallBack; on failure a toast shows the message.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dataclass.DataClass;
import com.seltatro.qianjiang.dataclass.UploadImgBatchDataClass;
import com.seltatro.qianjiang.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.qianjiang.webview.view.CommentBottomView;

import java.util.ArrayList;

/**
 * 页面要的图片（相册 1010、拍照 1011）选好后上传到 my/uploadImgBatch.html，所得地址经 jsUtils 交给页面。
 */
public class UpPictureUtils {

    /** ReadLocalImageActivity 以 imagePaths 回传所选图片的路径 */
    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        // Only the first path is used; a missing intent, extra or empty list uploads nothing, and
        // decodeFile returns null for an unreadable file, which upload skips.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS);
        if (paths != null && !paths.isEmpty()) {
            upload(context, BitmapFactory.decodeFile(paths.get(0)), jsUtils);
        }
    }

    /** 未指定输出文件的相机以 "data" 回传照片 */
    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        if (data != null) {
            // getParcelableExtra returns null when there is no "data" extra, and upload then does
            // nothing.
            upload(context, data.getParcelableExtra("data"), jsUtils);
        }
    }

    /**
     * The bitmap is compressed and encoded on the calling thread before the request starts.
     */
    private void upload(final Context context, Bitmap picture, final JavascriptInterfaceUtils jsUtils) {
        if (picture == null || jsUtils == null) {
            return;
        }
        RequestBuilder.RequestObject taskObject = new RequestBuilder.RequestObject();
        taskObject.method = "my/uploadImgBatch.html";
        taskObject.map.put("appId", Configs.appId);
        taskObject.map.put("pics", ImageFactory.bitmapToString(picture));
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(taskObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void finish() {
            }

            @Override
            public void success(String result, DataClass dataClass) {
                // The cast holds because postAsynGetData passes back the same
                // UploadImgBatchDataClass given below, already filled; maxUrls goes to the page
                // unchanged.
                jsUtils.upPictureCallBack(((UploadImgBatchDataClass) dataClass).data.maxUrls);
            }

            @Override
            public void error(String message) {
                // A null message is shown as the text "null", since string joining turns null into
                // that word.
                Toast.makeText(context, "上传图片失败：" + message, Toast.LENGTH_SHORT).show();
            }
        }, new UploadImgBatchDataClass());
    }
}

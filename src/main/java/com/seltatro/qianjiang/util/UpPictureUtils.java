package com.seltatro.qianjiang.util;

import android.content.Context;
import android.content.Intent;

/**
 * 页面要的图片（相册 1010、拍照 1011）选好后，经 jsUtils 交给页面。
 */
public class UpPictureUtils {

    public void callBackChoicePicture(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        report(data, jsUtils);
    }

    public void callBackTackPhoto(Context context, Intent data, JavascriptInterfaceUtils jsUtils) {
        report(data, jsUtils);
    }

    private void report(Intent data, JavascriptInterfaceUtils jsUtils) {
        if (data == null || data.getData() == null || jsUtils == null) {
            return;
        }
        jsUtils.upPictureCallBack(data.getData().toString());
    }
}

package com.seltatro.qianjiang.videoupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltatro.qianjiang.net.Net;

import java.io.File;

/**
 * Uploads one local video to the object storage (Aliyun OSS API) at the backend address; creating it
 * starts the upload. The listener is called on an OSS worker thread.
 */
public class UpLoadSmallVideoUtils {

    private static final String BUCKET = "qianjiang-video";
    private static final String ACCESS_KEY_ID = "qianjiang";
    private static final String ACCESS_KEY_SECRET = "qianjiang";

    public UpLoadSmallVideoUtils(Context context, String localFilePath, final VideoUpLoadListener listener) {
        final OSS oss = new OSSClient(context.getApplicationContext(), Net.URL,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
        final String objectKey = "video/" + System.currentTimeMillis() + "_" + new File(localFilePath).getName();
        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, localFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(request, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onSuccess(request, result, oss.presignPublicObjectURL(BUCKET, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(request, clientException, serviceException);
            }
        });
    }
}

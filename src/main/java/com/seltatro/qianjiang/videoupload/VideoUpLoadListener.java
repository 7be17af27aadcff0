package com.seltatro.qianjiang.videoupload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Progress and outcome of a video upload; called on an OSS worker thread.
 */
public interface VideoUpLoadListener {
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    /** fileUrl is the public address of the uploaded video. */
    void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
}

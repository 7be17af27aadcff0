/*
 * Collects either a list of local picture paths or one video path, never both, and publishes them
 * as a chain of calls. release encodes the bitmaps and posts them as one comma-joined batch. Its
 * callback stores the returned URLs in images and calls uploadVideo. uploadVideo hands the video's
 * storage URL, or an empty one, to sendShootInfo. The progress dialog opened in release stays up
 * through the whole chain, until a failure or the final request ends it, and images and videoPath
 * carry the state between the steps.
 */
package com.seltatro.qianjiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.DataClass;
import com.seltatro.qianjiang.dataclass.SendShootInfoSaveDataClass;
import com.seltatro.qianjiang.dataclass.UploadImgBatchDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.ImageFactory;
import com.seltatro.qianjiang.util.RequestBuilder;
import com.seltatro.qianjiang.util.RequestDataAndGetNoteMsg;
import com.seltatro.qianjiang.videoupload.UpLoadSmallVideoUtils;
import com.seltatro.qianjiang.videoupload.VideoUpLoadListener;
import com.seltatro.qianjiang.webview.view.CommentBottomView;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布随手拍: text with up to nine pictures or with one video. The pictures (or the video's first
 * frame) go up through my/uploadImgBatch.html, the video to the object storage, then the post to
 * my/sendShootInfoSave.html; on success RESULT_OK and finish.
 */
public class ReleaseMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two pickers, matched against requestCode in onActivityResult.
     */
    private static final int CHOOSEPICTURE = 1008;
    private static final int CHOOSEVIDEO = 1009;
    /**
     * Caps the total across all picks; the picker is only offered the slots still free.
     */
    private static final int MAXPICTURE = 9;
    private EditText et_release_content;
    private LinearLayout ll_release_pictures;
    private TextView tv_release_video;
    /**
     * Local paths of the chosen pictures in pick order; emptied when a video is picked.
     */
    private ArrayList<String> mListPicture = new ArrayList<>();
    /**
     * Path of the chosen video, or null; set back to null when pictures are picked, so at most one
     * kind is ever sent.
     */
    private String videoPath;
    /**
     * The server's maxUrls from the batch upload, sent as images; stays empty when no picture or
     * frame was uploaded.
     */
    private String images = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_message);
        et_release_content = (EditText) findViewById(R.id.et_release_content);
        ll_release_pictures = (LinearLayout) findViewById(R.id.ll_release_pictures);
        tv_release_video = (TextView) findViewById(R.id.tv_release_video);
        tv_release_video.setOnClickListener(this);
        findViewById(R.id.tv_release_picture).setOnClickListener(this);
        findViewById(R.id.tv_release).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_release_picture:
                // 未授权存储权限，先申请
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // This tap ends after asking, so the picker opens only on a later tap once
                    // access is granted.
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                    return;
                }
                if (mListPicture.size() >= MAXPICTURE) {
                    showToast("最多选择" + MAXPICTURE + "张图片");
                    return;
                }
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                // Only the free slots are offered: with 4 pictures already chosen the picker gets
                // 9 - 4 = 5.
                intent.putExtra("picNum", MAXPICTURE - mListPicture.size());
                startActivityForResult(intent, CHOOSEPICTURE);
                break;
            case R.id.tv_release_video:
                ReadLocalVideoActivity.start(mContext, CHOOSEVIDEO, "", "", 0, ReadLocalVideoActivity.JUMP_FROM_RELEASE_POST);
                break;
            case R.id.tv_release:
                release();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the current selection and the strip
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 图片与视频二选一
        if (requestCode == CHOOSEPICTURE && data.getStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS) != null) {
            videoPath = null;
            // New paths are appended, so several picks add up; picNum limits each pick to the free
            // slots.
            mListPicture.addAll(data.getStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS));
        } else if (requestCode == CHOOSEVIDEO && !TextUtils.isEmpty(data.getStringExtra("filePath"))) {
            videoPath = data.getStringExtra("filePath");
            mListPicture.clear();
        }
        // The strip is rebuilt from the whole list each time, one 70 dp square per path; after a
        // video pick the list is empty, so the strip clears.
        ll_release_pictures.removeAllViews();
        int size = BaseTools.getInstance().dip2px(mContext, 70);
        for (String path : mListPicture) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().displayImage("file://" + path, iv);
            ll_release_pictures.addView(iv);
        }
        // The label shows the video's file name, or the default add-video text when there is no
        // video.
        tv_release_video.setText(videoPath == null ? getString(R.string.release_add_video) : new File(videoPath).getName());
    }

    private void release() {
        // Publishing is refused only when the trimmed text, the pictures and the video are all
        // empty; text alone goes through with no upload.
        if (TextUtils.isEmpty(et_release_content.getText().toString().trim()) && mListPicture.isEmpty() && videoPath == null) {
            showToast("请输入内容");
            return;
        }
        // The dialog cannot be cancelled by the user; only an error callback or the final
        // request's finish() closes it.
        BaseTools.getInstance().showProgressDialog(this, "发布中", false);
        // 有视频时上传它的第一帧作封面
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // A video supplies one frame as its picture, so the batch carries one image for a video
        // and up to nine for pictures.
        if (videoPath != null) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            bitmaps.add(media.getFrameAtTime());
        } else {
            for (String path : mListPicture) {
                bitmaps.add(decodePicture(path));
            }
        }
        String imgStrings = "";
        // Bitmaps that failed to decode (null) are dropped; the rest are encoded by
        // ImageFactory.bitmapToString and joined with commas, e.g. three pictures give "s1,s2,s3"
        // with no leading comma.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                imgStrings += (imgStrings.isEmpty() ? "" : ",") + ImageFactory.bitmapToString(bitmap);
            }
        }
        // When nothing decoded, the batch request is skipped and images keeps its value, so a
        // text-only post goes straight to uploadVideo and then sendShootInfo.
        if (imgStrings.isEmpty()) {
            uploadVideo();
            return;
        }
        RequestBuilder.RequestObject taskObject = new RequestBuilder.RequestObject();
        taskObject.method = "my/uploadImgBatch.html";
        taskObject.map.put("appId", Configs.appId);
        taskObject.map.put("pics", imgStrings);
        // The answer arrives in uploadImgBatchCallBack, which continues the chain.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(taskObject, uploadImgBatchCallBack, new UploadImgBatchDataClass());
    }

    /** The picture scaled down to at most about 1280 pixels a side. */
    private Bitmap decodePicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by 1280 in integer arithmetic, at least 1:
        // 2560x1920 gives 2 and a 1280x960 bitmap, while 1000x800 gives 0, raised to 1, so the
        // picture decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private GetDataFromServerCallBackInterface uploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {

        @Override
        public void success(String str, DataClass dataClass) {
            UploadImgBatchDataClass uploadImgBatchDataClass = (UploadImgBatchDataClass) dataClass;
            // A reply without data or with empty maxUrls goes to this callback's own error(), not
            // the activity's, and so ends the chain.
            if (uploadImgBatchDataClass.data == null || TextUtils.isEmpty(uploadImgBatchDataClass.data.maxUrls)) {
                error("保存图片失败");
                return;
            }
            // images must be set before uploadVideo, since sendShootInfo reads it.
            images = uploadImgBatchDataClass.data.maxUrls;
            uploadVideo();
        }

        @Override
        public void error(String message) {
            // The server's message is ignored; a fixed text is shown and the chain stops with the
            // dialog closed.
            BaseTools.getInstance().dismissProgressDialog();
            showToast("保存图片失败");
        }

        @Override
        public void finish() {
        }
    };

    private void uploadVideo() {
        // Without a video the post goes out with an empty contentUrl.
        if (videoPath == null) {
            sendShootInfo("");
            return;
        }
        new UpLoadSmallVideoUtils(mContext, videoPath, new VideoUpLoadListener() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, final String fileUrl) {
                // The result is moved to the UI thread before sendShootInfo, which reads the
                // EditText and shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendShootInfo(fileUrl);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failed upload ends the chain with the dialog closed, and the post is not sent.
                dismissProgressDialog();
                showToast("视频上传失败");
            }
        });
    }

    private void sendShootInfo(String contentUrl) {
        // The user is row 1 of the local user table; with no row or empty fields, sessionId and
        // token are sent as empty strings.
        UserClass user = new UserDao(mContext).queryForId(1);
        RequestBuilder.RequestObject taskObject = new RequestBuilder.RequestObject();
        taskObject.method = "my/sendShootInfoSave.html";
        taskObject.map.put("appId", Configs.appId);
        taskObject.map.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        taskObject.map.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        taskObject.map.put("content", et_release_content.getText().toString().trim());
        taskObject.map.put("images", images);
        // contentUrl is the video's storage URL or empty, alongside images, which holds the
        // picture URLs or is empty.
        taskObject.map.put("contentUrl", contentUrl);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(taskObject, new GetDataFromServerCallBackInterface() {

            @Override
            public void success(String str, DataClass dataClass) {
                showToast("发布成功");
                setResult(RESULT_OK);
                // Qualified with ReleaseMessageActivity.this because the callback interface has
                // its own finish(), which an unqualified call would reach.
                ReleaseMessageActivity.this.finish();
            }

            @Override
            public void error(String message) {
                // The server's message is shown when given, otherwise a fixed text; the activity
                // stays open so the user can try again.
                showToast(TextUtils.isEmpty(message) ? "发布失败" : message);
            }

            @Override
            public void finish() {
                // Closes the dialog opened in release, ending the chain.
                BaseTools.getInstance().dismissProgressDialog();
            }
        }, new SendShootInfoSaveDataClass());
    }
}

/*
 * Lists the device's videos in a grid, lets the user pick one, and then either hands its local
 * path back or uploads it and hands back remote URLs. getVideoFromFile and initListData rebuild
 * mAlVideoList from FileManager, and the adapter callback draws each cell and keeps the single
 * selection in mListPictureSelector and fileUrl. On finish, the flow named by the jump-from extra
 * decides what happens next. The upload chain runs thumbnail upload, then video upload, then a
 * uiHandler message, then refreshUI, which sets the result. A record tile leads through a chain of
 * permission requests to VideoActivity, whose result triggers a rescan that preselects the new
 * file.
 */
package com.seltatro.qianjiang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.adapter.CommonAdapter;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.DataClass;
import com.seltatro.qianjiang.dataclass.UploadImgBatchDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.dataclass.VideoInfo;
import com.seltatro.qianjiang.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.FileManager;
import com.seltatro.qianjiang.util.ImageFactory;
import com.seltatro.qianjiang.util.RequestBuilder;
import com.seltatro.qianjiang.util.RequestDataAndGetNoteMsg;
import com.seltatro.qianjiang.videoupload.UpLoadSmallVideoUtils;
import com.seltatro.qianjiang.videoupload.VideoUpLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReadLocalVideoActivity extends BaseActivity implements View.OnClickListener {
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tv_preview")
    private TextView tv_preview;
    @ID("gvShowVideoList")
    private GridView gvShowVideoList;
    @ID("tv_finish")
    private TextView tv_finish;
    @ID("ll_back")
    private View ll_back;

    private CommonAdapter commonAdapter;
    /**
     * Backing list for the grid: one entry per local video plus the shared recorderTile entry,
     * rebuilt in place on every scan.
     */
    private ArrayList<VideoParmas> mAlVideoList;
    public static final String EXTRA_COMMUNITY_ID = "EXTRA_COMMUNITY_ID";

    private MediaPlayer player;
    private Dialog mProgressDialog;
    /**
     * Copy of the latest FileManager.getVideos result; initListData reads it to build the grid
     * entries.
     */
    private ArrayList<VideoInfo> mAlVideoInfoTemp;
    /**
     * Single entry with isLastPic set, drawn as the record button; each rebuild adds it exactly
     * once, first or last depending on the flow.
     */
    private VideoParmas recorderTile;
    /**
     * Selected entries. The click handler refuses a second pick, so finish and preview only ever
     * read index 0.
     */
    private ArrayList<VideoParmas> mListPictureSelector;
    /**
     * Taken from the intent and echoed back unchanged in refreshUI's result.
     */
    private String videoUploadCallback;
    /**
     * Maximum duration in milliseconds for the JS flow, defaulting to 30000, and also passed to
     * VideoActivity as its recording limit.
     */
    private int videoTime;
    public static ArrayList<VideoParmas> allVideoList;
    private ArrayList<String> mListPicturedescribe = new ArrayList<>();
    /**
     * Chooses the finish behaviour and the tile position; compared against the JUMP_FROM_*
     * constants.
     */
    private String mJumpFromWhere;

    public static final String EXTRA_VIDEO_UPLOAD_CALLBACK = "videlUploadCallback";
    public static final String JUMP_FROM_RELEASE_POST = "JUMP_FROM_RELEASE_POST"; // 从发布帖子页面跳转
    public static final String EXTRA_JUMP_FROM_WHERE = "jumpfromwhere"; //是从哪个页面跳过来的，对应写不同活动的名字
    public static final String EXTRA_VIDEO_TIME = "videoTime";
    public static final String JUMP_FROM_JS = "JUMP_FROM_JS";   /** 从js页面跳转 */

    private String videoUrl;
    private String videoImgUrl;
    /**
     * Path of the most recently selected video, read by preview and by the video upload;
     * deselecting does not clear it, so callers check mListPictureSelector first.
     */
    private String fileUrl;
    private String url;
    private String qiniudomain;
    private String dirPath;
    /**
     * sessionId and token start empty and are reloaded on every onResume.
     */
    private String sessionId = "";
    private String token = "";
    private volatile boolean isCancelled = false;
    public static final String JUMP_FROM_UPLOAD_UTILS = "JUMP_FROM_UPLOAD_UTILS";/**从我要发布-视频界面进来的*/
    private UserClass user;

    /**
     * The time extra is written only when it is positive, so a caller passing 0 leaves the
     * receiver on its default of 30000 ms.
     */
    public static void start(Activity activity, int requestCode, String communityId,String videlUploadCallback,int vidioTime,String jumpfromwhere) {
        Intent intent = new Intent(activity, ReadLocalVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_UPLOAD_CALLBACK, videlUploadCallback);
        if(vidioTime>0){
            intent.putExtra(EXTRA_VIDEO_TIME, vidioTime);
        }
        intent.putExtra(EXTRA_JUMP_FROM_WHERE, jumpfromwhere);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalvideo);
        // Must run before initControl, because the first list build reads mJumpFromWhere to place
        // the record tile.
        getIntentParams();
        initControl();
    }

    /**
     * Loads the user row with id 1 and copies its session id and token, turning empty values into
     * "". Any exception is printed, and both fields keep their earlier values.
     */
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(getApplicationContext()).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取意图携带的参数
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        videoUploadCallback = intent.getStringExtra(EXTRA_VIDEO_UPLOAD_CALLBACK);
        videoTime = intent.getIntExtra(EXTRA_VIDEO_TIME, 30000);
        mJumpFromWhere = intent.getStringExtra(EXTRA_JUMP_FROM_WHERE);
        // The null check matters because addAll(null) would throw a NullPointerException.
        if (intent.getStringArrayListExtra("addnewssavesuccessdescribe") != null) {
            mListPicturedescribe.addAll(intent.getStringArrayListExtra("addnewssavesuccessdescribe"));
        }
    }


    /**
     * Creates the lists and the adapter over mAlVideoList before scanning. Later refreshes mutate
     * that same list and then call notifyDataSetChanged.
     */
    private void initControl() {
        ll_back.setOnClickListener(v -> finish());
        tv_top_title.setText("全部视频");
        player = new MediaPlayer();
        mAlVideoInfoTemp = new ArrayList<>();
        mAlVideoList = new ArrayList<>();
        recorderTile = new VideoParmas();
        recorderTile.isLastPic = true;
        mListPictureSelector = new ArrayList<>();
        tv_preview.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        commonAdapter = new CommonAdapter(mContext, mAlVideoList, R.layout.item_videoview, ViewHolderVide.class, handleCallBack);
        gvShowVideoList.setAdapter(commonAdapter);
        // Shown before the scan; every branch of getVideoFromFile dismisses it.
        mProgressDialog = BaseTools.getInstance().showProgressDialog(ReadLocalVideoActivity.this, null, "加载中", false);
        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
        // immediately and the scan happens synchronously.
        runOnUiThread(new Runnable() {
            public void run() {
                // Passing "" matches no video path, so the first load starts with nothing
                // selected.
                getVideoFromFile("");

            }
        });
    }

    /**
     * 读取本机所有视频并刷新列表，selectedPath 对应的视频设为选中
     */
    private void getVideoFromFile(String selectedPath) {
        //取得视频文件前，先清空列表，再由FileManager统一取得所有的视频文件
        FileManager.getInstance(ReadLocalVideoActivity.this);
        // getInstance is called first with this activity, then the static getVideos supplies the
        // list.
        List<VideoInfo> allVideo = FileManager.getVideos();
        // With at least one video the list is rebuilt from scratch; with none it holds only the
        // record tile, so the user can still record.
        if (allVideo.size() > 0) {
            mAlVideoInfoTemp.clear();
            mAlVideoInfoTemp.addAll(allVideo);
            if (mAlVideoInfoTemp != null && mAlVideoInfoTemp.size() > 0) {
                // Clearing first keeps the record tile and old entries from piling up when
                // onActivityResult triggers a rescan.
                mAlVideoList.clear();
                initListData(selectedPath);
                player.release();
                commonAdapter.notifyDataSetChanged();
                BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
            } else {
                mAlVideoList.add(recorderTile);// 给自己定义类型最后一个对象
                commonAdapter.notifyDataSetChanged();
                BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
            }
        } else {
            mAlVideoList.clear();
            mAlVideoList.add(recorderTile);// 给自己定义类型最后一个对象
            commonAdapter.notifyDataSetChanged();
            BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
        }


    }


    /**
     * Builds one VideoParmas per scanned video, reading its duration with getVideoTime and its
     * thumbnail from FileManager by id. The entry whose path equals selectedPath is marked, stored
     * in fileUrl and added to the selector. selectedPath is dereferenced, so it must not be null.
     * With three videos, the JS flow gives the order tile, v1, v2, v3; other flows give v1, v2,
     * v3, tile.
     */
    private void initListData(String selectedPath) {
        if (!TextUtils.isEmpty(mJumpFromWhere)&&mJumpFromWhere.equals(JUMP_FROM_JS)) {
            mAlVideoList.add(recorderTile);// 把自己定义类型的照相放在第一位
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {

                VideoParmas videoParmas = new VideoParmas();
                videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();
                videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
                FileManager.getInstance(this);
                videoParmas.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());
                if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    videoParmas.isSelect = true;
                    fileUrl = videoParmas.DATA.toString();
                    mListPictureSelector.add(videoParmas);
                }
                mAlVideoList.add(videoParmas);

            }
        } else {

            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {

                VideoParmas videoParmas = new VideoParmas();
                videoParmas.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                videoParmas.DATA = mAlVideoInfoTemp.get(i).getPath();
                videoParmas.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());
                FileManager.getInstance(this);
                videoParmas.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());
                if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    videoParmas.isSelect = true;
                    fileUrl = videoParmas.DATA.toString();
                    mListPictureSelector.add(videoParmas);
                }
                mAlVideoList.add(videoParmas);
            }
            // Outside the JS flow the tile goes after all videos.
            mAlVideoList.add(recorderTile);// 把自己定义类型的照相放在最后一位

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so values changed while another screen was open are picked up.
        getSessionIdAndToken();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Preview needs a selection and passes fileUrl to VideoPlayerActivity under the key
            // "fileurl".
            case R.id.tv_preview:
                if (mListPictureSelector.size() != 0) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("fileurl", fileUrl);
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().showToast(mContext, "请选择要预览的视频");
                }


                break;
            case R.id.tv_finish:
                // Checked before anything else, so even the branch that only returns a local path
                // refuses to finish while offline.
                if (!isNetworkAvailable(mContext)) {

                    Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
                    return;
                }
                if ((mListPictureSelector.size() != 0)) {
                    if(!TextUtils.isEmpty(mJumpFromWhere)&& mJumpFromWhere.equals(JUMP_FROM_JS)){ //从js跳转过来的
                        // The JS flow allows one second of slack: with videoTime 30000, 31000 ms
                        // passes and 31001 ms shows the limit toast.
                        if(mListPictureSelector.get(0).DURATION> videoTime+1000){
                            createCustomDialog(getLayoutInflater(), ReadLocalVideoActivity.this);
                            return;
                        }
                    }else {
                        // Other flows compare strictly against Configs.UPLOADVIDEOTIME with no
                        // slack.
                        if (mListPictureSelector.get(0).DURATION > Configs.UPLOADVIDEOTIME) {  // 视频不能超过Configs.UPLOADVIDEOTIME毫秒
                            createCustomDialog(getLayoutInflater(), ReadLocalVideoActivity.this);
                            return;
                        }
                    }


                    // The post-release caller gets the local file path back with no upload.
                    if (!TextUtils.isEmpty(mJumpFromWhere) && mJumpFromWhere.equals(JUMP_FROM_RELEASE_POST)) {   //跳转过来的
                        Intent intentSuccess = new Intent();
                        intentSuccess.putExtra("filePath", mListPictureSelector.get(0).DATA);
                        setResult(RESULT_OK, intentSuccess);
                        finish();
                        return;
                    } else if(!TextUtils.isEmpty(mJumpFromWhere)&&mJumpFromWhere.equals(JUMP_FROM_UPLOAD_UTILS)){  //从我要发布界面跳转过来的
                        // Uses the thumbnail loaded from FileManager; dealPicture skips it if it
                        // is null.
                        mProgressDialog = BaseTools.getInstance().showProgressDialog(ReadLocalVideoActivity.this, null, "视频上传中，Loading...", false);
                        ArrayList<Bitmap> thumbnails = new ArrayList<>();
                        thumbnails.add(mListPictureSelector.get(0).videoThumbnail);
                        dealPicture(thumbnails);//上传视频缩略图
                    }else {  // 直接上传视频
                        // Direct upload takes a frame read from the selected file as the
                        // thumbnail, then uploads it; the video itself is sent once the thumbnail
                        // upload succeeds.
                        mProgressDialog = BaseTools.getInstance().showProgressDialog(ReadLocalVideoActivity.this, null, "视频上传中，Loading...", false);
                        if (!TextUtils.isEmpty(mListPictureSelector.get(0).DATA)) {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(mListPictureSelector.get(0).DATA);
                            Bitmap thumbnail = media.getFrameAtTime();
                            // release() declares IOException from API 29 on.
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ArrayList<Bitmap> thumbnails = new ArrayList<>();
                            thumbnails.add(thumbnail);
                            dealPicture(thumbnails);//上传视频缩略图
                        }
                    }
                }else {
                    showToast("请选择要上传的视频");
                }


                break;
        }

    }

    /**
     * Despite the name, shows a centred long Toast with a custom view rather than a Dialog, and
     * tapping the title cancels it. Outside the JS flow the text uses integer seconds, so a 60000
     * ms limit reads as 60.
     */
    public void createCustomDialog(LayoutInflater inflater, Activity activity) {
        try {
            View view = inflater.inflate(R.layout.video_custom_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_custom_dialog);
            TextView tvToast = (TextView) view.findViewById(R.id.tvToast);
            if (!TextUtils.isEmpty(mJumpFromWhere)&& mJumpFromWhere.equals(JUMP_FROM_JS)) {
                tvToast.setText("视频时长超出限制，不能上传，请返回修改");
            }else {
                tvToast.setText("不能上传超过" + Configs.UPLOADVIDEOTIME / 1000 + "秒的视频");
            }

            final Toast toas = new Toast(activity.getApplicationContext());
            toas.setGravity(Gravity.CENTER, 0, 0);
            toas.setDuration(Toast.LENGTH_LONG);
            toas.setView(view);
            toas.show();
            tvTitle.setOnClickListener(v -> toas.cancel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into day, hour, minute, second and millisecond parts, but only the
     * zero-padded minute and second reach the result. For 3725000 ms: hour 1, minute 125000/60000
     * = 2, second 5000/1000 = 5, which returns "02:05" with the hour dropped.
     */
    public String formatTime(long ms) {

        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 100 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 10 ? "0" + strMilliSecond : "" + strMilliSecond;//毫秒
        return strMinute + ":" + strSecond;
    }

    /**
     * Binds each grid cell from mAlVideoList. The record tile hides the video overlays and opens
     * the permission chain. Video cells show the selection mark, a thumbnail or default image, and
     * the formatted duration.
     */
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {

        public void handle(final int position, View convertView, ViewGroup parent, Object adapterHolder, Object parentHolder) {
            ViewHolderVide viewHolderVideo = (ViewHolderVide) adapterHolder;

            if (mAlVideoList.get(position).isLastPic) {


                viewHolderVideo.tvVideoTime.setVisibility(View.GONE);
                viewHolderVideo.ivVideoMasking.setVisibility(View.GONE);
                viewHolderVideo.ivVideoLogo.setVisibility(View.GONE);
                viewHolderVideo.ivselctortag.setVisibility(View.GONE);
                // Clears any bitmap a reused cell may still show, so only the record icon
                // background is visible.
                viewHolderVideo.ivselectorpicture.setImageBitmap(null);
                viewHolderVideo.ivselectorpicture.setBackgroundResource(R.drawable.icon_gotovideo);

                viewHolderVideo.ivselectorpicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the permission chain; once every permission is granted, it opens
                        // the recorder.
                        getCreamPermission();


                    }
                });
            } else {

                if (mAlVideoList.get(position).isSelect) {

                    viewHolderVideo.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                } else {

                    viewHolderVideo.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                }
                // Clears the record icon background a reused cell may carry before the thumbnail
                // is set.
                viewHolderVideo.ivselectorpicture.setBackgroundResource(0);
                if (mAlVideoList.get(position).videoThumbnail == null) {
                    viewHolderVideo.ivselectorpicture.setBackgroundResource(R.drawable.icon_default4x3);

                } else {
                    viewHolderVideo.ivselectorpicture.setImageBitmap(mAlVideoList.get(position).videoThumbnail);

                }
                viewHolderVideo.tvVideoTime.setText(formatTime(mAlVideoList.get(position).DURATION));
                viewHolderVideo.tvVideoTime.setVisibility(View.VISIBLE);
                viewHolderVideo.ivVideoMasking.setVisibility(View.VISIBLE);
                viewHolderVideo.ivVideoLogo.setVisibility(View.VISIBLE);
                viewHolderVideo.ivselctortag.setVisibility(View.VISIBLE);

                viewHolderVideo.ivselectorpicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the selected entry deselects it, and clearing the whole selector
                        // is enough because it holds at most one entry. Tapping another entry
                        // while one is selected is refused with a toast. Otherwise the entry
                        // becomes the selection and its path goes into fileUrl.
                        if (mAlVideoList.get(position).isSelect) {
                            mListPictureSelector.clear();
                            mAlVideoList.get(position).isSelect = false;


                        } else if (mListPictureSelector.size() >= 1) {
                            BaseTools.getInstance().showToast(mContext, "最多选择1个视频");
                        } else {
                            mListPictureSelector.add(mAlVideoList.get(position));
                            fileUrl = mAlVideoList.get(position).DATA.toString();
                            mAlVideoList.get(position).isSelect = true;
                        }
                        // Redraws every cell so the radio marks match the new selection.
                        commonAdapter.notifyDataSetChanged();

                    }
                });

            }
        }
    };


    /**
     * Holds the views of one item_videoview cell that handleCallBack configures.
     */
    public static class ViewHolderVide {
        ImageView ivselectorpicture;
        ImageView ivselctortag;
        TextView tvVideoTime;
        ImageView ivVideoMasking;
        ImageView ivVideoLogo;


    }

    /**
     * 获取视频的时长（毫秒）
     */
    private long getVideoTime(String videoUrl) {
        // Returns the duration in milliseconds from the file's metadata. A null path, an
        // unreadable file, or missing metadata all end at Long.parseLong(null) or an earlier
        // exception, giving 0. A value of "120000" returns 120000.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        try {
            if (videoUrl != null) {
                videoUrl = new File(videoUrl).getAbsolutePath();
                mmr.setDataSource(videoUrl);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {

        } finally {
            // release() declares IOException from API 29 on.
            try {
                // Released in finally so the retriever is freed on every path, including failures.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long durationMs = 0;
        try {
            durationMs = Long.parseLong(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        return durationMs;
    }

    /**
     * Uses reflection on MediaMetadataRetriever. On SDK 9 and below it captures a frame; later
     * versions prefer the embedded cover picture decoded as a bitmap and fall back to a frame. Any
     * exception gives null, and release runs in finally even after the early return.
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        Object retriever = null;
        Class clazz = null;

        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            retriever = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(retriever, filePath);

            if (Build.VERSION.SDK_INT <= 9) {
                bitmap = (Bitmap) clazz.getMethod("captureFrame").invoke(
                        retriever);
            } else {

                byte[] picture = (byte[]) clazz.getMethod("getEmbeddedPicture")
                        .invoke(retriever);
                if (picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0,
                            picture.length);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                if (bitmap == null) {
                    bitmap = (Bitmap) clazz.getMethod("getFrameAtTime").invoke(
                            retriever);
                }
            }
            return bitmap;
        } catch (Exception ex) {
        } finally {
            try {
                if (retriever != null)
                    clazz.getMethod("release").invoke(retriever);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Reads the closest sync frame at one second (the argument is in microseconds: 1 * 1000 *
     * 1000). It writes the frame as JPEG at quality 80 to "1.jpg" in the external storage root,
     * overwriting it on each call, and returns the frame. A missing duration makes Integer.valueOf
     * throw before any frame is read.
     */
    public static Bitmap getBitmapsFromVideo(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(url);
        // 取得视频的长度(单位为秒)
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int seconds = Integer.valueOf(time) / 1000;
        // 取得视频第1秒的帧
        Bitmap bitmap = retriever.getFrameAtTime(1 * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // release() declares IOException from API 29 on.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 将该帧保存到外部存储根目录
        String filePath = Environment.getExternalStorageDirectory() + File.separator + 1 + ".jpg";
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            // If no frame was found, compress on the null bitmap throws inside this try, the
            // exception is printed, and null is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 110, 111, 113 and 115 come from getCreamPermission. Only grantResults[0] is
        // checked; a grant re-enters the chain, which rechecks everything. For example, code 113
        // asks for camera and write, and only the camera result is tested here, while write is
        // checked again on re-entry.
        switch (requestCode) {
            case 115:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败");
                }
                break;
            case 111:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败");
                }
                break;
            case 110:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败");
                }
                break;
            case 113:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
        }
    }

    /**
     * Checks camera (113, also asking for write), then write (111), then read (110), then audio
     * (115), and returns after the first missing one. The result handler calls back in, so the
     * chain advances one grant at a time. With all four granted it opens VideoActivity with
     * videoTime under request code 1016.
     */
    private void getCreamPermission() {
        int hasCamera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        if (hasCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
            return;
        }
        int hasWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            return;
        }
        int hasRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasRead != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
            return;

        }
        int hasAudio = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);

        if (hasAudio != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.RECORD_AUDIO}, 115);
            return;

        } else {
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.putExtra(Configs.VIDEOTIME, videoTime);
            startActivityForResult(intent, 1016);
        }
    }


    /**
     * 上传视频缩略图，成功后再上传视频文件
     *
     * @param listSelectorPicuure
     */
    private void dealPicture(ArrayList<Bitmap> listSelectorPicuure) {
        // Converts each non-null bitmap with ImageFactory.bitmapToString and joins them with
        // commas. A null first element skips the first branch, so [null, b] yields "," followed by
        // b's string. An empty or null list sends "". A synchronous failure in uploadImgBatch
        // dismisses the dialog.
        String imgStrings = "";
        if (listSelectorPicuure != null && listSelectorPicuure.size() > 0) {

            for (int i = 0; i < listSelectorPicuure.size(); i++) {
                if (i == 0 && listSelectorPicuure.get(i)!=null) {
                    imgStrings = ImageFactory.bitmapToString(listSelectorPicuure.get(i));//bitmap转string
                } else if(listSelectorPicuure.get(i)!=null){
                    imgStrings += "," + ImageFactory.bitmapToString(listSelectorPicuure.get(i));
                }
            }

        }
        try {
            uploadImgBatch(imgStrings);
        } catch (Exception e) {
            BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
            e.printStackTrace();
        }

    }


    /**
     * Posts appId and the joined pictures to "my/uploadImgBatch.html"; the parsed
     * UploadImgBatchDataClass arrives in UploadImgBatchCallBack.
     */
    private void uploadImgBatch(String imgStrings) {
        RequestBuilder.RequestObject taskObject = new RequestBuilder.RequestObject();
        taskObject.method = "my/uploadImgBatch.html";
        taskObject.map.put("appId", Configs.appId);
        taskObject.map.put("pics", imgStrings);

        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(taskObject, UploadImgBatchCallBack, new UploadImgBatchDataClass());
    }


    /**
     * On success, stores maxUrls as videoImgUrl and starts the video upload of fileUrl. When that
     * upload succeeds with a non-empty URL, it stores videoUrl and posts message 0, so refreshUI
     * runs through uiHandler. Upload failure or a missing maxUrls dismisses the dialog.
     */
    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {

        @Override
        public void success(String method, DataClass dataClass) {
            UploadImgBatchDataClass uploadImgBatchDataClass = (UploadImgBatchDataClass) dataClass;
            if (uploadImgBatchDataClass != null && !TextUtils.isEmpty(uploadImgBatchDataClass.data.maxUrls)) {
                videoImgUrl = uploadImgBatchDataClass.data.maxUrls;

                new UpLoadSmallVideoUtils(mContext, fileUrl, new VideoUpLoadListener() {

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize,
                                           long totalSize) {
                        // Percentage of bytes sent so far: 512 of 2048 gives 25.
                        long percent = currentSize * 100 / totalSize;
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request,
                                          PutObjectResult result, String fileUrl) {
                        if(!TextUtils.isEmpty(fileUrl)) {
                            videoUrl = fileUrl;
                            // Routed through uiHandler so finishing the activity happens on the
                            // thread that created the handler rather than in the upload callback.
                            ReadLocalVideoActivity.this.uiHandler.sendEmptyMessage(0);

                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                           ClientException arg1, ServiceException arg2) {

                        dismissProgressDialog();

                    }
                });
            } else {
                dismissProgressDialog();
                showToast("保存图片失败");
            }


        }

        @Override
        public void error(String error) {
            BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
            showToast("视频时长过短");
        }

        @Override
        public void finish() {
        }


    };


    /**
     * Created during field initialisation, so it is bound to the thread constructing the activity.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                refreshUI();
            }
            return false;
        }
    });

    /**
     * Returns the remote video URL under "filePath", the same key the post-release branch uses for
     * a local path, together with the thumbnail URL and the echoed callback string.
     */
    private void refreshUI() {
        showToast("视频上传成功");
        BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
        Intent intent = new Intent();
        intent.putExtra("filePath", videoUrl);
        intent.putExtra("videoImgUrl", videoImgUrl);
        intent.putExtra("videoUploadCallback", videoUploadCallback);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Shows a success toast on success and dismisses the progress dialog in finish.
     */
    private GetDataFromServerCallBackInterface saveContentCallBack = new GetDataFromServerCallBackInterface() {


        @Override
        public void success(String method, DataClass dataClass) {
            showToast("视频上传成功");
        }

        @Override
        public void error(String error) {
        }

        @Override
        public void finish() {
            BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
        }

    };

    /**
     * One grid entry. DATA is the file path, DURATION is in milliseconds, isSelect holds selection
     * state, and isLastPic marks the record tile.
     */
    private class VideoParmas {
        int id;
        String title;
        String path;
        String ALBUM;
        String ARTIST;
        String DISPLAY_NAME;
        String DATA;
        long SIZE;
        Bitmap videoThumbnail;
        long DURATION;
        boolean isSelect;
        boolean isLastPic;
    }


    /**
     * Reads the duration through MediaPlayer.create, which returns null for files it cannot open;
     * the resulting exception is printed and 0 is returned.
     */
    private long getVideoMediaPlayerTime(Context context, File file) {
        long timeInMillis = 0;
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
            timeInMillis = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1016 is the recorder started by getCreamPermission, which returns the new
        // file under "filePath".
        if (resultCode == RESULT_OK && requestCode == 1016) { //从摄像调转过来的
            String fileUrl=data.getStringExtra("filePath");
            if(!TextUtils.isEmpty(fileUrl)){
                if(mListPictureSelector!=null){
                    // Clears the old selection so the rescan can make the new recording the only
                    // selected entry. That happens only if FileManager returns an entry whose path
                    // equals it.
                    mListPictureSelector.clear();
                }

            }
            getVideoFromFile(fileUrl);
        }
    }

}

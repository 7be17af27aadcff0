/*
 * Hosts a web page for a news or service detail screen, framed by a top bar and a comment bar that
 * share references to the web view and to one another. On first creation, onCreateView inflates
 * the layout, reads the fragment arguments, wires the views, and posts a business-detail request
 * whose reply fills both bars. Entry and exit times go to VisitRecord at creation and in
 * onDestroy. Each resume refreshes the session token and may call back into the page's JavaScript
 * after a phone login. A one-second timer counts num up to 5. Camera, gallery and share results
 * are forwarded to the web view, the comment bar and the share API.
 */
package com.seltatro.qianjiang.webview.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseFragement;
import com.seltatro.qianjiang.activity.ReadLocalImageActivity;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.common.VisitRecord;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.InfomationDetailDataClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.JavascriptInterfaceUtils;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.ScreenUtils;
import com.seltatro.qianjiang.view.MyViewPagerScrollble;
import com.seltatro.qianjiang.webview.common.ParamControl;
import com.seltatro.qianjiang.webview.interfacer.CommentInterface;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;
import com.seltatro.qianjiang.webview.view.CommentBottomView;
import com.seltatro.qianjiang.webview.view.CommonTopBar;
import com.seltatro.qianjiang.webview.view.CommonWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the callback object to the top bar and the comment bar, and handles clicks on
 * the red back button.
 */
public class X5Fragment  extends BaseFragement implements CommentInterface,View.OnClickListener{
    /**
     * mView is cached, so later onCreateView calls reuse the same view tree and skip reading the
     * arguments again.
     */
    private View mView = null; private CommonTopBar mTopBar; private CommentBottomView commentBottomView; private WebViewIntentParam mIntentParam;

    private CommonWebView webView; private NewListItemDataClass.NewListInfo mNewListInfo;
    private String newsid; private String informationId; private String newstitle;
    /**
     * intoDate is set when the fragment object is built, so the recorded visit starts then rather
     * than when the view appears; outDate is filled only in onDestroy.
     */
    private String strCurrentTime = ""; private String leaveCurrentTime=""; private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); private Date intoDate = new Date(); private Date outDate;
    /**
     * SessionId 与 token
     */
    private String sessionId; private String token; private String tokenParams;
    private ImageView ivWebviewBack;
    private FrameLayout videoLayout; private FrameLayout contentLayout;
    private UserClass user; private LinearLayout lldaynighmode;
    private UMShareAPI mShareAPI;
    /**
     * 上传图片需要用到参数
     */
    private static final int TAKE_PICTURE = 0; private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 110; private static final int CHOOSEPICTURE = 1008;
    private MyViewPagerScrollble mViewPager;
    private int mScreenWidth;
    /**
     * Must be called before onCreateView, because initView reads mViewPager only once when it
     * decides whether to install the edge-swipe touch listener.
     */
    public void setmViewPager(MyViewPagerScrollble mViewPager) {
        this.mViewPager = mViewPager;
    }
    /**
     * 获取SessionId和token
     */
    private String getSessionIdAndToken(){
        try {
            user = new UserDao(mContext.getApplicationContext()).queryForId(1);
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
            // tokenParams comes from Configs using the context alone; it is not built from the two
            // fields set just above.
            tokenParams = Configs.getSessionIdAndToken(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tokenParams;
    }
    /**
     * Both objects are cancelled and nulled, because a cancelled Timer cannot be scheduled again
     * and startTimer creates new ones only when the fields are null.
     */
    private Timer timer; private TimerTask task; private void stopTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
    }
    /**
     * Ticks immediately and then every 1000 ms. Each tick below 5 posts num++ to the UI thread,
     * and the tick that sees 5 stops the timer. Starting from 0, ticks at 0–4 s raise num to 5 and
     * the tick at 5 s stops it. num survives pause, so counting resumes where it left off.
     */
    private void startTimer(){
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // num is read on the timer thread but only changed on the UI thread, so a tick
                    // may see the value from before the previous increment was applied.
                    if (num == 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTimer();
                            }
                        });
                    } else if (num < 5) {
                        // UI thread
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                num++;
                            }
                        });
                    }
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }
    /**
     * 手机登录后回调页面的JS方法
     */
    @Override
    public void onResume() {
        // The web view is resumed first, then the token is refreshed so any JavaScript callback
        // below receives current credentials.
        webView.onResume();
        super.onResume();
        getSessionIdAndToken();
        // The flag is cleared only when a callback name exists. For example, tokenParams "x" and
        // callback "fn" produce "javascript:fn(x)". Without a name, the flag stays set for a later
        // resume.
        if((Boolean)SPreferencesmyy.getData(mContext,"isPhoneLogined",false)){
            if (!TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)) {
                SPreferencesmyy.setData(mContext,"isPhoneLogined",false);
                String methodCall = "javascript:"+JavascriptInterfaceUtils.loginBackActionJsFunction+"("+tokenParams+")";
                webView.loadUrl(methodCall);
            }
        }
        // At num == 5 the timer is still started, and its first tick stops it again.
        if(num <= 5){
            startTimer();
        }
    }
    /**
     * num starts at 0 and both registration flags start false for each new fragment instance.
     */
    private int num; private Boolean isRegister; private Boolean isRegister2; public X5Fragment(){
        num = 0;
        isRegister = isRegister2 = false;
    }
    @Override
    public void onPause() {
        // Any exception from pausing the web view is only printed, so the timer is still stopped
        // and super.onPause still runs.
        try {
            webView.onPause();
        }catch (Exception e){
            e.printStackTrace();
        }
        stopTimer();
        super.onPause();
    }
    /**
     * 日间/夜间模式背景
     */
    public void settinglldaynighmode(){
        try {
            SettingDao setDao = new SettingDao(mContext.getApplicationContext());
            if(setDao.queryForId(1).isNightStyle ==0){
                if(lldaynighmode !=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }

            }else{
                if(lldaynighmode !=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so the comment bar stays
        // visible; the window format is set to translucent.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The arguments are read and the views are wired only on the first inflation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.x5_fragment, container, false);
            getIntentParam();
        }
        // Runs on every onCreateView, so each view recreation fetches the business detail again.
        getBusinessDetail();
        Date data = new Date(System.currentTimeMillis());// 当前日期
        strCurrentTime = formatter.format(data);

        // A null exit time records the entry alone; onDestroy later sends the same intoDate
        // together with outDate.
        VisitRecord.visitIntoDetailRecord((Activity) mContext,mNewListInfo,intoDate,null);

        if(mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.equals("1")){
        }

        // Starts X5 web engine initialization; the callbacks do nothing.
        QbSdk.initX5Environment(getActivity(),  new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        });

        return mView;
    }
    /**
     * Finds the views and hands each component references to the others. The web view must be
     * looked up before the bars' setData calls, since they receive it.
     */
    private void initView(){
        mShareAPI = UMShareAPI.get(mContext);
        mTopBar = (CommonTopBar) mView.findViewById(R.id.mTopBar);
        commentBottomView = (CommentBottomView) mView.findViewById(R.id.comment_bottom_view);
        webView = (CommonWebView) mView.findViewById(R.id.webView);
        // A null columnsId becomes "" so the top bar never gets null.
        mTopBar.setCommunityId(mIntentParam.columnsId == null ? "":mIntentParam.columnsId);
        mTopBar.setData(mIntentParam, webView, mNewListInfo,this, commentBottomView);
        // The news list passes a blank titleTop (" "); the row's own title is shown then.
        if (TextUtils.isEmpty(mIntentParam.getTitleTop() == null ? "" : mIntentParam.getTitleTop().trim()) && !TextUtils.isEmpty(newstitle)) {
            mTopBar.setTitle(newstitle);
        }
        // The comment bar receives the top bar twice and the web view both here and again through
        // setDataWebView.
        commentBottomView.setData(mNewListInfo, this, mTopBar, webView,mTopBar,mIntentParam.columnsId);
        commentBottomView.setDataWebView(webView);
        ivWebviewBack = (ImageView)mView.findViewById(R.id.ivWebviewBack);
        contentLayout = (FrameLayout)mView.findViewById(R.id.new_x5_content_layout);
        videoLayout = (FrameLayout)mView.findViewById(R.id.new_detail_video_layout);
        webView.setData(mTopBar, mNewListInfo, commentBottomView, contentLayout, videoLayout, mIntentParam);
        lldaynighmode = (LinearLayout)mView.findViewById(R.id.lldaynighmode);
        ivWebviewBack.setOnClickListener(this);
        // Same day/night overlay rule as settinglldaynighmode.
        try {
            SettingDao setDao = new SettingDao(mContext.getApplicationContext());
            if(setDao.queryForId(1).isNightStyle ==0){
                if(lldaynighmode !=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }

            }else{
                if(lldaynighmode !=null){
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The edge-swipe listener is installed only when a ViewPager was supplied beforehand and
        // the inner web view exists.
        if (mViewPager != null && webView != null && webView.getWebview() != null) {
            mScreenWidth = ScreenUtils.getScreenWidth(mContext);
            webView.getWebview().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch ( action ) {
                        case MotionEvent.ACTION_MOVE: {

                            break;
                        }

                        // A press within 50 px of either edge lets the ViewPager page. On a 1080
                        // px screen, x = 30 or 1050 enables paging, while x = 500 disables it so
                        // horizontal drags stay in the page. Returning false lets the web view
                        // still handle the touch.
                        case MotionEvent.ACTION_DOWN: {
                            // 按下点靠近屏幕左右边缘时允许ViewPager滑动
                            int x = (int) event.getX();
                            if(( x > 0 && x < 50 ) || ( x > mScreenWidth - 50 && x < mScreenWidth))
                            {
                                mViewPager.setScanScroll(true);
                            }
                            else
                            {
                                mViewPager.setScanScroll(false);
                                return false;
                            }

                            break;
                        }

                        // Paging is re-enabled when the gesture ends or is cancelled.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            mViewPager.setScanScroll(true);
                            break;
                        }


                    }

                    return false;
                }
            });
        }
    }
    /**
     * Reads "intentParam", "newscontent" and "MallGridViewAdapter" from the arguments. Any
     * exception, such as missing arguments, is printed and the remaining setup steps are skipped.
     */
    private void getIntentParam(){
        Bundle bundle = getArguments();
        try {
            mIntentParam = (WebViewIntentParam) bundle.getSerializable("intentParam");
            mNewListInfo = (NewListItemDataClass.NewListInfo) bundle.getSerializable("newscontent");
            if (mNewListInfo != null) {
                newsid = mNewListInfo.id;
                informationId = mNewListInfo.informationId;
                newstitle = mNewListInfo.title;
            }
            // initView must run before the steps below, because they use the web view and both
            // bars.
            initView();
            // Reload is enabled only for the exact strings "ExchangeRecordsAdapter" or
            // "MallGridViewAdapter"; a missing, empty or other value disables it.
            if (bundle.getSerializable("MallGridViewAdapter") == null || TextUtils.isEmpty((CharSequence)bundle.getSerializable("MallGridViewAdapter"))) {
                webView.setWebviewReload(false);
            }else if ("ExchangeRecordsAdapter".equals(bundle.getSerializable("MallGridViewAdapter")) || "MallGridViewAdapter".equals(bundle.getSerializable("MallGridViewAdapter"))) {
                webView.setWebviewReload(true);
            }else {
                webView.setWebviewReload(false);
            }

            if (mIntentParam.isHideTop)
                mTopBar.setVisibility(View.GONE);
            else
                mTopBar.setVisibility(View.VISIBLE);
            if (mIntentParam.getShowRedBack())
                ivWebviewBack.setVisibility(View.VISIBLE);
            else
                ivWebviewBack.setVisibility(View.GONE);
            if (mIntentParam.isHideBottom)
                commentBottomView.setVisibility(View.GONE);
            else
                commentBottomView.setVisibility(View.VISIBLE);
            // The alternate bar theme is used when contextType is not "3" and detailViewType is
            // "1".
            if(mNewListInfo != null && !"3".equals(mNewListInfo.getContextType()) && "1".equals(mNewListInfo.getDetailViewType())){
                mTopBar.setThemeConfig(true);
                commentBottomView.setThemeConfig(true);
            }
            // Detaching the cached view from any previous parent lets onCreateView return it again
            // without a "child already has a parent" error.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            registerBoradcastReceiver();
            // Only items whose trimmed sourceType is "1" broadcast a browse event.
            if(mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.trim().equals("1")){
                sendBoradCastView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Acts only when getBackMain is true: it opens the main screen and finishes the host activity.
     * Otherwise it does nothing and leaves back handling to the caller.
     */
    public void onBackPressed() {
        if (mIntentParam.getBackMain()) {
            Intent intent = new Intent(mContext, MainActicityBottomMenu.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }
    /**
     * 选择图片
     */
    @Override
    public void goToCommentGallery() {
        // When storage permission is missing, it only asks for it, and the user must trigger the
        // gallery again after granting. The chosen image returns under CHOOSEPICTURE and reaches
        // commentBottomView through onActivityResult.
        try {
            // 发表评论 选择图片
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //未授权存储权限，申请权限
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 拍照上传图片
     */
    @Override
    public void takePhoto() {
        // A missing camera permission requests camera and storage together under code 101, and a
        // missing storage permission requests it under 110. The photo is taken only when both are
        // already granted.
        try {
            //判断是否授权相机权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //如果没有，则申请权限
                ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //判断是否授权存储权限
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Uri imageUri = null;
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //拍的照片路径,filesystem主目录
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/" + "myimage" + "/" + System.currentTimeMillis() + ".jpg";
                File outputImage = new File(commentBottomView.mCamerPath);
                // A new path gets its parent folders created; an existing file with the same name
                // is deleted first.
                if (!outputImage.exists()) {
                    outputImage.getParentFile().mkdirs();
                } else if (outputImage.exists()) {
                    outputImage.delete();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0及以上通过MediaStore获取保存地址
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA,outputImage.getAbsolutePath());
                    imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                //设置相机存储地址
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                ((Activity) mContext).startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share API, the web view and the comment bar, each of which
        // filters by request code.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
        commentBottomView.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        Date data = new Date(System.currentTimeMillis());// 当前日期
        // The exit time is paired with intoDate to record the full visit.
        outDate = new Date();

        VisitRecord.visitIntoDetailRecord((Activity) mContext,mNewListInfo,intoDate,outDate);
        super.onDestroy();
    }
    /**
     * 构建广播过滤器（未注册接收者）
     */
    public void registerBoradcastReceiver() {
        IntentFilter sendBoradCastViewFilter = new IntentFilter();
        sendBoradCastViewFilter.addAction(Configs.POLITICS_VIEW_DETAIL);
    }
    /**
     * 发送广播
     */
    public void sendBoradCastView() {
        // Announces a view of this item with flag "BrowseVolume" and the item id, using the same
        // action that registerBoradcastReceiver puts in its filter.
        Intent intent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        intent.putExtra("politicsFlag", "BrowseVolume");
        intent.putExtra("politicsId", mNewListInfo.id);
        mContext.sendBroadcast(intent);
    }
    /**
     * 授权回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限请求成功
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限请求成功
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case 109:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限请求成功
                    showToast("授权成功");
                    if(webView != null){
                        webView.reload();
                    }
                } else {
                    showToast("授权失败");
                }
                break;
            default:break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivWebviewBack:
                if (this.webView != null && this.webView.canGoBack())
                    webView.goBack();
                else
                    break;
        }
    }
    /**
     * 获取业务详情
     */
    private void getBusinessDetail() {
        // Without a news item or its sourceType no detail request is made.
        if (mNewListInfo == null || mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType))
            return;
        // A missing user row sends empty session and token values rather than failing.
        final UserDao userDao = new UserDao(getActivity());
        final UserClass uc = userDao.queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        params.put("sourceId", Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.getId());
        if(!TextUtils.isEmpty(mIntentParam.columnsId))
            params.put("communityId", mIntentParam.columnsId);
        params.put("sourceType", mNewListInfo.getSourceType());
        // columnsType is derived by ParamControl from the column id and the source type together.
        params.put("columnsType", ParamControl.getColumnsType(mIntentParam.columnsId, mNewListInfo.getSourceType()));
        HttpHelper.getInstance().post(null, Net.URL + "getBusinessDetail.html", params, new HttpCallBack<InfomationDetailDataClass>() {
            @Override
            public void onSuccess(InfomationDetailDataClass detailDataClass) {
                mTopBar.setBusinessDetail(detailDataClass);
                commentBottomView.setBusinessDetail(detailDataClass);
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }
}

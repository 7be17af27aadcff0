/*
 * Runs the app's main screen: a bar of five bottom tabs that switches fragments inside one content
 * frame, plus a floating ad that can appear over the first tab. onCreate asks for storage
 * permission, which preloads the X5 web engine once granted, and sends a user-visit request whose
 * reply rewrites the stored user row. It then binds the views, applies theme colours and selects
 * tab 1. Each tab switch resets all five tab icons and labels from the stored menu rows, hides
 * every existing fragment, then highlights the chosen tab and adds or shows its fragment in a
 * single transaction. Ad data fetched by showFloatAdver is cached in a field and in database row
 * 1, whose stored close time decides whether the ad may show again.
 */
package com.seltatro.qianjiang.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.fivepage.F5_fivef;
import com.seltatro.qianjiang.activity.fourpage.F4_fourf;
import com.seltatro.qianjiang.activity.secondpage.F2_secondf;
import com.seltatro.qianjiang.activity.threepage.F3_threef;
import com.seltatro.qianjiang.adapter.VideoAdapter;
import com.seltatro.qianjiang.application.XinhualongApplication;
import com.seltatro.qianjiang.bean.response.UserVisitResponseBean;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.AdverDao;
import com.seltatro.qianjiang.dao.MenuDao;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.AdverBack;
import com.seltatro.qianjiang.dataclass.AdverDataClass;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.fragement.ConvenienceFragment;
import com.seltatro.qianjiang.fragement.HomePagerFragement;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.EncryptUtils;
import com.seltatro.qianjiang.util.GlideUtils;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.SystemUtil;
import com.seltatro.qianjiang.webview.model.APIWebviewTBS;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主界面，通过底部菜单切换各个Fragment
 */

public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {
    /**
     * Public static handle to the live activity; onDestroy clears it only while it still points at
     * this object.
     */
    public static MainActicityBottomMenu instance;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on a
     * callback carrying this same value.
     */
    private static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 263;

    /**
     * Views with suffix 1 to 5 belong to tabs 1 to 5, whose data comes from menu rows at list
     * index 0 to 4.
     */
    private ImageView iv_bottom_menu1;// 首页
    private ImageView iv_bottom_menu2;
    private ImageView iv_bottom_menu3;
    private ImageView iv_bottom_menu4;
    private ImageView iv_bottom_menu5;

    private TextView tv_bottom_menu1;// 首页
    private TextView tv_bottom_menu2;
    private TextView tv_bottom_menu3;
    private TextView tv_bottom_menu4;
    private TextView tv_bottom_menu5;

    private RelativeLayout rl_bottom_menu1;
    private RelativeLayout rl_bottom_menu2;
    private RelativeLayout rl_bottom_menu3;
    private RelativeLayout rl_bottom_menu4;
    private RelativeLayout rl_bottom_menu5;

    private FrameLayout fl_mainbottom_content;

    /**
     * Public so other code can call setMainBottomVisible and setMainBottomGone on it; setupTheme
     * may also recolour its background.
     */
    @ID("llMainBottomMenu")
    public LinearLayout llMainBottomMenu;

    @ID("main_advertising_close_layout")
    private LinearLayout main_advertising_close_layout;// 启动页广告关闭按钮

    @ID("iv_advertising")
    private ImageView iv_advertising;// 启动页广告

    @ID("main_advertising_layout")
    private FrameLayout mainAdvertisingLayout;// 启动页广告

    private HomePagerFragement mHomePagerFragement = null;//首页

    private ConvenienceFragment mConvenienceFragment = null;//惠民

    /**
     * Each fragment is created on its first selection and afterwards only hidden and shown; tab 3
     * uses mConvenienceFragment instead.
     */
    private F1_firstf fg1 = null;// 一
    private F2_secondf fg2 = null;// 二
    private F3_threef fg3 = null;// 三
    private F4_fourf fg4 = null;// 四
    private F5_fivef fg5 = null;// 五

    /**
     * Starts from the app theme colour resource in onCreate and is replaced by the theme config's
     * checked colour when that is non-empty.
     */
    private int color_pressed;// 选中状态字体颜色
    private int color_normal = 0xFF666666;// 默认状态字体颜色

    FragmentManager fManager;
    private LinearLayout mNightModeLayout;

    /**
     * Stays 0 until the first setChioceItem call; showFloatAdver and onActivityResult act only
     * when it equals 1.
     */
    private int currentTab = 0;

    /**
     * Set only by a successful showFloatAdver reply; the ad click handler and showAdver read its
     * data.
     */
    private AdverBack adverDataClass;// 广告类

    // App Indexing 客户端
    private GoogleApiClient client;
    /**
     * Becomes true once an ad reply carried a non-empty image URL; setChioceItem requires it
     * before showing the ad when tab 1 is selected.
     */
    private boolean isAvderOnLine = false;

    private boolean isShowingPermissionRequest = false; // 标识系统授予权限对话框是否正在显示

    /**
     * The order matters: the views must be bound before setupTheme and setChioceItem touch them,
     * and the theme colours must be set before tab 1 is highlighted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        // Default highlight colour; setupTheme may overwrite it a few lines later.
        color_pressed = getResources().getColor(R.color.app_theme_color);
        // Every later fragment transaction uses this support manager.
        fManager = getSupportFragmentManager();
        // Static reference to the most recently created instance, set here and cleared in onDestroy.
        instance = this;
        //x5 内核
        checkPermissionForX5();

        //用户访问
        getUserVisit();

        // Also finds mNightModeLayout, which onResume needs, and onResume runs after onCreate.
        initViews();

        // Must run before setChioceItem(1), so that the first highlighted label already uses the
        // themed colours.
        setupTheme();
        // fg1 is still null at this point, so this call adds the first fragment and leaves the ad
        // layout's visibility unchanged.
        setChioceItem(1);//启动时初始化为第一个tab
        // 重新登记当前activity
        XinhualongApplication.getInstance().removeActivity(this);
        // The activity is removed from and then added back to the application's activity register,
        // in that order.
        XinhualongApplication.getInstance().addActivity(this);

        // The App Indexing client built here is connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    /**
     * 获取x5内核授权
     */
    private void checkPermissionForX5() {
        // The result of this request comes back in onRequestPermissionsResult under
        // REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            isShowingPermissionRequest = true;
            // 第一次运行，请求授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            // Permission was already granted, so the engine preloads at once without a dialog.
            initX5Component();
        }
    }

    /**
     * Reached either directly from checkPermissionForX5 or later from a granted permission
     * callback.
     */
    private void initX5Component() {
        // 预加载x5内核
        APIWebviewTBS.getAPIWebview().initTbs(this);
    }

    /**
     * Logs before finishing; exitPressAgain ends the activity through this method.
     */
    @Override
    public void finish() {
        LogUtils.iTag("MainActicityBottomMenu", "finish");
        super.finish();
    }

    @Override
    public void onBackPressed() {
        LogUtils.iTag("MainActicityBottomMenu", "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The JPush and Umeng resume hooks run only when their preference flags are true; both
        // flags default to false when unset.
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.KET_JPUSH, false)) {
            JPushInterface.onResume(mContext);
        }
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.KET_UMENG, false)) {
            MobclickAgent.onResume(mContext);
        }

        // Reads settings row 1 on every resume, so a night-mode change made on another screen
        // applies on return.
        SettingDao settingDao = new SettingDao(getApplicationContext());
        // A value of 0 gives a fully transparent overlay; any other value gives black at alpha
        // 0x99, about 60 percent, which dims the screen.
        if (settingDao.queryForId(1).isNightStyle == 0) {
            mNightModeLayout.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            mNightModeLayout.setBackgroundColor(Color.parseColor("#99000000"));
        }

    }

    @Override
    protected void onPause() {
        LogUtils.iTag("MainActicityBottomMenu", "onPause");
        super.onPause();
    }

    /**
     * Finds the five icon, label and container views and routes clicks on the containers and on
     * both ad views to onClick.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);

        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);

        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);

        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu5.setOnClickListener(this);

        // 广告点击与关闭
        mainAdvertisingLayout.setOnClickListener(this);
        main_advertising_close_layout.setOnClickListener(this);
        // Bound here and only read in onResume, which always runs after onCreate.
        mNightModeLayout = (LinearLayout) findViewById(R.id.lldaynighmode);
    }


    /**
     * 设置颜色样式
     */
    private void setupTheme() {
        // Each of the three theme colours applies only when it is non-empty, so an unset value
        // keeps the layout colour or the field default; Color.parseColor throws
        // IllegalArgumentException for any text it cannot parse.
        ThemeConfigEntity entity = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();

        String bgColor = entity.getThemeBottomNavBgcolor();
        String checkedColor = entity.getThemeBottomCheckedColor();
        String uncheckedColor = entity.getThemeBottomUncheckedColor();

        if (!TextUtils.isEmpty(bgColor)) {

            llMainBottomMenu.setBackgroundColor(Color.parseColor(bgColor));
        }

        if (!TextUtils.isEmpty(checkedColor)) {

            color_pressed = Color.parseColor(checkedColor);
        }

        if (!TextUtils.isEmpty(uncheckedColor)) {

            color_normal = Color.parseColor(uncheckedColor);
        }
    }


    /**
     * Sends the stored session, token and device code to the user-visit endpoint and rewrites user
     * row 1 from the reply. Nothing happens on error or cancel, and a NoSuchAlgorithmException
     * while building the request means the request is never sent.
     */
    private void getUserVisit() {

        UserClass uc = new UserDao(this).queryForId(1);
        // A TreeMap iterates keys in ascending order (appId, lat, lng, phoneCode, place,
        // sessionId, token), so the map is passed on in the same order every time.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("appId", Configs.appId);
        // A missing user row and a null session id both send an empty string, and token gets the
        // same treatment on the next line.
        treeMap.put("sessionId", uc == null ? "" : uc.getSessionId() == null ? "" : uc.getSessionId());
        treeMap.put("token", uc == null ? "" : uc.getToken() == null ? "" : uc.getToken());
        treeMap.put("phoneCode", SystemUtil.getPhoneCode(this));
        treeMap.put("place", Configs.place);
        treeMap.put("lng", Configs.lng);
        treeMap.put("lat", Configs.lat);

        try {
            // EncryptUtils builds the request from the sorted map and the endpoint URL; only the
            // MD5 step declares NoSuchAlgorithmException.
            RequestParams requestParams = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "userVisit.html"));
            x.http().post(requestParams, new Callback.CommonCallback<String>() {

                // Cancel, error and finish are left empty, so a failed call leaves the stored user
                // row unchanged and shows nothing.
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {

                    // A reply that parses to null, or one with a code other than 0, is ignored.
                    UserVisitResponseBean userVisitResponseBean = GsonUtils.fromJson(result, UserVisitResponseBean
                            .class);

                    if (userVisitResponseBean != null) {

                        if (userVisitResponseBean.code == 0) {

                            // A status of 1 only shows a warning; the user row is still updated
                            // below.
                            if (userVisitResponseBean.data.status == 1) {
                                Toast.makeText(MainActicityBottomMenu.this, "您的账户已被禁用,部分功能将无法正常使用！", Toast.LENGTH_LONG)
                                        .show();
                            }

                            try {
                                // The row is read again inside the callback because it may have
                                // changed since the request was sent.
                                UserClass uc = new UserDao(MainActicityBottomMenu.this).queryForId(1);
                                if (uc == null) {
                                    uc = new UserClass();
                                    uc.setId(1);
                                    uc.setSessionId(userVisitResponseBean.data.sessionId);
                                    uc.setPhoneCode(userVisitResponseBean.data.phoneCode);
                                    new UserDao(MainActicityBottomMenu.this).create(uc);
                                } else {
                                    uc.setId(1);

                                    String sessionId = uc.getSessionId();

                                    // Login data is kept only when the stored session id is
                                    // non-empty and equals the returned one; for example, a stored
                                    // empty id counts as changed and logs the user out.
                                    if (!TextUtils.isEmpty(sessionId) && sessionId.equals(userVisitResponseBean.data.sessionId)) {//sessionId未改变,保存登录状态

                                        uc.setSessionId(userVisitResponseBean.data.sessionId);
                                        uc.setPhoneCode(userVisitResponseBean.data.phoneCode);

                                    } else {//sessionId不同,更新检测状态,同时退出登录

                                        // Clears token, phone, login flag, avatar and union id so
                                        // the user is treated as logged out under the new session.
                                        uc.setToken("");
                                        uc.setTelephone("");
                                        uc.setIs_login(0);
                                        uc.setImg_url("");
                                        uc.setUnionId("");
                                        uc.setSessionId(userVisitResponseBean.data.sessionId);
                                        uc.setPhoneCode(userVisitResponseBean.data.phoneCode);

                                    }

                                    // Both branches write the same row id 1; any DAO exception is
                                    // caught and printed, leaving the old row in place.
                                    new UserDao(MainActicityBottomMenu.this).update(uc);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Tabs 2 to 5 pause video playback after switching; tab 1 does not.
        switch (view.getId()) {
            case R.id.rl_bottom_menu1:
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5:
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
            case R.id.main_advertising_close_layout:// 关闭广告
                try {
                    // Stamps the current time as the close time of ad row 1; showAdver later
                    // compares the day difference with it to keep the ad hidden.
                    AdverDataClass adc1 = new AdverDao(mContext).queryForId(1);
                    adc1.setId(1);
                    adc1.setColseTime(BaseTools.getInstance().getUnFormatTime());
                    new AdverDao(mContext).update(adc1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the ad disappears even if the database update
                // throws.
                mainAdvertisingLayout.setVisibility(View.GONE);
                break;
            case R.id.main_advertising_layout:
                // Opens the ad link in the X5 web view with the bottom bar hidden, a back menu and
                // the top bar shown.
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideBottom(true);
                param.setBackMenu(true);
                param.setHideTop(false);
                param.setHideTopMore(false);
                NewListItemDataClass.NewListInfo listItemDataClass = new NewListItemDataClass.NewListInfo();
                // Reads the fields of the last reply cached by showFloatAdver; the position id is
                // used as both the item id and the information id.
                listItemDataClass.id = adverDataClass.data.positionId + "";
                listItemDataClass.informationId = adverDataClass.data.positionId + "";
                listItemDataClass.sourceType = "27";
                listItemDataClass.synopsis = adverDataClass.data.shareDescription;
                listItemDataClass.detailViewType = "14";
                listItemDataClass.url = adverDataClass.data.link;
                listItemDataClass.shareUrl = adverDataClass.data.shareUrlQQ;
                listItemDataClass.shareImgUrl = adverDataClass.data.shareImgUrl;
                listItemDataClass.title = adverDataClass.data.title;
                listItemDataClass.shareTitle = adverDataClass.data.shareTitle;
                IntentManager.intentToX5WebView(mContext, param, listItemDataClass);
                break;
            default:
                break;
        }
    }


    /**
     * 设置点击
     */
    public void setChioceItem(int index) {
        // Menu rows are loaded from the database on every switch, so a changed menu applies at the
        // next tap.
        MenuDao menuDao = new MenuDao(getApplicationContext());
        List<MenuClass> list = menuDao.queryForAll();
        FragmentTransaction transaction = fManager.beginTransaction();
        // The icons and labels are reset and every fragment hidden before the chosen tab is
        // marked, so exactly one tab ends up highlighted.
        clearChioce();// 清空, 重置选项, 隐藏所有Fragment
        hideFragments(transaction);
        currentTab = index;
        // Any tab other than 1 hides the ad. Tab 1 shows it only if showAdver allows it, fg1
        // already exists with mCurrentPosition 0, and an ad image URL has arrived; otherwise its
        // visibility stays as it was.
        if (index != 1) {
            mainAdvertisingLayout.setVisibility(View.GONE);
        } else {
            if (showAdver()) {
                if (fg1 != null && fg1.mCurrentPosition == 0 && isAvderOnLine) {
                    mainAdvertisingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        switch (index) {
            case 1:
                // The bundled pressed icon is set first and any remote icon loads over it; the
                // remote pressed variant is imageUrl plus "3.png", while clearChioce loads
                // imageUrl plus "30.png".
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    if (!TextUtils.isEmpty(list.get(0).imageUrl)) {
                        ImageLoader.getInstance().displayImage(list.get(0).imageUrl + "3.png", iv_bottom_menu1);
                    }
                    tv_bottom_menu1.setText(list.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }

                tv_bottom_menu1.setTextColor(color_pressed);

                // The first selection adds the fragment to the content frame; later selections
                // only show it, which keeps the fragment's state.
                if (fg1 == null) {
                    fg1 = new F1_firstf();
                    transaction.add(R.id.fl_mainbottom_content, fg1);
                } else {
                    transaction.show(fg1);
                }
                break;

            case 2:
                if (list != null && list.size() > 1 && list.get(1) != null) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    if (!TextUtils.isEmpty(list.get(1).imageUrl)) {
                        ImageLoader.getInstance().displayImage(list.get(1).imageUrl + "3.png", iv_bottom_menu2);
                    }
                    tv_bottom_menu2.setText(list.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }

                tv_bottom_menu2.setTextColor(color_pressed);

                if (fg2 == null) {
                    fg2 = new F2_secondf();
                    transaction.add(R.id.fl_mainbottom_content, fg2);
                } else {
                    transaction.show(fg2);

                }
                break;

            case 3:
                if (list != null && list.size() > 2 && list.get(2) != null) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    if (!TextUtils.isEmpty(list.get(2).imageUrl)) {
                        ImageLoader.getInstance().displayImage(list.get(2).imageUrl + "3.png", iv_bottom_menu3);
                    }
                    tv_bottom_menu3.setText(list.get(2).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(color_pressed);
                // Tab 3 switches to mConvenienceFragment through the same add-once-then-show
                // pattern.
                if (mConvenienceFragment == null) {
                    mConvenienceFragment = new ConvenienceFragment();
                    transaction.add(R.id.fl_mainbottom_content, mConvenienceFragment);
                } else
                    transaction.show(mConvenienceFragment);

                break;
            case 4:
                if (list != null && list.size() > 3 && list.get(3) != null) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    if (!TextUtils.isEmpty(list.get(3).imageUrl)) {
                        ImageLoader.getInstance().displayImage(list.get(3).imageUrl + "3.png", iv_bottom_menu4);
                    }
                    tv_bottom_menu4.setText(list.get(3).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(color_pressed);
                if (fg4 == null) {
                    fg4 = new F4_fourf();
                    transaction.add(R.id.fl_mainbottom_content, fg4);
                } else
                    transaction.show(fg4);

                break;
            case 5:
                if (list != null && list.size() > 4 && list.get(4) != null) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                    if (!TextUtils.isEmpty(list.get(4).imageUrl)) {
                        ImageLoader.getInstance().displayImage(list.get(4).imageUrl + "3.png", iv_bottom_menu5);
                    }
                    tv_bottom_menu5.setText(list.get(4).name);
                } else {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
                }
                tv_bottom_menu5.setTextColor(color_pressed);
                if (fg5 == null) {
                    fg5 = new F5_fivef();
                    transaction.add(R.id.fl_mainbottom_content, fg5);
                } else {
                    transaction.show(fg5);
                }
                break;

            default:
                break;
        }
        // All hide, add and show steps for this switch are applied together in this single commit.
        transaction.commit();
    }

    /**
     * Hides every fragment created so far, so the fragment added or shown next in the same
     * transaction is the only one visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomePagerFragement != null) {
            transaction.hide(mHomePagerFragement);
        }
        if (mConvenienceFragment != null) {
            transaction.hide(mConvenienceFragment);
        }
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }

        if (fg4 != null) {
            transaction.hide(fg4);
        }
        if (fg5 != null) {
            transaction.hide(fg5);
        }
    }

    /**
     * Resets all five tabs to their unselected look. For each tab with a menu row, it uses the
     * bundled normal icon when the row has no image URL, otherwise loads the remote one, and it
     * sets the row's name as the label; a tab without a row gets the bundled icon and keeps its
     * current label.
     */
    public void clearChioce() {
        MenuDao menuDao = new MenuDao(getApplicationContext());
        List<MenuClass> list = menuDao.queryForAll();

        // With a null or empty menu list, the else branch sets every tab to bundled icons and
        // normal colours in one step.
        if (list != null && list.size() > 0) {

            if (list.get(0) != null) {
                if (TextUtils.isEmpty(list.get(0).imageUrl)) {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                } else {
                    // The image is placed through the listener so that a failed load falls back to
                    // the bundled icon rather than an empty view.
                    ImageLoader.getInstance().displayImage(list.get(0).imageUrl + "30.png",
                            iv_bottom_menu1, new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    iv_bottom_menu1.setImageBitmap(arg2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                                }

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }
                            });
                }

                tv_bottom_menu1.setText(list.get(0).name);
            }

            if (list.size() > 1 && list.get(1) != null) {
                if (TextUtils.isEmpty(list.get(1).imageUrl)) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                } else {
                    ImageLoader.getInstance().displayImage(list.get(1).imageUrl + "30.png",
                            iv_bottom_menu2, new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    iv_bottom_menu2.setImageBitmap(arg2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                                }

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }
                            });
                }

                tv_bottom_menu2.setText(list.get(1).name);
            } else {
                // Fewer than two menu rows, or a null second row, leaves tab 2 with its bundled
                // normal icon.
                iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            }

            if (list.size() > 2 && list.get(2) != null) {
                if (TextUtils.isEmpty(list.get(2).imageUrl)) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                } else {
                    ImageLoader.getInstance().displayImage(list.get(2).imageUrl + "30.png",
                            iv_bottom_menu3, new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    iv_bottom_menu3.setImageBitmap(arg2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                                }

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }
                            });
                }
                tv_bottom_menu3.setText(list.get(2).name);
            } else {
                iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            }

            if (list.size() > 3 && list.get(3) != null) {
                if (TextUtils.isEmpty(list.get(3).imageUrl)) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                } else {
                    ImageLoader.getInstance().displayImage(list.get(3).imageUrl + "30.png",
                            iv_bottom_menu4, new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    iv_bottom_menu4.setImageBitmap(arg2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                                }

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }
                            });
                }

                tv_bottom_menu4.setText(list.get(3).name);
            } else {
                iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            }

            // A tab without its menu row gets the bundled normal icon.
            if (list != null && list.size() > 4 && list.get(4) != null) {
                if (TextUtils.isEmpty(list.get(4).imageUrl)) {
                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                } else {
                    ImageLoader.getInstance().displayImage(list.get(4).imageUrl + "30.png",
                            iv_bottom_menu5, new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    iv_bottom_menu5.setImageBitmap(arg2);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                                }

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }
                            });
                }

                tv_bottom_menu5.setText(list.get(4).name);
            } else {
                iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            }

            // Label colours are set after the icons, whatever the rows held, so no tab keeps the
            // pressed colour.
            tv_bottom_menu1.setTextColor(color_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            tv_bottom_menu3.setTextColor(color_normal);
            tv_bottom_menu4.setTextColor(color_normal);
            tv_bottom_menu5.setTextColor(color_normal);

        } else {
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            tv_bottom_menu1.setTextColor(color_normal);
            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            tv_bottom_menu3.setTextColor(color_normal);
            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            tv_bottom_menu4.setTextColor(color_normal);
            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            tv_bottom_menu5.setTextColor(color_normal);
        }

    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;

    /**
     * Handles key-down events: system keys pass through, and any other key either dismisses a
     * video pop-up flag or counts toward the double-press exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 音量、删除、电源和菜单键不在此处理
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_POWER
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                // Returning false leaves volume, delete, power and menu keys to the system.
                return false;
            }
            // While the video pop-up flag is set, the press only clears the flag, so that press
            // can never exit the app.
            if ((Boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false)) {
                SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
            } else {
                exitPressAgain();
            }
            // The key is consumed, so the default back handling does not run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A second press within 2000 ms finishes the activity. For example, with exitTime 0, a press
     * at 10000 ms shows the hint and stores 10000; a press at 11500 ms (gap 1500) finishes, while
     * a press at 12500 ms (gap 2500) would show the hint again.
     */
    private void exitPressAgain() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(),
                    "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.iTag("MainActicityBottomMenu", "onDestroy");
        // The check keeps a newer instance, created before this one is destroyed, from having its
        // reference wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * isShown is also false when an ancestor is hidden, so the visibility may be set even when the
     * bar's own flag is already VISIBLE.
     */
    public void setMainBottomVisible() {
        if (!llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only changes visibility when the bar is currently on screen.
     */
    public void setMainBottomGone() {
        if (llMainBottomMenu.isShown()) {
            llMainBottomMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Connects the App Indexing client built in onCreate and starts a view action for this page.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "MainActicityBottomMenu Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.seltatro.qianjiang/http/host/path")
        );
        try {
            // Any failure while starting the index action is printed and does not stop the
            // activity.
            AppIndex.AppIndexApi.start(client, viewAction);
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * Ends the view action started in onStart, then disconnects the client.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "MainActicityBottomMenu Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.seltatro.qianjiang/http/host/path")
        );
        try {
            // Ending comes before disconnect because it needs the connected client; an exception
            // from end skips the disconnect.
            AppIndex.AppIndexApi.end(client, viewAction);
            client.disconnect();
        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * 显示浮动广告
     *
     * @param isShow
     */
    public void showFloatAdver(final boolean isShow) {
        // A false argument hides the ad and returns before any request.
        if (!isShow) {
            mainAdvertisingLayout.setVisibility(View.GONE);
            return;
        }
        // Posts the app id and position "4" to the ad endpoint; the reply decides whether the
        // floating ad layout is shown and loads its image.
        Map<String, String> map = new HashMap<>();
        map.put("appId", Configs.appId);
        map.put("position", "4");
        // The callback runs later, so currentTab is read at reply time rather than at request
        // time.
        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, map, new HttpCallBack<AdverBack>() {
            @Override
            public void onSuccess(AdverBack result) {
                // A reply without data, or a global ad switch other than 1, hides the ad and
                // leaves the previously cached reply untouched.
                if (result.data == null || !(Configs.isShowAdver == 1)) {
                    // 收到广告信息为空，就关闭掉广告页
                    mainAdvertisingLayout.setVisibility(View.GONE);
                    return;
                }
                // Cached before showAdver runs, because showAdver copies this data into the
                // database row.
                adverDataClass = result;
                // isShow is always true at this point because the false case returned earlier; the
                // ad shows only while tab 1 is selected and the close-time rule allows it.
                if (currentTab == 1 && isShow) {
                    if (showAdver()) {
                        mainAdvertisingLayout.setVisibility(View.VISIBLE);
                    } else {
                        mainAdvertisingLayout.setVisibility(View.GONE);
                    }
                } else {
                    mainAdvertisingLayout.setVisibility(View.GONE);
                }
                // The layout may already be visible before the image loads; an empty image URL
                // leaves isAvderOnLine unchanged.
                if (!TextUtils.isEmpty(result.data.imageUrl)) {
                    isAvderOnLine = true;
                    GlideUtils.loadImage(mContext, result.data.imageUrl, iv_advertising);
                }
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
            }
        });

    }

    /**
     * 显示首页tab中的广告
     */
    private boolean showAdver() {
        // Returns true unless a stored close time is too recent. It first copies the latest ad
        // data into row 1 while keeping the row's close time; any exception during this, including
        // missing cached data, leaves the result at true.
        boolean flag = true;
        AdverDao adverDao;
        try {
            adverDao = new AdverDao(mContext);

            AdverDataClass adc = adverDao.queryForId(1);

            // The first ad ever stored creates row 1 and returns true, since it has no close time
            // yet.
            if (adc == null) {
                adc = adverDataClass.data;
                adc.setId(1);
                adverDao = new AdverDao(mContext);
                adverDao.create(adc);
            } else {
                // The close time is saved before the row is overwritten with fresh ad data, then
                // put back, so a new reply does not erase when the user closed the ad.
                String colseTime = adc.getColseTime();

                adc = adverDataClass.data;
                adc.setId(1);
                adc.setColseTime(colseTime);
                adverDao = new AdverDao(mContext);
                adverDao.update(adc);

                String nowTime = BaseTools.getInstance().getUnFormatTime();// 获取本地时间
                String endTime = adc.getColseTime();// 关闭时间
                // A row with no close time keeps the result true.
                if (endTime != null) {
                    // 调用判断相差天数得方法
                    int daysSinceClose = BaseTools.getInstance().getDayBetweenTwoDate(
                            nowTime, endTime);
                    //1天弹一次
                    if (daysSinceClose <= 0) {
                        // A day difference of 0 or less hides the ad; for example, a result of 1
                        // leaves the result true.
                        flag = false;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return flag;
    }

    /**
     * Returning false leaves fling gestures unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to fg1 only while tab 1 is current and that fragment exists.
        if (currentTab == 1 && fg1 != null) {
            fg1.onActivityResult(requestCode, resultCode, data);
        }
        // Every result also goes to UMShareAPI so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 系统权限回调
     *
     * @param requestCode  the requestCode
     * @param permissions  the permissions
     * @param grantResults the grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isShowingPermissionRequest = false;
        if (requestCode == REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // grantResults can be empty if the request was interrupted; only an actual grant
            // preloads the X5 engine, and a denial leaves it uninitialised here.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // 初始化组件
                initX5Component();
            }
        }
    }

}

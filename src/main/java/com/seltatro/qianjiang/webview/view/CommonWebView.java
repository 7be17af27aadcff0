/*
 * Hosts an X5 WebView inside a LinearLayout and lets the owning Activity drive it. The constructor
 * configures settings, the two JavaScript bridges and the page and chrome clients. setData must
 * then supply the bars, the news item and the layout flags that later callbacks read. The host
 * Activity forwards onResume, onPause and onActivityResult; results such as picked files, scan
 * text, login and location are turned into chooser callbacks or "javascript:" calls on the page.
 * Every path casts the Context to Activity, so the view can only live inside an Activity.
 */
package com.seltatro.qianjiang.webview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.ShareDialog;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.PushToControllerDataClass;
import com.seltatro.qianjiang.dataclass.ShareDialogBean;
import com.seltatro.qianjiang.dataclass.ShareItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.interfacer.JsCallbackInfterface;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.JavascriptInterfaceUtils;
import com.seltatro.qianjiang.util.JavascriptInterfaceUtils_New;
import com.seltatro.qianjiang.util.ScreenUtils;
import com.seltatro.qianjiang.util.UpPictureUtils;
import com.seltatro.qianjiang.util.WebViewUtils;
import com.seltatro.qianjiang.webview.model.BottomBarConfig;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.TopBarConfig;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

/**
 * Implements JsCallbackInfterface so the bridge objects can push reply, authorization and
 * activity-result events back into this view.
 */
public class CommonWebView extends LinearLayout implements JsCallbackInfterface {

	/**
	 * Request codes used by the two file choosers; onActivityResult compares against them to pick
	 * which pending upload callback gets the chosen Uri.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

	/**
	 * Inflated common_webview layout; it is added as this view's child at the end of initView.
	 */
	private View view;
	private Context context;
	private WebView mWebView;
	/**获取当前活动客户id 和 sessionId*/
	private UserClass user;
	/**
	 * Refreshed by getSessionIdAndToken on each resume and each matching login result; a missing
	 * session id or token is stored as an empty string.
	 */
	private String sessionId, token,tokenParams;
	/**分享*/
	private UMShareAPI mShareAPI = null;
	/**
	 * URL last loaded by setData, reloaded when request 1001 returns freshLoad; stays empty if
	 * setData had no item URL.
	 */
	private String url ="";
	/**
	 * Cleared on every page start and set once the long-press script is scheduled, so repeated
	 * onPageFinished calls for one page inject it at most once.
	 */
	private boolean hasInsertJs = false;
	/**
	 * Only stored and read through the two accessors below; nothing in this class changes it.
	 */
	private boolean isWebviewReload = false;
	
	public WebView getWebview(){
		if(mWebView!=null){
			return mWebView;
		}
		return null;
	}

	public void reload(){
		if(mWebView!=null){
			mWebView.reload();
		}
	}

	public boolean isWebviewReload() {
		return isWebviewReload;
	}

	public void setWebviewReload(boolean webviewReload) {
		isWebviewReload = webviewReload;
	}

	/**小视频*/
	private View mFullscreenVideoView;
	/**
	 * Decor view of the Activity, cached when fullscreen video starts so onHideCustomView can
	 * detach mVideoHolder from it.
	 */
	private FrameLayout mDecorWindow;
	/**
	 * Created on first fullscreen video and reused for every later one.
	 */
	private FrameLayout mVideoHolder;
	/**
	 * Engine callback saved on show and invoked on hide, so the engine learns the fullscreen view
	 * was closed.
	 */
	private IX5WebChromeClient.CustomViewCallback customViewCallback;
	private FrameLayout contentLayout;
	private FrameLayout videoLayout;
	/**跳转信息*/
	private WebViewIntentParam webViewIntentParam;

	/**拦阅*/
	private AudioManager mAudioManager;
	/**
	 * The same listener object is passed to requestAudioFocus and abandonAudioFocus, because the
	 * AudioManager matches a focus request to its listener.
	 */
	private AudioManager.OnAudioFocusChangeListener listener;

	/**分享回调*/
	private NewListItemDataClass.NewListInfo mNewListInfo;

	/**加载框*/
	private ProgressDialog progressBar;

	/**WebView 设置*/
	private WebSettings settings;

	/**
	 * Overwritten by every constructor call, so it refers to the most recently built instance.
	 */
	private static CommonWebView instance = null;
	private BottomBarConfig bottomBar;
	/**js 交互*/
	private JavascriptInterfaceUtils jsUtils;
	private CommonTopBar topBar;
	private CommentBottomView bottomView;

	/**
	 * Context must be an Activity, because initView casts it for window flags, the bridge and
	 * dialogs.
	 */
	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;

        instance =this;

        initView();
    }
	
	/**
	 * Must be called after construction and before page callbacks that read webViewIntentParam,
	 * topBar or bottomView. A page loads only if mNewListInfo is non-null and its url is
	 * non-empty.
	 */
	public void setData(CommonTopBar topBar, NewListItemDataClass.NewListInfo mNewListInfo,
							CommentBottomView bottomView, FrameLayout contentLayout,FrameLayout videoLayout, WebViewIntentParam webViewIntentParam){
		this.topBar = topBar;
		this.webViewIntentParam = webViewIntentParam;
		this.bottomView = bottomView;
		this.mNewListInfo = mNewListInfo;
		this.contentLayout = contentLayout;
		this.videoLayout = videoLayout;
		// jsUtils was built in initView while mNewListInfo was still null, so the real item is
		// handed to it here.
		jsUtils.setmNewListInfo(mNewListInfo);
		// The brace-less outer if makes the inner if its whole body, so a null item skips both the
		// URL store and the load.
		if(mNewListInfo!=null)
		if(!TextUtils.isEmpty(mNewListInfo.url)){
			url = mNewListInfo.url;
			mWebView.loadUrl(mNewListInfo.url);
		}

		BaseTools.getInstance().setUIRotation(context,false,null,jsUtils);
	}

	/**
	 * Copies hideTop from bean, then gives the WebView a bottom margin of 50 converted by dip2px
	 * only when both bars are shown, and no margin otherwise. webViewIntentParam must already be
	 * set, since it is written before the null check.
	 */
	public void onRefreshHeight(WebViewIntentParam bean){
		webViewIntentParam.setHideTop(bean.getHideTop());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
		if(webViewIntentParam!=null&&webViewIntentParam.getHideTop()!=null&&!webViewIntentParam.getHideTop()&&!webViewIntentParam.getHideBottom()){
			layoutParams.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context, 50));
			mWebView.setLayoutParams(layoutParams);
			mWebView.requestDisallowInterceptTouchEvent(true);
		}else{
			layoutParams.setMargins(0, 0, 0, 0);
			mWebView.setLayoutParams(layoutParams);
			mWebView.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Changes only the height, and only when both bars are shown: screen height minus 125
	 * converted by dip2px. For example, if that conversion gives 375 on a 1920-pixel screen, the
	 * height becomes 1545. In every other case the layout is left as it was.
	 */
	public void onRefreshTopHeight(WebViewIntentParam bean){
		webViewIntentParam.setHideTop(bean.getHideTop());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
		if(webViewIntentParam!=null&&webViewIntentParam.getHideTop()!=null&&!webViewIntentParam.getHideTop()&&!webViewIntentParam.getHideBottom()){
			layoutParams.height = ScreenUtils.getScreenHeight(context)-BaseTools.getInstance().dip2px(context, 125);
			mWebView.setLayoutParams(layoutParams);
			mWebView.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Same margin rule as onRefreshHeight, but takes hideBottom from bean instead of hideTop.
	 */
	public void onRefreshBottomHeight(WebViewIntentParam bean){
		webViewIntentParam.setHideBottom(bean.getHideBottom());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
		if(webViewIntentParam!=null&&webViewIntentParam.getHideTop()!=null&&!webViewIntentParam.getHideTop()&&!webViewIntentParam.getHideBottom()){
			layoutParams.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context, 50));
			mWebView.setLayoutParams(layoutParams);
			mWebView.requestDisallowInterceptTouchEvent(true);
		}else{
			layoutParams.setMargins(0, 0, 0, 0);
			mWebView.setLayoutParams(layoutParams);
			mWebView.requestDisallowInterceptTouchEvent(true);
		}
	}
	
	/**
	 * Posts to the UI thread so bridge code running off the main thread can load URLs or
	 * "javascript:" calls.
	 */
	public void loadUrl(final String url){
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(url);
			}
		});
	}
	
	/**
	 * Order: cache the settings, start the X5 environment, apply settings, register the bridges,
	 * then the clients, and finally attach the inflated layout.
	 */
	private void initView() {
		mShareAPI = UMShareAPI.get(context);
		view = LayoutInflater.from(context).inflate(R.layout.common_webview, null);
		mWebView = (WebView) view.findViewById(R.id.mWebView);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 2：兼容模式，只允许图片、视频等被动混合内容，不加载HTTP脚本
			mWebView.getSettings().setMixedContentMode(2);
		}
		settings = mWebView.getSettings();

		//设置x5内核
		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean b) {

			}

			@Override
			public void onCoreInitFinished() {

			}
		});
		//拦阅
		listener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {
				/**
				 * 当其他应用申请焦点之后又释放焦点会触发此回调
				 * 可以恢复播放，此处不需要
				 */
			}
		};

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setVerticalScrollbarOverlay(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		// The user agent is set again after login results in onActivityResult.
		WebViewUtils.setUserAgentString(mWebView,context);//设置切换官网标识

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);

		//设置缓存
		settings.setAppCacheMaxSize(9*1024*1024);
		// getDir creates or returns a private "cache" directory under the app's data folder.
		final String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCachePath(appCachePath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		((Activity) context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		// Cache mode is chosen once at creation: online uses LOAD_DEFAULT; offline serves cached
		// copies even when stale and falls back to the network. It is not re-checked when the
		// network changes.
		if (BaseTools.getInstance().isNetworkOK(getContext())){
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		jsUtils = new JavascriptInterfaceUtils((Activity)context, this, mShareAPI, mNewListInfo,CommonWebView.this,mWebView);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		// Exposed to pages as window.AppJsObj; the injected long-press script calls its
		// webViewLongClick through this name.
		mWebView.addJavascriptInterface(jsUtils, "AppJsObj");

		// A second bridge, exposed as New_AppJsObj, that also receives this view as its callback
		// target.
		mWebView.addJavascriptInterface(new JavascriptInterfaceUtils_New(context,this), "New_AppJsObj");

		mWebView.setDownloadListener(new WebViewUtils(getContext()));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Reset here so every new page gets its own long-press script after loading.
				hasInsertJs = false;
				BaseTools.getInstance().showProgressDialog((Activity)context,"",true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				BaseTools.getInstance().dismissProgressDialog();
				mWebView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:backCallFun()");
					}
				},1000);
				 //调整页面留白
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
				if(webViewIntentParam!=null&&webViewIntentParam.getHideTop()!=null&&!webViewIntentParam.getHideTop()&&!webViewIntentParam.getHideBottom()){
					layoutParams.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context, 50));
					mWebView.setLayoutParams(layoutParams);
					mWebView.requestDisallowInterceptTouchEvent(true);
				}else{
					layoutParams.setMargins(0, 0, 0, 0);
					mWebView.setLayoutParams(layoutParams);
					mWebView.requestDisallowInterceptTouchEvent(true);
				}
				//要改变内容的文字大小
			    Configs.setWebViewFontSize(mWebView,context);
				//进去时候为100时进行插入js
				if(mWebView.getProgress() == 100 && !hasInsertJs){
					hasInsertJs = true;
					mWebView.postDelayed(new Runnable() {
						@Override
						public void run() {
							addImageClickListener(view);
						}
					},2000);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				super.shouldOverrideUrlLoading(view, url);
				return WebViewUtils.shouldOverrideUrlLoading((Activity)context, mWebView, url);
			}

			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				// 证书无效时不继续加载
				handler.cancel();
			}
		});
		// The chrome client handles JS alerts, file choosers, geolocation prompts and fullscreen
		// video.
		mWebView.setWebChromeClient(new MyWebChromeClient());
		addView(view);
	}

	public void setTopBarConfig(final TopBarConfig topBarConfig) {
		// Posted so callers off the UI thread can use it; topBar must have been set by setData
		// before the runnable runs.
		post(new Runnable() {
			@Override
			public void run() {
				topBar.setTopBarConfig(topBarConfig);
			}
		});
	}
	
	public void setBottomBarConfig(final BottomBarConfig bottomBarConfig) {
		// Stored immediately; the bottom view itself is updated later on the UI thread.
		this.bottomBar = bottomBarConfig;
		post(new Runnable() {
			@Override
			public void run() {
				bottomView.setBottomBarConfig(bottomBarConfig);
			}
		});
	}
	
	/**
	 * null swaps in fresh MATCH_PARENT params, which drops all margins; true sets a bottom margin
	 * of 50 raw pixels with no dip2px conversion; false clears it.
	 */
	public void setlayout_marginBottom(Boolean status) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mWebView.getLayoutParams();
		if(status == null){
			mWebView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		}else if (status) {
			layoutParams.setMargins(0, 0, 0, 50);
			mWebView.setLayoutParams(layoutParams);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
			mWebView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 重新编辑分享信息
	 * @param shareDialogBean
	 * @param action 占位
     */
	public void setShareConfig(ShareDialogBean shareDialogBean,CommonWebView action){
		// Forwards only when both action and topBar are non-null; action is only tested, never
		// used.
		if (action!=null&&topBar!=null){
			topBar.takeOverShareConfigByJs(shareDialogBean);
		}
	}

	/**
	 * 调起js
	 * @param type
	 * @param nodeId
	 * @param status
     */
	public void callBackJs(int type, String nodeId, String status){
		// type selects the page function; other values do nothing. nodeId and status are inserted
		// unquoted, except status for type 5, so they must already be JS literals. For example,
		// type 3 with "12" and "1" yields javascript:cq_callBack_praise(12,1). Type 4 calls
		// mWebView directly, so it must run on the UI thread.
		if(mWebView==null){
			return;
		}
		if (type == 1) {
			loadUrl("javascript:cq_callBack_reply(" + nodeId + ")");
		} else if (type == 2) {
			loadUrl("javascript:cq_callback_replyList()");
		} else if (type == 3) {
			loadUrl("javascript:cq_callBack_praise(" + nodeId + "," + status + ")");
		} else if (type == 4) {
			mWebView.loadUrl("javascript:cq_callBack_collect(" + nodeId + "," + status + ")");
		} else if (type == 5) {
			loadUrl("javascript:cq_callBack_share("+nodeId+",'"+status+"')");
		}

	}

	/**
	 * 底部黑条的代理回调
	 */
	 ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
		@Override
		public void onClick(ShareItemDataClass sidc, Boolean isIdentify, int parentPosition) {
			if (!"删除".equals(sidc.getShareName())) {
				if ("赞".equals(sidc.getShareName())){
					if (isIdentify){
						mNewListInfo.isPraised= "1";
					}
				}
			}
		}
	 };
	 
	/**
	 * progressBar stays null until this builds it as a spinner dialog.
	 */
	private void initWebViewFireChoose() {
		progressBar = new ProgressDialog(context);
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public void callbackReplyComment(PushToControllerDataClass data){
		bottomView.callbackReplyComment(data);
	}

	/**授权回调*/
	@Override
	public void callBackAuthorization(String callbackName){
		// Reads user row 1; a missing user or union id becomes "". For example, id abc gives
		// javascript:cb( '{"unionId":"abc"}'), with the page receiving a JSON string. It calls
		// mWebView directly, so it must run on the UI thread.
		if (mWebView != null) {
			UserClass uc = new UserDao(context).queryForId(1);
			String unionid = (uc !=null && !TextUtils.isEmpty(uc.getUnionId())) ? uc.getUnionId() : "";
			String params = " '{\"unionId\":\""+unionid +"\"}'";
			mWebView.loadUrl("javascript:" + callbackName + "("+params+")");
		}
	};

	public void onResume() {
		// 在系统容许的情况下激活全局webview的相关功能设置
		onResumeWebviewVideo();
	}

	public void onPause() {
		// 往往我们通过Activity来播放视频,因此我们需要在Activity的onPause的时候停止视频播放,这里给出了一个针对WebView的相关设置
		onPauseWebviewVideo();
	}

	/**
	 * Not null-checked; call it once, after construction, when the host is torn down.
	 */
	public void onDestory(){
		mWebView.destroy();
	}

	/**
	 * Takes transient audio focus so other players, including page media, pause. It asks up to 10
	 * times and stops early once granted; if every request is denied it gives up after the tenth.
	 * It is skipped on API 7 and below.
	 */
	public void onPauseWebviewVideo() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
			return;
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int count = 0;
		while (true) {
			// 用同一个listener申请，onResume时才能释放这次的焦点
			int result = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
					/**
					 * 'duration' - Use this when expecting to need audio focus for a short amount of time,
					 * such as while playing driving directions.
					 * 播放旁白、导航是焦点类型
					 * */
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				break;
			}
			count++;
			if (count >= 10) {
				break;
			}
		}
	}

    private void onResumeWebviewVideo() {
		try {
			// Invoked reflectively; any failure is printed and ignored, and the token refresh and
			// focus release below still run.
			mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getSessionIdAndToken();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1){
			return;
		}
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			// Releases the focus taken in onPauseWebviewVideo, using the same listener.
			audioManager.abandonAudioFocus(listener);
		}
	}

	/**
	 * Each pending callback is set when a chooser opens and cleared once a result is delivered, so
	 * a later result cannot reach a stale callback.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;

	private void openFileChooserImpl(ValueCallback<Uri> uploadMessage, String capture) {
		mUploadMessage = uploadMessage;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(TextUtils.isEmpty(capture) ? "*/*" : capture);
		((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}
	
	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMessage, WebChromeClient.FileChooserParams fileChooserParams) {
		mUploadMessageForAndroid5 = uploadMessage;

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType(fileChooserParams.getAcceptTypes().length > 0 && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? fileChooserParams.getAcceptTypes()[0] : "*/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		((Activity) context).startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			// On cancel or missing data the old callback gets null, and the newer one gets an
			// empty array; either way the engine gets an answer and can open a chooser again.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
			if (result != null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
			}
			mUploadMessageForAndroid5 = null;
		}

		// 扫码结果
		if (requestCode == 30001 && resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				final String resultS = intent.getStringExtra("codedContent");
				if (resultS.startsWith("http://") || resultS.startsWith("https://")) {
					WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
					webViewIntentParam.setHideBottom(true);
					webViewIntentParam.setHideTop(false);
					webViewIntentParam.setHideTopMore(true);
					webViewIntentParam.setBackMenu(true);
					webViewIntentParam.setTitleTop("扫一扫结果");
					IntentManager.intentToX5WebView(context, webViewIntentParam, IntentManager.setInfoUrl(resultS.trim()));
				}else{
					BaseTools.getInstance().alertDialog(context, "扫描结果", resultS);
				}
			}
		}

		LogUtils.d("result", "onActivityResult");
		// Every case of the switch below needs RESULT_OK.
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			//登录
			case 291:
				// Refreshes stored tokens, then on the UI thread tells the page to run
				// loginCallBack and asks a bridge bound to mWebView for a session token.
				getSessionIdAndToken();
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:loginCallBack()");
						//登录获取token
						JavascriptInterfaceUtils jsUtils = new JavascriptInterfaceUtils((Activity)context, mWebView);
						jsUtils.getSessionToken(JavascriptInterfaceUtils.loginCallBackJs);
					}
				});
				break;
			case 1001:
				if (intent != null) {
					// Reloads the URL stored by setData only when the caller sets freshLoad.
					boolean freshLoad = intent.getBooleanExtra("freshLoad", false);
					if (freshLoad) {
						mWebView.loadUrl(url);
					}
				}
				break;
			//登录成功回调
			case 1003:
			case 1005:
			case 10001:
				// These codes notify the page through the bridge and reapply the user agent.
				jsUtils.loginSuccessCallBack();
				WebViewUtils.setUserAgentString(mWebView,context);//设置切换官网标识
				break;
			case 20001:// 调用资讯带回子项收活动回调js
				JavascriptInterfaceUtils.actWebViewCallBack(intent, (Activity)context, mWebView);
				break;
			case 30000:
				String city = intent.getStringExtra("location");
				String locationJsonString = intent.getStringExtra("locationJsonString");
				// Only the JSON extra is handed to the page.
				JavascriptInterfaceUtils.backPositionFunction(locationJsonString, (Activity)context, mWebView);
				break;
			case 1111:
				// Passes the returned intent to the bridge, which reports the local video upload
				// to the page.
				jsUtils.localVideoUploadCallbackFun(intent);
				break;
			case 1010:// 相片选择
				new UpPictureUtils().callBackChoicePicture(context, intent, jsUtils);
				break;
			case 1011:// 拍照
				new UpPictureUtils().callBackTackPhoto(context, intent, jsUtils);
				break;
			case 43775:
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Reload runs on the UI thread.
						mWebView.reload();
					}
				});
				break;
		}
	}
	
	/**
	 * Reads user row 1 through the application context; empty fields become "". Any exception, for
	 * example from a missing row, is printed and leaves the earlier values in place. Returns the
	 * tokenParams built by Configs, which is still null if no call has succeeded.
	 */
	private String getSessionIdAndToken() {
		try {
			user = new UserDao(context.getApplicationContext()).queryForId(1);
			if(TextUtils.isEmpty(user.getSessionId())){
				sessionId = "";
			}else{
				sessionId = user.getSessionId();
			}
			if(TextUtils.isEmpty(user.getToken())){
				token = "";
			}else{
				token = user.getToken();
			}
			tokenParams = Configs.getSessionIdAndToken(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokenParams;
	}
	
	/**
	 * Anonymous handlers below marshal to the UI thread, because the engine may call them on
	 * another thread.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(((Activity) context).isFinishing()){
						return ;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message).setPositiveButton("ok",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 点击之后调用此方法才能执行js代码
							result.confirm();
						}
					});
					// 屏蔽手机的返回键
					builder.setCancelable(false);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
			return true;// 要调用这个方法，才能执行js代码
		}
		
		/**
		 * Older engines call these overloads; the three-argument one ignores capture and passes
		 * the accept type as the MIME type.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	       openFileChooserImpl(uploadMsg, acceptType);
		}

	    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
	        openFileChooserImpl(uploadMsgs, "");
	    }

	    @Override
	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        openFileChooserImpl(uploadMsg, acceptType);
	    }
	    
	    @Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			openFileChooserImplForAndroid5(filePathCallback, fileChooserParams);
			return true;
		}
	    
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (topBar != null) {
				if (!TextUtils.isEmpty(title.trim()) && !title.contains("html")) {
					if (TextUtils.isEmpty(webViewIntentParam.getTitleTop())) {
					}

				}
			}
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissionsCallback callback) {
			
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("位置信息");
					builder.setMessage(origin+ "允许获取您的地理位置信息吗？")
							.setCancelable(true)
							.setPositiveButton("允许", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// origin, allow, remember
									callback.invoke(origin, true, true);
								}
							})
							.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// origin, allow, remember
									callback.invoke(origin, false, true);
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
		
		/**小视频*/
		@Override
		public void onShowCustomView(View video, final IX5WebChromeClient.CustomViewCallback customViewCallback)
		{
			((Activity)context).runOnUiThread(() -> {
				// Adds the holder full screen to the decor view, puts the video in it and forces
				// landscape. The holder is reused, so each show must follow a hide that removed
				// it, or addView fails because it already has a parent.
				mWebView.clearCache(true);
				CommonWebView.this.customViewCallback = customViewCallback ;
				mDecorWindow = (FrameLayout) ((Activity)context).getWindow().getDecorView();

				if(mVideoHolder == null)
				{
					mVideoHolder = new FrameLayout(context);
				}
				mDecorWindow.addView(mVideoHolder ,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mVideoHolder.addView(video ,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mFullscreenVideoView = video ;
				((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ;
			});
		}

		/**
		 * 小视频关闭
		 */
		@Override
		public void onHideCustomView() {
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Undoes onShowCustomView in reverse: detach the holder, empty it, return to
					// portrait, then notify the engine.
					if(mDecorWindow!=null){
						mDecorWindow.removeView(mVideoHolder);
					}
					if(mVideoHolder!=null){
						mVideoHolder.removeView(mFullscreenVideoView);
					}
					((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if(customViewCallback!=null){
						customViewCallback.onCustomViewHidden();
					}
				}
			});
		}
	}

	public boolean canGoBack(){
		// False when the WebView is absent or has no history.
		if(mWebView!=null&&mWebView.canGoBack()){
			return true;
		}
		return false;
	}
	
	public void goBack(){
		if(mWebView!=null){
			mWebView.goBack();
		}
	}
	/**
	 * Injects touch listeners on the document: touching an IMG starts an 800 ms timer that passes
	 * the image src to AppJsObj.webViewLongClick. Moving more than 10 px on either axis cancels
	 * it, and touchend also cancels. For example, a 6 px by 4 px drift still fires after 800 ms,
	 * and smaller moves call preventDefault so the page does not scroll. A 12 px move cancels the
	 * timer.
	 */
	private void addImageClickListener(WebView webView) {
		String jsStr = "javascript:((function () {\n" +
				"   let timeout = null, touch = '', startX = 0," +
				"startY = 0, scx = 0, scy = 0;\n" +
				"   document.addEventListener(\"touchstart\", function (e) {\n" +
				"     const target = e.target;\n" +
				"     if(target.nodeName === \"IMG\"){\n" +
				"       touch = e.touches[0];\n" +
				"       startX = Number(touch.pageX);\n" +
				"       startY = Number(touch.pageY);\n" +
				"       timeout = setTimeout(() => {\n" +
				"         window.AppJsObj.webViewLongClick(target.src);\n" +
				"       }, 800);\n" +
				"     }\n" +
				"   });\n" +
				"   document.addEventListener(\"touchmove\", function (e) {\n" +
				"     const target = e.target;\n" +
				"     if(target.nodeName === \"IMG\") {\n" +
				"       touch = e.touches[0];\n" +
				"       scx = Math.abs(Number(touch.pageX) - startX);\n" +
				"       scy = Math.abs(Number(touch.pageY) - startY);\n" +
				"       if (scx > 10 || scy > 10) {\n" +
				"         clearTimeout(timeout);\n" +
				"         touch = '';\n" +
				"         startX = 0;\n" +
				"         startY = 0;\n" +
				"         scx = 0;\n" +
				"         scy = 0;\n" +
				"       } else {\n" +
				"         e.preventDefault();\n" +
				"       }\n" +
				"     }\n" +
				"   });\n" +
				"   document.addEventListener(\"touchend\", function (e) {\n" +
				"     const target = e.target;\n" +
				"     if(target.nodeName === \"IMG\") {\n" +
				"       clearTimeout(timeout);\n" +
				"       touch = '';\n" +
				"       startX = 0;\n" +
				"       startY = 0;\n" +
				"       scx = 0;\n" +
				"       scy = 0;\n" +
				"     }\n" +
				"   });\n" +
				"})())";
		webView.loadUrl(jsStr);
	}
}

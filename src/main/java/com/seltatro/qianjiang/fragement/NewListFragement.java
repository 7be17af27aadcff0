/*
 * A pull-to-refresh news page that picks its header, adapter and loading route from the column's
 * template code, as getType maps it. Pages come from two POST endpoints and are paged by a cursor
 * built from the last loaded item. Each reply is merged in place into list fields that the
 * adapters share, so the adapters keep seeing the same list objects. Replies are written to the
 * local ORMLite cache, and on a network error the callbacks read back the cached rows stored under
 * the same name. Header tabs, refresh, load-more and visibility changes all change a shared
 * selected-tab index and a shared current-adapter reference. The three-argument constructor must
 * set the column before onCreateView runs.
 */
package com.seltatro.qianjiang.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.activity.BaseFragement;
import com.seltatro.qianjiang.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.qianjiang.activity.ReleaseMessageActivity;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.firstpage.LoginActivity;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.adapter.NewsListAdapter;
import com.seltatro.qianjiang.adapter.NewsListAdapterTwoItem;
import com.seltatro.qianjiang.adapter.ReadilyShootAdapter;
import com.seltatro.qianjiang.adapter.VideoAdapter;
import com.seltatro.qianjiang.bean.response.VideoBean;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.http.MainCallBack;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.DataTools;
import com.seltatro.qianjiang.util.MediaHelp;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.ScreenUtils;
import com.seltatro.qianjiang.util.WebViewUtils;
import com.seltatro.qianjiang.view.ImageCycleView;
import com.seltatro.qianjiang.view.MyViewPagerScrollble;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for the header buttons and the listener for the list's refresh and
 * load-more gestures. The retained instance keeps its view and its data lists across re-creation.
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener,Serializable,XListView.IXListViewListener{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Static list of items that onResume patches with the reply and praise values it gets from
	 * SharedPreferences. This file only reads it, and a null or empty list skips the patch.
	 */
	public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
	private View view;
	/**
	 * Child columns read from the database for the fallback template. When the list is non-empty,
	 * the page uses the tabbed header from addThreeView, and onRefresh and onLoadMore switch to
	 * tab mode.
	 */
	List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;
	/**
	 * The column this page shows. Its templetCode decides the layout through getType. The
	 * no-argument constructor leaves it null, and getType then answers "NEWS_NOMAR".
	 */
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	/**
	 * A reference to this fragment that is handed to ReadilyShootAdapter.
	 */
	private NewListFragement mNewListFragement;
	/**
	 * The context from the constructor, used for the UserDao and SettingDao lookups. Most other
	 * calls use mContext from the base class.
	 */
	private Context context;
	private XListView xlvinformationitem;
	/**
	 * Items for single-column lists, shared by reference with NewsListAdapter and VideoAdapter. It
	 * is cleared and refilled in place, never replaced, so the adapters stay bound to it.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * Left and right columns of the two-column template, shared with NewsListAdapterTwoItem.
	 * dealNewsListData fills them alternately.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	/**
	 * Carousel entries, index for index with the slides, so a click at slide position p opens
	 * entry p.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
	/**
	 * Thumbnails of the tabs built by addThreeView. The selected tab shows its "3.png" image and
	 * the others show "30.png".
	 */
	private ArrayList<ImageView> mListThreeImageView;
	private NewsListAdapter mNewsListAdapter;
	public VideoAdapter mAdapterVideo;
	private ReadilyShootAdapter mReadilyShootAdapter;
	/**
	 * Template of the selected tab in the addThreeView header. dealNewsListData and the
	 * empty-reply branch test it to choose between the plain list and the video list.
	 */
	private String mColumnsVideoThressType;
	/**
	 * Template of the selected tab in the NEWS_CHILD_PLF header. It plays the same role as
	 * mColumnsVideoThressType for that template.
	 */
	private String mColumnsMoreThressType;
	/**
	 * Shoot-list type last passed to refreshShootList. onResume reloads the forum list when it is
	 * "2".
	 */
	private String typeForumPlf;
	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	/**
	 * Carousel view. It stays null for templates without a carousel, and dealNewsBanner returns
	 * early in that case.
	 */
	private ImageCycleView mAdView;
	private WebView nomal_link_web;
	// 登录信息
	private UserClass user;
	/**
	 * The empty string, not null, stands for "no login", so the value can be posted as is and
	 * tested with isEmpty.
	 */
	private String sessionId = "";
	private String token = "";
	
	/**
	 * Slide image URLs, titles and ad flags ("1" or "0"), kept parallel and handed to
	 * ImageCycleView. A single "" entry serves as a placeholder slide.
	 */
	private ArrayList<String> infos = new ArrayList<String>();
	private ArrayList<String> infostitle = new ArrayList<String>();
	private ArrayList<String> infosAdver = new ArrayList<String>();
	private View viewHead = null;
	private View viewVideoHead = null;
	private View viewItemLayout = null;
	private View viewItemVideoLayout = null;
	private HorizontalScrollView hs_activity_item;
	private LinearLayout ll_activity_item;
	private LinearLayout ll_item_view;
	private HorizontalScrollView hs_activity_itemVideo;
	private LinearLayout ll_activity_itemVideo;
	private LinearLayout ll_item_viewVideo;
	private View viewheaddivision;
	private View viewheaddivisionVideo;

	/**
	 * The adapter currently set on the list, which onResume redraws after patching items.
	 */
	private BaseAdapter mBaseAdapter;
	
	/**
	 * Buffers that the error callbacks fill from the cache, splitting banner rows from news rows.
	 */
	private List<NewListItemDataClass.NewListInfo> mCachedNews = new ArrayList<NewListItemDataClass.NewListInfo>();
	private List<NewListItemDataClass.NewListInfo> mCachedBanners = new ArrayList<NewListItemDataClass.NewListInfo>();
	/**
	 * Child columns of a NEWS_CHILD_PLF page, read from the database by parent code. Each one
	 * becomes a tab.
	 */
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	/**
	 * Child columns shown as tabs by addThreeView. Index j matches the j-th child of
	 * ll_activity_itemVideo.
	 */
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	/**
	 * Kept parallel to mListArticleListInfo for video lists: one VideoBean from the content URL
	 * and one default image for each item.
	 */
	private ArrayList<VideoBean> mListVideo;
	private List<String> mListDefaultImg;
	/**
	 * Underline views of the tabs, with the same index as the tabs. The selected tab's underline
	 * is visible.
	 */
	private List<View> mListViewLine;
	private List<View> mListViewVideoLine;
	/**
	 * Selected tab in the addThreeView header. Refresh, load-more and visibility changes read it
	 * to find the column to load.
	 */
	private int videoThreeIndex = 0;
	/**
	 * Selected NEWS_CHILD_PLF tab, set by the tab click. Refresh and load-more read it.
	 */
	private int videoMoreThreeIndex = 0;
	/**
	 * Also set to the clicked NEWS_CHILD_PLF tab. The fallback branches of onRefresh and
	 * onLoadMore index with it.
	 */
	private int selectorActivity = 0;
	
	/**
	 * Empty-state header shown above the shoot list when type "2" returns no rows. Its button
	 * opens login or the release screen.
	 */
	private View viewNoMyShootView;
	private LinearLayout llclick_send_my_shoot;
	
	// 随手拍列表数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
	private MyViewPagerScrollble myViewPagerScrollble;
	/**
	 * Shoot-list type posted as "type". It starts at "1" and is replaced by refreshShootList.
	 */
	private String shootType = "1";
	private WebSettings settings;
	/**
	 * Request code for the release screen, handled in onActivityResult.
	 */
	public static final int RELEASECODE = 1000;
	private ImageView ivwrite_shoot;
	private LinearLayout llhomeview;
	/**
	 * Cursor for reading the cache page by page: the next read takes up to 10 rows whose "index"
	 * is greater than this value. A failed first-page load resets it to 0.
	 */
	private int queryCurrentId = 0;
	private boolean isRefresh = false;
	
	/**
	 * Builds a page for one column inside the given pager. It measures the screen for the carousel
	 * height and loads the saved login and session callback through initControl.
	 */
	public NewListFragement(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo, MyViewPagerScrollble myViewPagerScrollble) {
		this.context = context;
		this.columnsInfo = columnsInfo;
		this.myViewPagerScrollble = myViewPagerScrollble;
		mNewListFragement = this;
		// Carousels are made half as tall as this width.
		screenWidth = ScreenUtils.getScreenWidth(context);
		initControl(context);
	}
	
	/**
	 * No-argument constructor, which Android needs to re-create a fragment. A page made this way
	 * has no column and no pager.
	 */
	public NewListFragement() {
	}
	
	@Override
	public void setInitialSavedState(Fragment.SavedState state){
		super.setInitialSavedState(state);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the fields, including the inflated view, across
		// configuration changes. That is why onCreateView builds the view only once.
		setRetainInstance(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Video templates resume or keep paused playback according to flags that other screens
		// store in SharedPreferences.
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
			boolean isBackGround = (Boolean) SPreferencesmyy.getData(mContext, "videopause", false);
			boolean isScreenOffStopVideo = (Boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false);
			// If the app went to the background or the screen turned off, playback stays paused
			// and the screen-off flag is cleared so it acts only once.
			if (isBackGround || isScreenOffStopVideo) {
				VideoAdapter.setVideoPause();
				SPreferencesmyy.getData(mContext, "videopause", true);
				SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
			} else {
				SPreferencesmyy.getData(mContext, "videopause", false);
				VideoAdapter.setVideoPlay();
			}
		}
		// Clears the delete-item handoff key on every resume.
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		// Reloads the session and token on every resume, so a login made on another screen is used
		// by the next request.
		initControl(context);
		if (mBaseAdapter != null) {
			// Detail screens leave a changed reply count, praise state and praise count, together
			// with the item index, in SharedPreferences. Here they are copied onto that item, for
			// example index 3 and count "12" set item 3's reply count to "12".
			boolean isChanged = (Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false);
			if (isChanged) {
				if (mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
					if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString())) {
						if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1) {
							// The stored index is used only when it is not the -1 sentinel and is
							// below the list size, so a stale index cannot run past the list.
							if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
								mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
							}
						}
					}
					if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString())) {
						if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1) {
							if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
								mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
								mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
							}
						}
					}
				}
			}
			
			// Resets every handoff key after use, so the same change is not applied again on the
			// next resume, then redraws the current adapter.
			SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
			SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
			SPreferencesmyy.setData(mContext, "ischangereplycount", false);
			SPreferencesmyy.setData(mContext, "listdatatypecount", "");
			SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
			mBaseAdapter.notifyDataSetChanged();
		}
		// The forum list of type "2" is fetched again on each resume, so posts made elsewhere
		// appear.
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && !TextUtils.isEmpty(typeForumPlf) && columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")) {
			refreshShootList(typeForumPlf, null);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A progress dialog left over from a load is closed when the page is hidden.
		dismissProgressDialog();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses media playback whenever the page loses the foreground.
		MediaHelp.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the shared media player when the fragment is destroyed.
		MediaHelp.release();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The whole build runs only on the first call. Later calls reuse the retained view and
		// skip to detaching it from its old parent.
		if (view == null) {
			try {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);
			// 设置刷新
			xlvinformationitem.setPullRefreshEnable(true);
			// 设置加载更多
			xlvinformationitem.setPullLoadEnable(true);
			// The footer stays hidden until a load-more gesture shows it.
			xlvinformationitem.mFooterView.hide();//隐藏尾部
			xlvinformationitem.setXListViewListener(this);

			ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview = (LinearLayout) view.findViewById(R.id.llhomeview);
			//初始化数据
			mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();
			mListVideo = new ArrayList<VideoBean>();
			mListDefaultImg = new ArrayList<String>();

			//读取登录信息
			initControl(context);
			
			try {
				// Created up front so mNewsListAdapter exists even for templates that show another
				// adapter, because several callback branches notify it directly.
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The empty-state header is inflated once and added or removed as the shoot list
			// changes.
			if (viewNoMyShootView == null) {
				viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
				
				llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
				llclick_send_my_shoot.setOnClickListener(this);
			}

			// The write button appears only on forum pages.
			if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("FORUM_PLF")) {
				ivwrite_shoot.setVisibility(View.VISIBLE);
				ivwrite_shoot.setOnClickListener(this);
			} else {
				ivwrite_shoot.setVisibility(View.GONE);
			}
			
			// Each template gets its own header, adapter and first request.
			if (getType().equals("NEWS_VIDEO_PLF")) {
				mBaseAdapter = mAdapterVideo = getAdapterVideo();
				xlvinformationitem.setAdapter(mAdapterVideo);
				xlvinformationitem.setOnKeyListener(backlistener);
				// Stops the video when the playing row scrolls out of view. Example: with rows 5
				// to 9 visible and the row at adapter index 3 playing, 3 < 5 - 1, so playback is
				// released.
				xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (mAdapterVideo != null && (mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 1 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 1) && mAdapterVideo.getisPlaying()) {
							mAdapterVideo.setindexPostion(-1);
							mAdapterVideo.setisPlaying(false);
							mAdapterVideo.notifyDataSetChanged();
							MediaHelp.release();
						}
					}
				});
				// Loads the first page through the same route as a pull refresh.
				onRefresh();
			} else if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
				// Child columns are stored under a key made of the parent code, ".", and the
				// column id.
				addThreeView(columnsInfo.parentCode + "." + columnsInfo.id);
			} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
					// Only INDEX_PLF shows the shortcut row with its four click targets.
					if (getType().equals("INDEX_PLF")) {
						viewHead.findViewById(R.id.llNetworkpolitics).setOnClickListener(this);
						viewHead.findViewById(R.id.llRegister).setOnClickListener(this);
						viewHead.findViewById(R.id.llIllegalquery).setOnClickListener(this);
						viewHead.findViewById(R.id.llMobilephonecalls).setOnClickListener(this);
						llIndexPlx.setVisibility(View.VISIBLE);
					} else {
						llIndexPlx.setVisibility(View.GONE);
					}
					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					// These templates have no tab strip, so the strip and its divider are hidden.
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.GONE);
					viewheaddivision.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A single empty slide stands in until the carousel reply arrives.
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				// Integer math gives half the screen width, so a width of 1080 yields a 540-pixel
				// carousel.
				rl.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(rl);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				// The header is added before setAdapter, which older Android versions require for
				// list headers.
				xlvinformationitem.addHeaderView(viewHead);
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				
				// First-page request: isAdd false, carousel wanted, and empty cursor fields.
				getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
			} else if (getType().equals("NEWS_CHILD_PLF")) {
				String parentIdCode = columnsInfo.parentCode + "." + columnsInfo.id;
				mAdapterVideo = getAdapterVideo();
				try {
					// Tabs come from cached columns whose parentCode equals the parent key built
					// above.
					mListColumnsAllThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentIdCode).query();

					mListViewLine = new ArrayList<View>();
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);                // 轮播图
					viewItemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);  // 子栏目
					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
					ll_activity_item = (LinearLayout) viewItemLayout.findViewById(R.id.ll_activity_item);
					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.VISIBLE);
					viewheaddivision.setVisibility(View.VISIBLE);

					// While a finger is down or moving on the tab strip, the outer pager's swiping
					// is turned off so the strip can scroll sideways. Lifting the finger turns it
					// back on. Returning false lets the strip handle the touch as usual.
					hs_activity_item.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(false);
                            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                                myViewPagerScrollble.setScanScroll(true);
                            }
                            return false;
                        }
                    });

					// One tab per child column. The first tab starts selected with its underline
					// shown.
					if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
						for (int i = 0; i < mListColumnsAllThress.size(); i++) {
							final View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
							final View indexLine = avtivity_item.findViewById(R.id.viewindexline);
							mListViewLine.add(indexLine);

							ImageView activityImage = (ImageView) avtivity_item.findViewById(R.id.ivactivity);
							TextView activityText = (TextView) avtivity_item.findViewById(R.id.tvactivity);
							activityText.setText(mListColumnsAllThress.get(i).name);
							// The tab icon URL is the column's imageUrl with "2.png" appended.
							ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl + "2.png", activityImage);
							if (i == 0) {
								avtivity_item.setSelected(true);
								indexLine.setVisibility(View.VISIBLE);

							}

							// Finds the clicked tab's index j by comparing the children of the
							// strip. It selects j and deselects the others, swaps in the adapter
							// for j's template, and loads j's first page.
							avtivity_item.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (ll_activity_item != null && ll_activity_item.getChildCount() > 0) {
                                        // Requires at least as many columns as tabs, so the get(j)
                                        // calls below stay in range.
                                        if (mListColumnsAllThress != null && mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {
                                            String columnType = "";
                                            for (int j = 0; j < ll_activity_item.getChildCount(); j++) {
                                                if (ll_activity_item.getChildAt(j).equals(avtivity_item)) {
                                                    mListViewLine.get(j).setVisibility(View.VISIBLE);
                                                    ll_activity_item.getChildAt(j).setSelected(true);
                                                    selectorActivity = j;
                                                    if (!TextUtils.isEmpty(mListColumnsAllThress.get(j).templetCode) && mListColumnsAllThress.get(j).templetCode.equals("NEWS_NOMAR")) {
                                                        mColumnsMoreThressType = "NEWS_NOMAR";
                                                        mBaseAdapter = getNewsListAdapter();
                                                        xlvinformationitem.setAdapter(mNewsListAdapter);
                                                        columnType = "NEWS_NOMAR";
                                                    } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(j).templetCode) && mListColumnsAllThress.get(j).templetCode.equals("NEWS_VIDEO_PLF")) {
                                                        mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                                                        mBaseAdapter = mAdapterVideo;
                                                        xlvinformationitem.setAdapter(mAdapterVideo);
                                                        columnType = "NEWS_VIDEO_PLF";
                                                    } else if (!TextUtils.isEmpty(mListColumnsAllThress.get(j).templetCode) && mListColumnsAllThress.get(j).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                                        mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
                                                        mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                        mBaseAdapter = mNewsListAdapterTwoItem;
                                                        xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                        columnType = "NEWS_TWO_LINE_PLF";
                                                    }
                                                    // Records the tab so refresh and load-more use the
                                                    // same column.
                                                    videoMoreThreeIndex = j;
                                                    // A template outside the three handled ones leaves
                                                    // columnType empty, and the callback then takes its
                                                    // default branches.
                                                    getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(j).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(j).name, columnType);
                                                } else {
                                                    mListViewLine.get(j).setVisibility(View.GONE);
                                                    ll_activity_item.getChildAt(j).setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
							ll_activity_item.addView(avtivity_item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// Moves the tab row into the horizontal scroller, replacing any earlier
					// content.
					hs_activity_item.removeAllViews();
					hs_activity_item.addView(ll_activity_item);
				} catch (Exception e) {
					e.printStackTrace();
				}
					
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				rl.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(rl);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
					
				// The first tab's template decides the initial adapter.
				if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
					if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_NOMAR")) {
						mColumnsMoreThressType = "NEWS_NOMAR";
						mBaseAdapter = getNewsListAdapter();
						xlvinformationitem.setAdapter(mNewsListAdapter);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
						mColumnsMoreThressType = "NEWS_VIDEO_PLF";
						mBaseAdapter = mAdapterVideo;
						xlvinformationitem.setAdapter(mAdapterVideo);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
						mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
						mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
						mBaseAdapter = mNewsListAdapterTwoItem;
						xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
					}
					
					if (mListColumnsAllThress.size() > 0) {
						// The first load files the tab's items under the parent column's name,
						// while tab clicks use the tab's own name. Cache rows are keyed by that
						// name.
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(0).id, "", "", 0, false, false, "", "", "", columnsInfo.name, mColumnsMoreThressType);
					}
				}
			} else if (getType().equals("NEWS_TWO_LINE_PLF")) {
				mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
				mBaseAdapter = mNewsListAdapterTwoItem;
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
				onRefresh();
			} else if (getType().equals("FORUM_PLF")) {
				// Forum pages list shoots through ReadilyShootAdapter. Back and volume keys go
				// through backlistener.
				mBaseAdapter = mReadilyShootAdapter = getReadilyShootAdapter();
				xlvinformationitem.setAdapter(mReadilyShootAdapter);
				xlvinformationitem.setOnKeyListener(backlistener);
				// Without a session, the session is fetched first, and mSessionCallback then loads the
				// list. Otherwise the list is requested right away.
				if (TextUtils.isEmpty(sessionId)) {
					BaseTools.getInstance().getSessionRequestNet(mContext, mSessionCallback);
				} else {
					getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
				}
			} else if (getType().equals("JJ_DUOMEITI")) {
				// The media page shows only a carousel and six link buttons. It has no list
				// adapter, and only refresh is allowed in the end, because the block below turns
				// refresh back on.
				viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_allmedia, null);
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_viewallmedia);
				LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
				rl.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(rl);
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(null);

				viewHead.findViewById(R.id.f1_1).setOnClickListener(this);
				viewHead.findViewById(R.id.f1_2).setOnClickListener(this);
				viewHead.findViewById(R.id.f1_3).setOnClickListener(this);
				viewHead.findViewById(R.id.f1_4).setOnClickListener(this);
				viewHead.findViewById(R.id.f1_5).setOnClickListener(this);
				viewHead.findViewById(R.id.f1_6).setOnClickListener(this);

				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(false);

				// Requests carousel entries only. The list itself stays empty.
				getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
			} else {
				// parentCode stays null when there is no column, so the query then asks for a null
				// parent.
				String parentCode = null;
				if (columnsInfo != null) {
					parentCode = columnsInfo.parentCode + "." + columnsInfo.id;
				}
				try {
					mListColumnsVideoTemp = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCode).query();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Cached child columns switch the page to the tabbed header, and otherwise a plain
				// list is used.
				if (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0) {
					addThreeView(parentCode);
				} else {
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
				}
				onRefresh();
			}
			
			// Final pull settings: the media page allows refresh without load-more, and the other
			// pages allow both.
			if (columnsInfo != null && "JJ_DUOMEITI".equals(columnsInfo.templetCode)) {
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(true);
			} else {
				xlvinformationitem.setPullLoadEnable(true);
				xlvinformationitem.setPullRefreshEnable(true);
			}
			xlvinformationitem.setXListViewListener(this);//上拉加载更多
		}
		// The footer is hidden on every call, including calls that return the retained view.
		xlvinformationitem.mFooterView.hide();
		// A retained view may still sit in the previous container. Detaching it avoids the error
		// Android raises when a view with a parent is added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}



	/**
	 * 获取session和token
	 */
	private void getSessionIdAndToken() {
		try {
			user = new UserDao(context).queryForId(1);
			if(user==null){
				return;
			}
			sessionId = user.getSessionId() == null ? "" : user.getSessionId();
			token = user.getToken() == null ? "" : user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化session回调并读取登录信息
	 * @param context
	 */
	private void initControl(Context context) {
		// Runs after BaseTools has obtained a session. It reloads the login from the database and
		// then requests the first shoot page.
		mSessionCallback = new BaseTools.GetSessionRequestNetInterFace() {

			@Override
			public void doMyWork() {
				getSessionIdAndToken();
				getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
			}
		};
		try {
			user = new UserDao(context).queryForId(1);
			if(user==null){
				return;
			}
			sessionId = user.getSessionId() == null ? "" : user.getSessionId();
			token = user.getToken() == null ? "" : user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Switches the forum list to a new type. It clears the old rows and the empty header first,
	 * reloads the login, then requests page one. The optional TextView is disabled while the
	 * request runs.
	 */
	public void refreshShootList(String type, TextView mClickShoot) {
		xlvinformationitem.removeHeaderView(viewNoMyShootView);
		typeForumPlf = type;
		mListReadilyShootData.clear();
		mReadilyShootAdapter.notifyDataSetChanged();
		// If the user row is missing, the getters below throw inside the try, and the old
		// sessionId and token are kept.
		user = new UserDao(getActivity()).queryForId(1);
		try {
			sessionId = user.getSessionId();
			token = user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		shootType = type;
		getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, mClickShoot);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// On each visible return after the first, the selected tab's adapter is chosen again and
		// its first page reloaded. The first visible call only clears isFistIn, leaving the
		// initial load to onCreateView.
		super.setUserVisibleHint(isVisibleToUser);

		dismissProgressDialog();
		if (isVisibleToUser && !isFistIn) {
			if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
				// videoThreeIndex is used only when it falls within the current tab list.
				if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
					if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
						mBaseAdapter = getNewsListAdapter();
						xlvinformationitem.setAdapter(mNewsListAdapter);
						mColumnsVideoThressType = "NEWS_NOMAR";
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
						mBaseAdapter = mAdapterVideo = getAdapterVideo();
						xlvinformationitem.setAdapter(mAdapterVideo);
						mColumnsVideoThressType = "NEWS_VIDEO_PLF";
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
						mBaseAdapter = mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
						xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
						mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
						// This template gets its own NewsListAdapter built with the template code.
						// It replaces mNewsListAdapter but keeps the same item list.
						mBaseAdapter = mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id ,"NEWS_NORMAL_NOTOP_PLF");
						xlvinformationitem.setAdapter(mNewsListAdapter);
						mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
					}
					
					if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, mColumnsVideoThressType);
					}
				}
			} else if (getType().equals("FORUM_PLF")) {
				getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
			} else if (getType().equals("NEWS_CHILD_PLF")) {
				if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
					if ((mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
						mBaseAdapter = getNewsListAdapter();
						xlvinformationitem.setAdapter(mNewsListAdapter);
						mColumnsMoreThressType = "NEWS_NOMAR";
					} else {
						pauseVideo();
						MediaHelp.release();
						mBaseAdapter = mAdapterVideo;
						xlvinformationitem.setAdapter(mAdapterVideo);
						mColumnsMoreThressType = "NEWS_VIDEO_PLF";
					}
					if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
						// Passing the page's own template routes the reply through the
						// NEWS_CHILD_PLF branches, which then test mColumnsMoreThressType.
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, columnsInfo.templetCode);
					} else {
						stopLoadAndRefresh();
					}
				} else {
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
				}
			} else {
				getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
			}
		}
		
		// Any visibility change on a video template drops the playing row and frees the player.
		if (mAdapterVideo != null && mListArticleListInfo != null) {
			if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
				mAdapterVideo.setindexPostion(-1);
				mAdapterVideo.setisPlaying(false);
				mAdapterVideo.notifyDataSetChanged();
				MediaHelp.release();
			}
		}
		
		if (isFistIn && isVisibleToUser) {
			isFistIn = false;
		}
	}
	
	/**
	 * 获取当前页面所属类型 
	 * @return
	 */
	private String getType() {
		// Maps each recognised template code to itself. Null, empty or unknown codes fall back to
		// "NEWS_NOMAR", so "FOO" gives "NEWS_NOMAR".
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) { 
			if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")) {
				return "NEWS_VIDEO_PLF";
			} else if (columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
				return "NEWS_CHILD_NOTOP_PLF";
			} else if (columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF")) {
				return "NEWS_NORMAL_TOP_PLF";
			} else if (columnsInfo.templetCode.equals("NEWS_CHILD_PLF")) {
				return "NEWS_CHILD_PLF";
			} else if (columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF")) {
				return "NEWS_TWO_LINE_PLF";
			} else if (columnsInfo.templetCode.equals("FORUM_PLF")) {
				return "FORUM_PLF";
			} else if (columnsInfo.templetCode.equals("JJ_DUOMEITI")) {
				return "JJ_DUOMEITI";
			} else if (columnsInfo.templetCode.equals("INDEX_PLF")) {
				return "INDEX_PLF";
			}
		} 
		return "NEWS_NOMAR";
	}

	/**
	 * 新闻列表数据加载
	 */
	private void getNewsList(final String appId, final String sessionId, final String token, final String isCarousel, final String columnId, final String businessValue, final String unionValue, final int pageNum, final boolean isAdd, final boolean isRefreshing, final String lastId, final String lastSortNo, final String lastOnlineTime, final String columnName, final String templetCode) {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // HTTPS settings are applied to the parameters before the post.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsList(isAdd, templetCode, isCarousel, columnName));
	}

	/**
	 * Carries the mode of its own request, so a late reply is merged with the template and append
	 * flag it was sent with, not the page's current state.
	 */
	private class CallBackNewsList extends MainCallBack {
		private boolean isAdd;
		private String templetCode;
		private String isCarousel;
		private  String columnName;

        public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName) {
            this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
            this.columnName = columnName;
        }

        @Override
		public void onStarted() {
			// The dialog shows only when nothing is on screen yet. For two-column pages that means
			// an empty left column.
			if (mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
				showProgressDialog();
				
			} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF")) {
				if (mListArticleListInfoleft.size() == 0) {
					showProgressDialog();
				}
			}
        }

		@Override
		public void onWaiting() {
        }

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onFinished() {
			BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh = false;
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				// A failed first-page load restarts the cache cursor. A failed load-more continues
				// from where the last cache read ended.
				if (!isAdd) {
					queryCurrentId = 0;
				}
				List<NewListItemDataClass.NewListInfo> list = null;
				if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
					list = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("threeindexname", columnName).query();
				} else {
					list = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnName).query();
				}
				
				mCachedNews.clear();
				mCachedBanners.clear();
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						// Rows with a listViewType and isDataType "banner" go to the carousel
						// buffer, and all others to the news buffer.
						if (!TextUtils.isEmpty(list.get(i).getListViewType()) && list.get(i).getIsDataType().equals("banner")) {
							mCachedBanners.add(list.get(i));
						} else {
							mCachedNews.add(list.get(i));
						}
					}
					queryCurrentId = list.get(list.size() - 1).getIndex();
				}
				// Cached banners take the place of server carousels, so carousel templates rebuild
				// their slides from the cache.
				dealNewsListData(mCachedNews, mCachedBanners, isAdd, templetCode, isCarousel, columnName);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {
        }


		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null && nlidc.data.news != null) {
				if (nlidc.data.carousels.size() > 0) {
					dealNewsBanner(nlidc.data.carousels, isAdd, columnsInfo.name);
					writeDatabase("banner", "", nlidc.data.carousels, columnsInfo, columnName, templetCode, "", !isAdd);
				}
				if (nlidc.data.news.size() > 0) {
					dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, templetCode, isCarousel, columnName);
					writeDatabase("newslist", "", nlidc.data.news, columnsInfo, columnName, templetCode, "", !isAdd);
				} else {
					// An empty page on load-more shows a toast and keeps the list. An empty first
					// page clears the list of the current template and redraws it.
					if (isAdd) {
						showToast("没有更多数据");
					} else if (nlidc.data.news.size() == 0) {
						if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF")) {
							mListArticleListInfo.clear();
							mListVideo.clear();
							mListDefaultImg.clear();
							mAdapterVideo.notifyDataSetChanged();
						} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF")) {
							mListArticleListInfoleft.clear();
							mListArticleListInforight.clear();
							mNewsListAdapterTwoItem.notifyDataSetChanged();
						} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
							if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							} else {
								mListArticleListInfo.clear();
								mListVideo.clear();
								mListDefaultImg.clear();
								mAdapterVideo.notifyDataSetChanged();
							}
						} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
							if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")) {
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							} else {
								mListArticleListInfo.clear();
								mListVideo.clear();
								mListDefaultImg.clear();
								mAdapterVideo.notifyDataSetChanged();
							}
						} else {
							// Fallback pages with child tabs keep their list. Without tabs, the
							// plain list is cleared.
							if (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0) {
							} else {
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							}
						}
					}
				}
				
			}
            
            // A reply with an empty carousel list resets the slides to a single placeholder and
            // drops the stored entries, so old banners cannot be clicked.
            if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() == 0 && mAdView != null) {
            	infos.clear();
            	infostitle.clear();
            	infosAdver.clear();
				infos.add("");
				infostitle.add("");
				mListBannerListInfo.clear();
				mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
				mAdView.setAdverIsShow(infosAdver);
			} 
            
            // Carousels of a reply without news; those of a reply with news were cached above.
            if (nlidc.data != null && nlidc.data.news == null) {
            	writeDatabase("banner", "", nlidc.data.carousels, columnsInfo, columnName, templetCode, "", !isAdd);
            }
		}

	}
	
	/**
	 * Ends both pull indicators and hides the footer. The try logs a call made before the list
	 * view exists instead of throwing.
	 */
	private void stopLoadAndRefresh() {
		try {
			xlvinformationitem.stopLoadMore();
			xlvinformationitem.stopRefresh();
			xlvinformationitem.mFooterView.hide();//隐藏尾部
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRefresh() {
		if (!BaseActivity.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
			stopLoadAndRefresh();
			return;
		}
		BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
		isRefresh = true;
		// Tab mode is entered for NEWS_CHILD_NOTOP_PLF with a valid tab index, or whenever cached
		// child columns exist. The adapter is then chosen from the tab at videoThreeIndex.
		if ((getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) || (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0)) {
			if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType = "NEWS_NOMAR";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
				// Playback stops before the video adapter is put back, so no stale row keeps
				// playing.
				pauseVideo();
				MediaHelp.release();
				mBaseAdapter = mAdapterVideo;
				xlvinformationitem.setAdapter(mAdapterVideo);
				mColumnsVideoThressType = "NEWS_VIDEO_PLF";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
				mBaseAdapter = mNewsListAdapterTwoItem;
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
				mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
				mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id ,"NEWS_NORMAL_NOTOP_PLF");
				mBaseAdapter = mNewsListAdapter;
				xlvinformationitem.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
			} else {
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType = "NEWS_NOMAR";
			}
			// First page of the selected tab, keyed by the tab's name and filed under
			// mColumnsVideoThressType.
			getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, mColumnsVideoThressType);
		} else if (getType().equals("FORUM_PLF")) {
			// Without a session the forum page fetches one first, and mSessionCallback then loads
			// the list.
			if (TextUtils.isEmpty(sessionId)) {
				BaseTools.getInstance().getSessionRequestNet(mContext, mSessionCallback);
			} else {
				getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
			}
		} else if (getType().equals("NEWS_VIDEO_PLF")) {
			// Drops the playing row before the list is replaced.
			pauseVideo();
			getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
		} else if (getType().equals("NEWS_CHILD_PLF")) {
			// NEWS_CHILD_PLF reloads the tab at videoMoreThreeIndex when it is in range.
			if ((mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)) {
				if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
					mColumnsMoreThressType = "NEWS_NOMAR";
				} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
					pauseVideo();
					MediaHelp.release();
					mBaseAdapter = mAdapterVideo;
					xlvinformationitem.setAdapter(mAdapterVideo);
					mColumnsMoreThressType = "NEWS_VIDEO_PLF";
				} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
					mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
					mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
					mBaseAdapter = mNewsListAdapterTwoItem;
					xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
				}
				if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
					getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
				} else {
					stopLoadAndRefresh();
				}
			} else if (mListColumnsAllThress.size() > 0) {
				getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
			} else {
				stopLoadAndRefresh();
			}
		} else if (getType().equals("JJ_DUOMEITI")) {
			// The media page reloads only its carousel.
			getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);
		} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {
			getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
		} else {
			getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
		}
	}
	
	@Override
	public void onLoadMore() {
		if (!BaseActivity.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
			stopLoadAndRefresh();
			return;
		}
		BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
		isRefresh = false;
		if (getType().equals("NEWS_CHILD_NOTOP_PLF") || (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0)) {
			if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {
				// Two-column tabs pass even with an empty single list, since their items live in
				// the left and right lists.
				if (mListArticleListInfo != null && mListArticleListInfo.size() > 0 || "NEWS_TWO_LINE_PLF".equals(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
					if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_VIDEO_PLF");
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
						if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
							if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
								// Items are dealt alternately, so the newest item is last in the
								// longer column, or in the right column on a tie. Example: 5 items
								// give left 0, 2, 4 and right 1, 3, so item 4 on the left is the
								// cursor. With 4 items the tie picks item 3 on the right.
								if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
								} else {
									getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
								}
							} else if (mListArticleListInfoleft.size() > 0) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
							}
						}
					} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NORMAL_NOTOP_PLF");
					} else {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
					}
				} else {
					stopLoadAndRefresh();
				}
			} else {
				stopLoadAndRefresh();
			}
		} else if (getType().equals("FORUM_PLF")) {
			// Forum paging uses the last shoot's id. An empty list asks for page one.
			if (mListReadilyShootData.size() > 0) {
				getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(mListReadilyShootData.size() - 1).id, columnsInfo, null);
			} else {
				getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
			}
		} else if (getType().equals("NEWS_CHILD_PLF")) {
			// NEWS_CHILD_PLF continues the tab at videoMoreThreeIndex when the tab checks pass,
			// and otherwise the tab at selectorActivity.
			if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
				if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
					mColumnsMoreThressType = "NEWS_NOMAR";
				} else {
					pauseVideo();
					mColumnsMoreThressType = "NEWS_VIDEO_PLF";
				}
				if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
					if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
						if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
							if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
							} else {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
							} 
						} else if (mListArticleListInfoleft.size() > 0) {
							getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
						}
					}
				} else {
					if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
					} else {
						stopLoadAndRefresh();
					}
				}
			} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
				if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
					getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
				} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
					// With nothing loaded, the tab is still asked for an appended page with empty
					// cursors.
					getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
				} else {
					stopLoadAndRefresh();
				}
			} else {
				stopLoadAndRefresh();
			}
		} else if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
			getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
		} else if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
			if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
				getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo, mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
			} else {
				if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
				} else {
					stopLoadAndRefresh();
				}
			}
		} else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
			getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInforight.get(mListArticleListInforight.size() - 1).id, mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo, mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
		} else {
			stopLoadAndRefresh();
		}
	}
	
	/**
	 * Merges one page into the lists of its template. Items first go through
	 * DataTools.filterOnSupportNews. A first page (isAdd false) clears the target lists before the
	 * merge. Carousel templates also rebuild their slides from the given carousels.
	 */
	private void dealNewsListData(List<NewListItemDataClass.NewListInfo> news, List<NewListItemDataClass.NewListInfo> carousels, boolean isAdd, String templetCode, String isCarousel, String columnName) {
		List<NewListItemDataClass.NewListInfo> listData = DataTools.filterOnSupportNews(news, columnsInfo.name, columnsInfo.templetCode);
		
		boolean isLeft = false;
		if (!isAdd) {
			if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF")) {
				mListArticleListInfoleft.clear();
				mListArticleListInforight.clear();
			} else {
				mListVideo.clear();
				mListDefaultImg.clear();
				mListArticleListInfo.clear();
			}
		}
		// Slides are rebuilt only for carousel templates whose request asked for carousels and got
		// some.
		if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && carousels != null && carousels.size() > 0) {
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(carousels);
			for (int i = 0; i < carousels.size(); i++) {
				try {
					// Only the first of comma-separated images becomes the slide, so "a.jpg,b.jpg"
					// shows "a.jpg".
					if (-1 != carousels.get(i).images.indexOf(",")) {
						infos.add(carousels.get(i).images.split(",")[0]);
					} else {
						infos.add(carousels.get(i).images);
					}
					// Each slide gets an ad flag, "1" or "0", from Configs.isAdver, at the same
					// index as its image.
					boolean isAdver = Configs.isAdver(carousels.get(i));
					if (isAdver) {
						infosAdver.add("1");
					} else {
						infosAdver.add("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				infostitle.add(carousels.get(i).title);
				mAdView.setAdverIsShow(infosAdver);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		} else if (!TextUtils.isEmpty(templetCode) && !TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && (carousels == null || carousels.size() == 0)) {
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			infos.add("");
			infostitle.add("");
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(carousels);
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
		// Video lists grow the item, VideoBean and image lists together, so index i refers to the
		// same item in all three.
		if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF") && listData != null && listData.size() > 0) {
			mListArticleListInfo.addAll(listData);
			if (listData != null && listData.size() > 0) {
				for (int i = 0; i < listData.size(); i++) {
					mListVideo.add(new VideoBean(listData.get(i).contentUrl));
					mListDefaultImg.add(listData.get(i).images);
				}
			}
			mAdapterVideo.notifyDataSetChanged();
		} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_TWO_LINE_PLF") && listData != null && listData.size() > 0) {
			// When the left column is longer, the first new item goes right. Example: left 3,
			// right 2, three new items give left 4, right 4.
			if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
				isLeft = true;
			} 
			// 左列较长时第一条放到右列
			for (int i = 0; i < listData.size(); i++) {
				if (isLeft) {
					if (i % 2 == 1) {
						mListArticleListInfoleft.add(listData.get(i));
					} else {
						mListArticleListInforight.add(listData.get(i));
					}
				} else {
					if (i % 2 == 0) {
						mListArticleListInfoleft.add(listData.get(i));
					} else {
						mListArticleListInforight.add(listData.get(i));
					}
				}
			}
			mNewsListAdapterTwoItem.notifyDataSetChanged();
		} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
			if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
				mListArticleListInfo.addAll(listData);
				mNewsListAdapter.notifyDataSetChanged();
			} else {
				mListArticleListInfo.addAll(listData);
				if (listData != null && listData.size() > 0) {
					for (int i = 0; i < listData.size(); i++) {
						mListVideo.add(new VideoBean(listData.get(i).contentUrl));
						mListDefaultImg.add(listData.get(i).images);
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
			if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")) {
				mListArticleListInfo.addAll(listData);
				mNewsListAdapter.notifyDataSetChanged();
			} else {
				mListArticleListInfo.addAll(listData);
				if (listData != null && listData.size() > 0) {
					for (int i = 0; i < listData.size(); i++) {
						mListVideo.add(new VideoBean(listData.get(i).contentUrl));
						mListDefaultImg.add(listData.get(i).images);
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		} else if (listData != null && listData.size() > 0) {
			mListArticleListInfo.addAll(listData);
			mNewsListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sends the same request as getNewsList, but the reply only feeds the carousel.
	 */
	private void getNewsBannerList(String appId, String sessionId, String token, String isCarousel, String columnId, String businessValue, String unionValue, int pageNum, boolean isAdd, boolean isRefreshing, String lastId, String lastSortNo, String lastOnlineTime, GetColumnRequestDataClass.ColumnsInfo info) {
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
		params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsBannerList(isAdd, info));
	}

	/**
	 * Holds its own column, which hides the fragment field inside this class, so replies are
	 * cached under the column they were requested for.
	 */
	private class CallBackNewsBannerList extends MainCallBack {
		private boolean isAdd;
		private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

        public CallBackNewsBannerList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
        }

        @Override
		public void onStarted() {
        }

		@Override
		public void onWaiting() {
        }

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onFinished() {
			// Re-enables the pull-to-refresh that onRefresh turned off. This page has no load-more.
			xlvinformationitem.setPullRefreshEnable(true);
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh = false;
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				if (!isAdd) {
					mListBannerListInfo.clear();
				}
				mCachedBanners.clear();
				List<NewListItemDataClass.NewListInfo> list = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().where().eq("indexname", columnsInfo.name).query();
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (!TextUtils.isEmpty(list.get(i).getListViewType()) && list.get(i).getIsDataType().equals("banner")) {
							mCachedBanners.add(list.get(i));
						}
					}
				}
				dealNewsBanner(mCachedBanners, isAdd, columnsInfo.name);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {
        }

		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass nlidc = new NewListItemDataClass();
			nlidc.getDataClassFromStr(result);
			if (nlidc.data != null) {
				dealNewsBanner(nlidc.data.carousels, isAdd, columnsInfo.name);
				
				writeDatabase("banner", "", nlidc.data.carousels, columnsInfo, columnsInfo.name, columnsInfo.templetCode, "", !isAdd);
			}
		}

	}
	
	/**
	 * Shows the given entries as slides, or a single placeholder when the list is null or empty.
	 * It does nothing when the page has no carousel view.
	 */
	private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> list, boolean isAdd, String columnName) {
		if (mAdView == null) {
			return;
		}
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && list != null && list.size() > 0) {
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(list);
			for (int i = 0; i < list.size(); i++) {
				// Only the first of comma-separated images becomes the slide.
				if (-1 != list.get(i).images.indexOf(",")) {
					infos.add(list.get(i).images.split(",")[0]);
				} else {
					infos.add(list.get(i).images);
				}
				boolean isAdver = Configs.isAdver(list.get(i));
				if (isAdver) {
					infosAdver.add("1");
				} else {
					infosAdver.add("0");
				}
				infostitle.add(list.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
			mAdView.setAdverIsShow(infosAdver);
		} else {
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			mListBannerListInfo.clear();
			// This placeholder is a single space, while other resets use "".
			infos.add(" ");
			infostitle.add(" ");
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
	}

	/**
	 * Posts a shoot-list request. It sends the fragment's sessionId field and version "1", with
	 * the type and the last id as the paging cursor.
	 */
	private void getShootInfoList(boolean isAdd, String appId, String token, String shootInfoId, String type, String lastId, GetColumnRequestDataClass.ColumnsInfo columnsInfo, TextView mClickShoot) {
		RequestParams params = new RequestParams(Net.URL + "shootInfo.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", this.sessionId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("shootInfoId", shootInfoId);
		params.addBodyParameter("type", type);
		params.addBodyParameter("lastId", lastId);
		params = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params, new CallBackShootInfoList(isAdd, columnsInfo, type, mClickShoot));
	}

	/**
	 * Carries the append flag, column, type and button of its own request.
	 */
	private class CallBackShootInfoList extends MainCallBack {
		private boolean isAdd;
		private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
		private String type;
		private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo, String type, TextView mClickShoot) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
		public void onStarted() {
			if (mClickShoot != null) {
				mClickShoot.setClickable(false);
			}
			xlvinformationitem.removeHeaderView(viewNoMyShootView);
			if (mListReadilyShootData != null && mListReadilyShootData.size() == 0) {
				showProgressDialog();
			}
        }

		@Override
		public void onWaiting() {
        }

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onFinished() {
			if (mClickShoot != null) {
				mClickShoot.setClickable(true);
			}
			
			xlvinformationitem.removeHeaderView(viewNoMyShootView);
			
			if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
				xlvinformationitem.removeHeaderView(viewNoMyShootView);
			} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
				xlvinformationitem.addHeaderView(viewNoMyShootView);
			} else {
				xlvinformationitem.removeHeaderView(viewNoMyShootView);
			}
			
			BaseTools.getInstance().openPullLoadAndRefresh(xlvinformationitem);
			stopLoadAndRefresh();
			dismissProgressDialog();
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				if (!isAdd) {
					mListReadilyShootData.clear();
					queryCurrentId = 0;
				}
				List<NewListItemDataClass.NewListInfo> list = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsInfo.name).and().eq("type", type).query();
				ArrayList<NewListItemDataClass.NewListInfo> dataList = new ArrayList<>();
				if (list != null && list.size() > 0) {
					dataList.addAll(list);
					if (dataList.size() > 0) {
						queryCurrentId = dataList.get(dataList.size() -1).getIndex();
					}
					dealShootInfoData(dataList, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {
        }

		@Override
		public void onMySuccess(String result) {
			xlvinformationitem.removeHeaderView(viewNoMyShootView);
			NewListItemDataClass nlidc = new NewListItemDataClass();
			nlidc.getDataClassFromStr(result);
			if (nlidc.data != null) {
				if (nlidc.data.dataList != null && nlidc.data.dataList.size() > 0) {
					dealShootInfoData(nlidc.data.dataList, isAdd, columnsInfo.name, type, nlidc.msg);
					writeDatabase("", columnsInfo.templetCode, nlidc.data.dataList, columnsInfo, columnsInfo.name, columnsInfo.templetCode, type, !isAdd);
				} else if (isAdd) {
					showToast("没有更多数据");
				}
			}
		}

	}

	/**
	 * A first page scrolls to the top and replaces the rows, while load-more appends. Each row's
	 * id is also copied into informationId, which writeDatabase stores.
	 */
	private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> list, boolean isAdd, String columnName, String type, String msg) {
		if (list != null && list.size() > 0) {
			if (!isAdd) {
				xlvinformationitem.setSelection(0);
				mListReadilyShootData.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				list.get(i).informationId = list.get(i).id;
			}
			mListReadilyShootData.addAll(list);
			mReadilyShootAdapter.notifyDataSetChanged();
		} else {
			// With no rows, a first page empties the list, type "2" shows the empty header, and a
			// non-empty message is shown as a toast.
			if (!isAdd) {
				mListReadilyShootData.clear();
				mReadilyShootAdapter.notifyDataSetChanged();
			}
			
			if (!TextUtils.isEmpty(type) && type.equals("2") && mListReadilyShootData.size() == 0) {
				xlvinformationitem.addHeaderView(viewNoMyShootView);
			}
			if (!TextUtils.isEmpty(msg)) {
				showToast(msg);
			}
		}
	}
	
	/**
	 * Caches a non-empty page, and a null or empty list leaves the cache as it was. With isClear,
	 * the rows of the same kind for this name are deleted first. Then one row is inserted per
	 * item.
	 */
	private void writeDatabase(String dataType, String type, List<NewListItemDataClass.NewListInfo> list, GetColumnRequestDataClass.ColumnsInfo columnsInfo, String indexname, String templetcode, String shootType, boolean isClear) {
		if (list != null && list.size() > 0) {
			try {
				Dao<NewListItemDataClass.NewListInfo, String> globalDao = DatabaseHelper.getHelper(getActivity()).getDao(NewListItemDataClass.NewListInfo.class);
				if (isClear) {
					DeleteBuilder<NewListItemDataClass.NewListInfo, String> deleteBuilder = globalDao.deleteBuilder();
					// The delete matches on the name field the rows below are stored under and
					// "isDataType" ("banner", "newslist", or "" for shoot lists). A refresh of one
					// kind therefore leaves the other kinds cached for the same column.
					if (!TextUtils.isEmpty(templetcode) && templetcode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(templetcode) && templetcode.equals("NEWS_CHILD_PLF")) {
						// SelectArg binds the name as a query argument rather than writing it into
						// the SQL text.
						deleteBuilder.where().eq("threeindexname", new SelectArg(indexname)).and().eq("isDataType", dataType);
					} else {
						deleteBuilder.where().eq("indexname", new SelectArg(indexname)).and().eq("isDataType", dataType);
					}
					deleteBuilder.delete();
				}
				// A single entity bound to the DAO is reused. Each pass overwrites its fields, and
				// create() inserts them as a new row.
				NewListItemDataClass.NewListInfo ndc = new NewListItemDataClass.NewListInfo();
				ndc.setDao(globalDao);
				for (int i = 0; i < list.size(); i++) {
				}
				for (int i = 0; i < list.size(); i++) {
					ndc.setId(list.get(i).id);
					// Sub-column templates are stored under threeindexname, and all others under
					// indexname, both with the requested column's name. The fallback queries in
					// CallBackNewsList.onError rely on this split.
					if (!TextUtils.isEmpty(templetcode) && templetcode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(templetcode) && templetcode.equals("NEWS_CHILD_PLF")) {
						ndc.setThreeindexname(indexname);
					} else {
						ndc.setIndexname(indexname);
					}
					ndc.setSortNo(list.get(i).sortNo);
					ndc.setTitlename(list.get(i).titlename);
					ndc.setListViewType(list.get(i).listViewType);
					ndc.setTitle(list.get(i).title);
					ndc.setInfoSource(list.get(i).infoSource);
					ndc.setOnlineDate(list.get(i).onlineDate);
					ndc.setOnlineTime(list.get(i).onlineTime);
					ndc.setReplyCount(list.get(i).replyCount);
					ndc.setViewCount(list.get(i).viewCount);
					// For forum rows the requested shoot type is stored. Other rows keep the
					// item's own type.
					if (!TextUtils.isEmpty(type) && type.equals("FORUM_PLF")) {
						ndc.setType(shootType);
					} else {
						ndc.setType(list.get(i).type);
					}
					ndc.setInfoLabel(list.get(i).infoLabel);
					ndc.setImages(list.get(i).images);
					ndc.setMultipleImgCount(list.get(i).multipleImgCount);
					ndc.setInformationId(list.get(i).informationId);
					ndc.setContentUrl(list.get(i).contentUrl);
					// The data type tag is what the delete above and the banner split in the error
					// callbacks match on.
					ndc.setIsDataType(dataType);
					ndc.setDetailViewType(list.get(i).detailViewType);
					ndc.setSourceType(list.get(i).sourceType);
					ndc.setContent(list.get(i).content);
					ndc.setUserId(list.get(i).userId);
					ndc.setPriseCount(list.get(i).priseCount);
					ndc.setShootType(list.get(i).shootType);
					ndc.setCreateTime(list.get(i).createTime);
					ndc.setPlace(list.get(i).place);
					ndc.setUserImg(list.get(i).userImg);
					ndc.setNickname(list.get(i).nickname);
					ndc.setDescs(list.get(i).descs);
					ndc.setIsPraised(list.get(i).isPraised);
					ndc.setStatus(list.get(i).status);
					// A SQLException ends the loop and is logged, and rows inserted before it stay
					// in the cache.
					ndc.create();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 在内置浏览器中打开链接
	 * @param url
	 */
	private void jumpWebview(String url) {
		// Opens the URL in the in-app X5 web view with its top bar shown.
		WebViewIntentParam wv = new WebViewIntentParam();
		wv.setHideTop(false);
		IntentManager.intentToX5WebView(mContext,wv,IntentManager.setInfoUrl(url));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llNetworkpolitics:
			// Switches the main screen's bottom menu to item 2 through its static instance.
			MainActicityBottomMenu.instance.setChioceItem(2);
			break;
		case R.id.llRegister:
			jumpWebview("http://static.living-platform.example/tl/yuyue/");
			break;
		case R.id.llIllegalquery:
			// 违章查询
			jumpWebview("http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID");
			break;
		case R.id.llMobilephonecalls:
			jumpWebview("http://h5.living-platform.example/life/toLife.html?appId=YOUR_APP_ID&type=4");
			break;
		case R.id.f1_1:
			// 电子报
			jumpWebview("http://www.cnepaper.com/ncrb"); 
			break;
		case R.id.f1_2:
			// 电子报
			jumpWebview("http://www.cnepaper.com/ncrb/h5");
			break;
		case R.id.f1_3:
			// 微博
			jumpWebview("http://weibo.com/ncqgov");
			break;
		case R.id.f1_4:
			//微博
			jumpWebview("http://weibo.com/cqncrb");
			break; 
		case R.id.f1_5:
			//网站
			jumpWebview("http://wap.news-portal.example");
			break;
		case R.id.f1_6:
			jumpWebview("http://www.news-portal.example/index.php?m=content&c=index&a=lists&catid=114");
			break;
		case R.id.ivwrite_shoot:
			// Without a token the login screen opens with request 1003, and onActivityResult then
			// opens the release screen.
			if (TextUtils.isEmpty(token)) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			} else {
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			}
			break;
		case R.id.llclick_send_my_shoot:
			if (TextUtils.isEmpty(token)) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			} else {
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			}
			break;

		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (data != null) {
			MediaHelp.getInstance().seekTo(data.getIntExtra("position", 0));
		}

		switch (requestCode) {
		case RELEASECODE:
			// If the user row is missing, the getters throw inside the try, and the old values are
			// kept.
			user = new UserDao(getActivity()).queryForId(1);
			try {
				sessionId = user.getSessionId() == null ? "" : user.getSessionId();
				token = user.getToken() == null ? "" : user.getToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
			getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
			break;
		case 1003:
			startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			break;
		}
	}
	
	/**
	 * Opens the carousel entry at the clicked position. Entries whose detailViewType is "3" open
	 * the native topic screen with their ids and the serialized entry, and others open the X5 web
	 * view with their title and column id.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		
		@Override
		public void onImageClick(String imageUrl, int position, View imageView) {
            if (mListBannerListInfo == null || mListBannerListInfo.size() <= 0) {
                return;
            }
            //专题是原生的模板 模板类型为3
			if (mListBannerListInfo != null && mListBannerListInfo.size() > position && mListBannerListInfo.get(position) != null && !TextUtils.isEmpty(mListBannerListInfo.get(position).detailViewType) && mListBannerListInfo.get(position).detailViewType.equals("3")) {
				Intent new_detail_zhuanti_itent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
				new_detail_zhuanti_itent.putExtra("informationId", mListBannerListInfo.get(position).informationId);
				new_detail_zhuanti_itent.putExtra("columnsId", mListBannerListInfo.get(position).id);
				Bundle bundle = new Bundle();
				bundle.putSerializable("newscontent", mListBannerListInfo.get(position));
				new_detail_zhuanti_itent.putExtras(bundle);
				mContext.startActivity(new_detail_zhuanti_itent);
			}else {
                WebViewIntentParam wv = new WebViewIntentParam();
                wv.setHideTop(false);
                wv.setHideBottom(false);
                wv.setBackMenu(true);
                wv.setTitleTop(mListBannerListInfo.get(position).getTitle());
                wv.setColumnsId(mListBannerListInfo.get(position).id);
                IntentManager.intentToX5WebView(mContext, wv, mListBannerListInfo.get(position));
            }
		}
		
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			SettingClass sc;
			try {
				sc = new SettingDao(context).queryForId(1);
				if (sc != null && sc.isNoPic == 0) {
					ImageLoader.getInstance().displayImage(imageURL, imageView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	
	private LinearLayout llIndexPlx;
	
	/**
	 * Clears the playing row and flag, redraws, and frees the player. It does nothing before the
	 * video adapter exists.
	 */
	private void pauseVideo() {
		if (mAdapterVideo != null) {
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
	}
	
	/**
	 * Created once and reused. A construction error is logged and null is returned. Paths that
	 * install an adapter for NEWS_NORMAL_NOTOP_PLF replace the field, and later calls return that
	 * adapter.
	 */
	private NewsListAdapter getNewsListAdapter() {
		if (mNewsListAdapter == null) {
			try {
				mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id ,columnsInfo.templetCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mNewsListAdapter;
	}
	
	private ReadilyShootAdapter getReadilyShootAdapter() {
		// Builds a new adapter on each call, bound to the shoot list and this fragment.
		return mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(), mListReadilyShootData, mNewListFragement);
	}
	
	/**
	 * Created once, sharing the item, video and image lists and the home layout.
	 */
	private VideoAdapter getAdapterVideo() {
		if (mAdapterVideo == null) {
			mAdapterVideo = new VideoAdapter(getActivity(), mListVideo, mListDefaultImg, mListArticleListInfo, llhomeview);
		}
		return mAdapterVideo;
	}
	
	private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
		if (mNewsListAdapterTwoItem == null) {
			// Created once over the left and right lists.
			mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(), mListArticleListInfoleft, mListArticleListInforight, columnsInfo.name, columnsInfo.id);
		}
		return mNewsListAdapterTwoItem;
	}
	
	private BaseTools.GetSessionRequestNetInterFace mSessionCallback;
	
	private AudioManager.OnAudioFocusChangeListener listener;
	
	//手机分辨率 宽度
	private int screenWidth;

	/**
	 * Finds the web view inside the given view on the first call and configures it once: zoom
	 * without on-screen controls, DOM storage, a 9 MiB app cache (1024 * 1024 * 9 bytes), file
	 * access, JavaScript and the app's user agent. Later calls return the same view.
	 */
	private WebView getWebview(View view, int webviewId) {
		if (nomal_link_web == null) {
			nomal_link_web = (WebView) view.findViewById(webviewId);
			settings = nomal_link_web.getSettings();
			nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			listener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					
				}
			};
			settings.setSupportZoom(true);
			//support zoom
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setDomStorageEnabled(true);
			// 1024 * 1024 * 9 = 9,437,184 bytes.
			settings.setAppCacheMaxSize(1024 * 1024 * 9);
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			settings.setJavaScriptEnabled(true);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				nomal_link_web.getSettings().setMixedContentMode(0); //兼容https和http
			}
			WebViewUtils.setUserAgentString(nomal_link_web, getActivity().getApplicationContext());
			nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			nomal_link_web.getSettings().setUseWideViewPort(true);
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			nomal_link_web.setWebViewClient(new WebViewClient(){
                //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon) {
					// Network images are blocked while a page loads, and a progress dialog shows
					// until onPageFinished.
					settings.setBlockNetworkImage(true); // 阻止加载网络图片
//					界面显示加载Dialog
					super.onPageStarted(view, url, favicon);
					showProgressDialog();
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					//界面不显示加载Dialog
					super.onPageFinished(view, url);
					dismissProgressDialog();
					// A tel: URL that finishes loading is handed to the system with ACTION_VIEW.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
				}
				

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
					super.shouldOverrideUrlLoading(view, url);
					// A tel: link is handed to the system and consumed. Other links load in this
					// same web view.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					} else {
					view.loadUrl(url);
					return false;
					}
				}
			});
		}
		return nomal_link_web;
	}
	
	/**
	 * 触摸webview时禁止listview拦截滑动
	 */
	private void noSlidingListView(final XListView listView, WebView webView) {
		webView.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
			// While a finger is on the web view, the list is told not to intercept, so the page
			// can scroll. Lifting the finger releases the list. Returning false leaves the touch
			// to the web view.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				listView.requestDisallowInterceptTouchEvent(false);
			} else {
				listView.requestDisallowInterceptTouchEvent(true); 
			 
			} 
			return false; 
		} 
		}); 
	}

	private void getImageFromNet(ImageView imageView, String url) {
		// An empty URL hides the image view instead of loading it.
		if (!TextUtils.isEmpty(url)) {
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, imageView);
			
		} else {
			imageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the tab header from the child columns stored under parentIdCode, adds it to the list,
	 * and loads the first tab. A tab click hides the web page, stops video, moves the selection,
	 * swaps in the tab's adapter and loads its first page. NOMAL_LINK tabs show their URL in the
	 * header web view instead of a list.
	 */
	private void addThreeView(String parentIdCode) {
		mListThreeImageView = new ArrayList<ImageView>();
		try {
			mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentIdCode).query();

			mListViewVideoLine = new ArrayList<View>();
			viewVideoHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);                // 轮播图
			viewItemVideoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);  // 子栏目
			hs_activity_itemVideo = (HorizontalScrollView) viewVideoHead.findViewById(R.id.hs_activity_item);
			viewheaddivisionVideo = viewVideoHead.findViewById(R.id.viewheaddivision);
			ll_activity_itemVideo = (LinearLayout) viewItemVideoLayout.findViewById(R.id.ll_activity_item);
			ll_item_viewVideo = (LinearLayout) viewVideoHead.findViewById(R.id.ll_item_view);
			ll_item_viewVideo.setVisibility(View.GONE);
			hs_activity_itemVideo.setVisibility(View.VISIBLE);
			viewheaddivisionVideo.setVisibility(View.VISIBLE);

			// The outer pager stops swiping while the tab strip is touched and resumes when the
			// finger lifts.
			hs_activity_itemVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        myViewPagerScrollble.setScanScroll(true);
                    }
                    return false;
                }
            });

			if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
				for (int i = 0; i < mListColumnsVideoThress.size(); i++) {
					final View avtivity_itemVideo = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
					TextView tvVideo = (TextView) avtivity_itemVideo.findViewById(R.id.tvactivity);
					ImageView ivVideo = (ImageView) avtivity_itemVideo.findViewById(R.id.ivThreePiC);
					mListThreeImageView.add(ivVideo);
					final View threeViewIndexLine = avtivity_itemVideo.findViewById(R.id.viewindexlinevideo);
					tvVideo.setText(mListColumnsVideoThress.get(i).name);
					mListViewVideoLine.add(threeViewIndexLine);
					// The first tab starts selected, with the "3.png" image and a visible
					// underline. Other tabs get "30.png".
					if (i == 0) {
						getImageFromNet(ivVideo, mListColumnsVideoThress.get(i).imageUrl + "3.png");
						if (avtivity_itemVideo != null && threeViewIndexLine != null) {
							avtivity_itemVideo.setSelected(true);
							threeViewIndexLine.setVisibility(View.VISIBLE);
						}
					} else {
						getImageFromNet(ivVideo, mListColumnsVideoThress.get(i).imageUrl + "30.png");
					}
					
					avtivity_itemVideo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A web page shown by a link tab is hidden before another tab loads.
                            if (nomal_link_web != null && nomal_link_web.isShown()) {
                                nomal_link_web.setVisibility(View.GONE);
                            }
                            pauseVideo();
                            if (ll_activity_itemVideo != null && ll_activity_itemVideo.getChildCount() > 0) {
                                // Requires at least as many columns as tabs, so get(j) stays in
                                // range.
                                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() >= ll_activity_itemVideo.getChildCount()) {
                                    String columnType = "";
                                    for (int j = 0; j < ll_activity_itemVideo.getChildCount(); j++) {
                                        if (ll_activity_itemVideo.getChildAt(j).equals(avtivity_itemVideo)) {
                                            // The selected tab switches to its "3.png" image.
                                            if (mListThreeImageView != null && mListThreeImageView.size() > j) {
                                                getImageFromNet(mListThreeImageView.get(j), mListColumnsVideoThress.get(j).imageUrl + "3.png");
                                            }
                                            mListViewVideoLine.get(j).setVisibility(View.VISIBLE);
                                            ll_activity_itemVideo.getChildAt(j).setSelected(true);
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && mListColumnsVideoThress.get(j).templetCode.equals("NEWS_NOMAR")) {
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                columnType = "NEWS_NOMAR";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && mListColumnsVideoThress.get(j).templetCode.equals("NEWS_VIDEO_PLF")) {
                                                if (mAdapterVideo == null) {
                                                    mAdapterVideo = getAdapterVideo();
                                                }
                                                mBaseAdapter = mAdapterVideo;
                                                xlvinformationitem.setAdapter(mAdapterVideo);
                                                mListArticleListInfo.clear();
                                                mListVideo.clear();
                                                mListDefaultImg.clear();
                                                mAdapterVideo.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                                                columnType = "NEWS_VIDEO_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && mListColumnsVideoThress.get(j).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                mBaseAdapter = mNewsListAdapterTwoItem;
                                                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                mListArticleListInfoleft.clear();
                                                mListArticleListInforight.clear();
                                                mNewsListAdapterTwoItem.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                                                columnType = "NEWS_TWO_LINE_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && mListColumnsVideoThress.get(j).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id ,"NEWS_NORMAL_NOTOP_PLF");
                                                mBaseAdapter = mNewsListAdapter;
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                // The list is tagged "NEWS_NOMAR" so
                                                // dealNewsListData treats it as a plain list, while
                                                // the request carries "NEWS_NORMAL_NOTOP_PLF".
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                columnType = "NEWS_NORMAL_NOTOP_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && mListColumnsVideoThress.get(j).templetCode.equals("NOMAL_LINK")) {
                                                // A link tab turns off the outer pager's swiping and
                                                // the pull gestures, shows the tab's URL in the
                                                // header web view, and removes the list adapter.
                                                F1_firstf.instance.mViewPager.setScanScroll(false);
                                                nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                                                nomal_link_web.setVisibility(View.VISIBLE);
                                                xlvinformationitem.setPullLoadEnable(false);
                                                xlvinformationitem.setPullRefreshEnable(false);
                                                noSlidingListView(xlvinformationitem, nomal_link_web);
                                                nomal_link_web.loadUrl(mListColumnsVideoThress.get(j).getColumnsUrl());
                                                xlvinformationitem.setAdapter(null);
                                            } else {
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                columnType = "NEWS_NOMAR";
                                            }

                                            // Every tab except a link tab clears the list and
                                            // requests its first page.
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(j).templetCode) && !mListColumnsVideoThress.get(j).templetCode.equals("NOMAL_LINK")) {
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(j).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(j).name, columnType);
                                            }

                                            // Recorded so refresh, load-more and visibility
                                            // changes target this tab.
                                            videoThreeIndex = j;
                                        } else {
                                            if (mListThreeImageView != null && mListThreeImageView.size() > j) {
                                                getImageFromNet(mListThreeImageView.get(j), mListColumnsVideoThress.get(j).imageUrl + "30.png");
                                            }
                                            // INVISIBLE keeps the underline's space, so the tab
                                            // keeps its size.
                                            mListViewVideoLine.get(j).setVisibility(View.INVISIBLE);
                                            ll_activity_itemVideo.getChildAt(j).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    });
					ll_activity_itemVideo.addView(avtivity_itemVideo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			hs_activity_itemVideo.removeAllViews();
			hs_activity_itemVideo.addView(ll_activity_itemVideo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		xlvinformationitem.setOnKeyListener(backlistener);
		// The header is added before the adapters below are set.
		xlvinformationitem.addHeaderView(viewVideoHead);
		// The first tab's template chooses the initial adapter, or shows the web page for a link
		// tab.
		if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
			if (nomal_link_web != null && nomal_link_web.isShown()) {
				nomal_link_web.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")) {
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType = "NEWS_NOMAR";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
				mBaseAdapter = mAdapterVideo = getAdapterVideo();
				xlvinformationitem.setAdapter(mAdapterVideo);
				mColumnsVideoThressType = "NEWS_VIDEO_PLF";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
				mBaseAdapter = mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
				mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
			} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")) {
				F1_firstf.instance.mViewPager.setScanScroll(false);
				nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
				nomal_link_web.setVisibility(View.VISIBLE);
				nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
				noSlidingListView(xlvinformationitem, nomal_link_web);
				xlvinformationitem.setAdapter(null);
			} else {
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType = "NEWS_NOMAR";
			}
			// First page for tab 0, keyed by its name and filed under mColumnsVideoThressType.
			getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(0).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(0).name, mColumnsVideoThressType);
		}
		xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Uses an offset of two rows, where the page without tabs used one. Example: with
				// rows 6 to 10 visible, a playing index below 4 or above 8 stops playback.
				if (mAdapterVideo != null && (mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 2 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 2) && mAdapterVideo.getisPlaying()) {
					mAdapterVideo.setindexPostion(-1);
					mAdapterVideo.setisPlaying(false);
					mAdapterVideo.notifyDataSetChanged();
					MediaHelp.release();
				}
			}
		});
	}
	
	/**
	 * True until the page first becomes visible. setUserVisibleHint skips its reload while it is
	 * set.
	 */
	private boolean isFistIn = true;
	/**
	 * On a key press it closes the shoot adapter's report popup when one is showing and records
	 * "isVideoPopShow" as true. Volume key events other than the press also set that flag.
	 * Returning false lets the list handle the key as usual.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(null!=mReadilyShootAdapter&&null!=mReadilyShootAdapter.mPopuwindowReport){
					if(mReadilyShootAdapter.mPopuwindowReport.isShowing()){
						mReadilyShootAdapter.clostPopWin();
						SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
			}

			return false;
		}
	};

}

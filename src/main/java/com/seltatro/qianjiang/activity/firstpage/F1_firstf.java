/*
 * Builds the home news screen: a tab strip and pager whose tabs are the selected columns stored in
 * the local database, each backed by a page fragment chosen by the column's template code.
 * onCreateView does the one-time build. It reads parentCode from the first menu row, loads the
 * selected columns, fills the parallel title and key lists, and hands them to the indicator and
 * the pager adapter. A round trip through the channel editor writes the new selection and order
 * back to the database, then rebuilds the pages, reusing cached fragments where it can. The same
 * fragment also fetches weather at most once per day, starts an app update check, shows the two
 * "shoot" sub-list buttons only on a FORUM_PLF tab, and tells the host activity whether to show
 * its floating advert.
 */
package com.seltatro.qianjiang.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseFragement;
import com.seltatro.qianjiang.activity.ChannelActivity;
import com.seltatro.qianjiang.activity.NewsSearchActivity;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.adapter.NewsFragmentPagerAdapter;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.MenuDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.dataclass.WeatherDataClass;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.fragement.NewListFragement;
import com.seltatro.qianjiang.fragement.NomalLinkFragment;
import com.seltatro.qianjiang.fragement.SatinFragment;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.http.MainCallBack;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.InterceptForTimeUtil;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.UpdataAPP;
import com.seltatro.qianjiang.view.BounceScrollView;
import com.seltatro.qianjiang.view.MyViewPagerScrollble;
import com.seltatro.qianjiang.view.ViewPagerIndicator;
import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the click listener for every clickable header view, so all taps arrive in
 * the one onClick switch and are told apart by view id.
 */
public class F1_firstf extends BaseFragement implements View.OnClickListener {

    private ImageView iv_main_head, newsSearch;
    private RelativeLayout mRotatImageView, jump_to_search;
    private ViewPagerIndicator mIndicator;
    private View view = null;
    /**
     * Pages of the pager in tab order. The adapter is built over this same list object, and
     * afterwards the list is only cleared and refilled, never reassigned, so notifyDataSetChanged
     * works on the new contents.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Caches fragments under the key name + templetCode. After the channel editor reorders tabs, a
     * column that is still present gets its old fragment instance back instead of a new one.
     */
    private Map<String, Fragment> fragmentsTemp = new HashMap<>();
    public MyViewPagerScrollble mViewPager;
    private BounceScrollView mScrollView;
    private NewsFragmentPagerAdapter mAdapetr;
    private RelativeLayout rlshoot;
    private TextView tvmyshoot, tvshoot;
    private LinearLayout lltitleshoot;
    /**
     * Position of the FORUM_PLF tab on screen, or 0 when the current tab is not one. The shoot
     * buttons use it to find which NewListFragement to refresh.
     */
    private int currentLocation = 0;
    /**
     * mDatasIsShow holds tab titles in display order and mDatasFlag holds the matching name +
     * templetCode keys at the same indexes. mDatasNoSelector holds the names the channel editor
     * returned as unselected, and mDatasTemp holds a copy of the titles.
     */
    private ArrayList<String> mDatasIsShow, mDatasFlag, mDatasNoSelector, mDatasTemp;
    /**
     * Remembers which shoot list the user picked: true for the "2" list, false for the "1" list.
     * The choice is re-applied to the buttons and to isMyShoot whenever a FORUM_PLF tab is shown.
     */
    private boolean myshootsquareflag = false;
    private boolean shootsquareflag = true;
    /**
     * Column details keyed like mDatasFlag (name + templetCode). initFragment and the forum checks
     * look up a tab's template code and URL through this map.
     */
    private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfo;
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDb;
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoAdd;

    public ImageView iv_main_weather;
    public TextView tv_main_weather;
    private SharedPreferences checkSP;//存储上次请求的时间

    private static final int REQUEST_CODE_CHANNEL = 1000;
    /**
     * Parent id of the first menu row. Every column query filters on it, so it must be set before
     * any column is read from the database.
     */
    private String parentCode;

    private String currentFragmentTag;

    /**
     * Index of the tab on screen, updated in onPageSelected. Activity results are forwarded to
     * this page, and onResume uses it to decide whether the advert shows.
     */
    public int mCurrentPosition = 0;
    private boolean isFirstComeIn = true;

    /**
     * Static handle to the fragment that last built its view, assigned once inside the
     * view-creation block.
     */
    public static F1_firstf instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the cached view, the lists
        // and the fragment cache survive, and onCreateView can return the existing view instead of
        // inflating again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole build runs only when there is no cached view. A retained instance that comes
        // back after a configuration change skips straight to theming and re-parenting.
        if (view == null) {
            view = inflater.inflate(R.layout.f1, container, false);
            view.setClickable(true);
            instance = this;

            iv_main_head = (ImageView) view.findViewById(R.id.themeHomeUserIconImg);
            iv_main_head.setVisibility(View.VISIBLE);
            iv_main_head.setOnClickListener(this);
            mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);
            mScrollView = (BounceScrollView) view.findViewById(R.id.id_scrollview);
            newsSearch = (ImageView) view.findViewById(R.id.themeHomeSearchIconImg);
            rlshoot = (RelativeLayout) view.findViewById(R.id.rlshoot);
            tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
            tvshoot = (TextView) view.findViewById(R.id.tvshoot);
            newsSearch.setOnClickListener(this);
            tvmyshoot.setOnClickListener(this);
            tvshoot.setOnClickListener(this);

            jump_to_search = (RelativeLayout) view.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);

            mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
            mRotatImageView.setOnClickListener(this);
            mIndicator = (ViewPagerIndicator) view.findViewById(R.id.id_indicator);
            mIndicator.setColorNormal(0xFF656565);
            mIndicator.setColorSelect(getResources().getColor(R.color.app_theme_color));
            lltitleshoot = (LinearLayout) view.findViewById(R.id.lltitleshoot);

            mListColumnsInfo = new HashMap<String, GetColumnRequestDataClass.ColumnsInfo>();
            mDatasIsShow = new ArrayList<String>();
            mDatasFlag = new ArrayList<String>();
            mDatasNoSelector = new ArrayList<String>();
            mDatasTemp = new ArrayList<String>();

            // Only the first menu row is consulted. With no rows, parentCode stays null and the
            // column queries that follow filter on that null value.
            ArrayList<MenuClass> data = (ArrayList<MenuClass>) new MenuDao(getActivity()).queryForAll();
            if (data != null && data.size() > 0) {
                parentCode = data.get(0).parentId;
            }

            // Must come after parentCode is set, because the query it runs filters columns by that
            // parent id.
            getSelectedColumnsFromDb();

            iv_main_weather = (ImageView) view.findViewById(R.id.iv_main_weather);
            tv_main_weather = (TextView) view.findViewById(R.id.tv_main_weather);

        }
        // Runs on every call, not just the first, so a theme change is re-applied to the reused
        // view.
        setupTheme();

        // A cached view can still be attached to the container from its previous creation. Android
        // refuses to add a child that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        checkSP = mContext.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        // Fetched on the first start ever or on the first start of a new day. A successful
        // weather response writes false to firstGetWeatherData and stores today's day stamp.
        if (checkSP.getBoolean("firstGetWeatherData", true) || checkTimeIsNewDay()) {
            getWeatherData();//获取天气信息
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so each attach starts another update check. Kept in updataAPP,
        // which resumes the update when the install permission comes back (10086).
        updataAPP = new UpdataAPP(getActivity());
        updataAPP.updateAPP();
    }

    private void setupTheme() {
        ThemeConfigsUtilsJava.getInstance().changeAllView(view);
        ThemeConfigEntity themeConfigEntity = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();
        String themeColBgcolor = themeConfigEntity.getThemeColBgcolor();
        if (!TextUtils.isEmpty(themeColBgcolor)) {
            view.findViewById(R.id.ll_secondary_column_area).setBackgroundColor(Color.parseColor(themeColBgcolor));
        }
        String themeColAddIconTriplex = themeConfigEntity.getThemeColAddIconTriplex();
        if (!TextUtils.isEmpty(themeColAddIconTriplex)) {
            Glide.with(mContext).load(themeColAddIconTriplex).into((ImageView) view.findViewById(R.id.iv_column_selector));

        }
    }

    /**
     * 是否为新的一天请求天气数据
     */
    private boolean checkTimeIsNewDay() {
        // Day stamp stored by the last successful weather response, or an empty default when none
        // has been stored.
        String lastDay = checkSP.getString("firstGetWeatherDataTime", "");
        String nowDay = InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis());
        // A plain string comparison: a new fetch happens only when today's stamp sorts after the
        // stored one. An equal or earlier stamp, such as after the clock is set back, returns
        // false.
        if (nowDay.compareTo(lastDay) > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //首次进入时跳过，之后按当前页决定是否显示签到/广告
        if (isFirstComeIn) {
            isFirstComeIn = false;
        } else {
            // Repeats the rule from onPageSelected: the floating advert shows only when the first
            // tab is on screen.
            boolean isShow = mCurrentPosition == 0 ? true : false;
            isShowSignInOrAdver(isShow);
        }

    }

    /**
     * Reloads the selected columns (isSelected "1") in sortid order and rebuilds the title list,
     * the key list and the details map from them. Tabs and pages are built only when at least one
     * column is selected; with none, the indicator and pager are left untouched.
     */
    private void getSelectedColumnsFromDb() {
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> data = getCoumnsDataFromDb("1");
        mDatasIsShow.clear();
        mDatasFlag.clear();
        mDatasTemp.clear();
        mListColumnsInfo.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                mColumnsInfoDb = new GetColumnRequestDataClass.ColumnsInfo();
                mDatasIsShow.add(data.get(i).name);
                // Stores the index of the tab named 视频 under videoIndex. The value is not reset
                // first, so when no such tab exists, any earlier value is kept.
                if (!TextUtils.isEmpty(data.get(i).name))
                    if (data.get(i).name.equals("视频")) {
                        SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                    }
                // Builds the lookup key by concatenating name and template code. For example, a
                // column "Live" with template NOMAL_LINK gets the key "LiveNOMAL_LINK".
                mDatasFlag.add(data.get(i).name + data.get(i).templetCode);
                mDatasTemp.add(data.get(i).name);
                mColumnsInfoDb.setCode(data.get(i).getCode());
                mColumnsInfoDb.setColumnsType(data.get(i).getColumnsType());
                mColumnsInfoDb.setColumnsUrl(data.get(i).getColumnsUrl());
                mColumnsInfoDb.setId(data.get(i).getId());
                mColumnsInfoDb.setImageUrl(data.get(i).getImageUrl());
                mColumnsInfoDb.setTempletCode(data.get(i).getTempletCode());
                mColumnsInfoDb.setName(data.get(i).getName());
                mColumnsInfoDb.setParentCode(data.get(i).getParentCode());
                mColumnsInfoDb.setSortNo(data.get(i).getSortNo());
                mColumnsInfoDb.setIndex(data.get(i).getIndex());
                // mColumnsInfoDb is reassigned on each pass, so each map entry holds its own copy
                // of the database row's fields rather than the row object.
                mListColumnsInfo.put(data.get(i).name + data.get(i).templetCode, mColumnsInfoDb);
            }
        }
        // Indicator titles are set up before the pages are built. Both use the lists just filled,
        // so index i refers to the same column in each.
        if (mDatasIsShow.size() > 0) {
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * Either refreshes the existing adapter (true) or rebuilds every page from mDatasFlag and
     * creates a new adapter (false). The false path also empties the fragment cache, so no old
     * instance is reused.
     */
    private void initFragment(boolean isAddHeader) {
        if (isAddHeader == true) {
            try {
                // With no adapter yet, which happens when no column was selected at first load,
                // this call throws; the exception is caught and the pager stays without an
                // adapter.
                mAdapetr.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragments.clear();
            fragmentsTemp.clear();
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
                for (int i = 0; i < mDatasFlag.size(); i++) {
                    // A page type is chosen per key: INFORMATION_DUANZHI_PLF gives a
                    // SatinFragment; NOMAL_LINK or P_NOMAL_LINK gives a web page fragment for the
                    // column URL; anything else, FORUM_PLF included, gives a NewListFragement.
                    if (mListColumnsInfo.get(mDatasFlag.get(i)) != null
                            && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                            && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
                        SatinFragment satinFragment = new SatinFragment();
                        currentFragmentTag = "SatinFragment";
                        fragments.add(satinFragment);
                        fragmentsTemp.put(mDatasFlag.get(i), satinFragment);
                    } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null
                            && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                            && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfo
                            .get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {

                        // The web page fragment is handed the pager, the same way NewListFragement
                        // receives it in the else branch below.
                        X5Fragment x5Fragment = IntentManager.getX5Fragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl
                                , mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                        x5Fragment.setmViewPager(mViewPager);
                        fragments.add(x5Fragment);
                        fragmentsTemp.put(mDatasFlag.get(i), x5Fragment);
                    } else {
                        NewListFragement fragement = new NewListFragement(getActivity(), mListColumnsInfo.get(mDatasFlag
                                .get(i)), mViewPager);
                        fragments.add(fragement);
                        fragmentsTemp.put(mDatasFlag.get(i), fragement);

                    }
                }
            }
            // Uses the activity's fragment manager, not this fragment's child manager, and always
            // starts the indicator on the first tab.
            mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapetr);
            mIndicator.setCurrentItem(0);
        }
    }

    /**
     * 添加tab数据
     */
    private void addHeadTitleMsg() {
        // Rebinds the indicator to the current title list and pager, wires tab clicks and page
        // changes to mChangeListener, then sets the shoot bar for tab 0.
        mIndicator.clearDisappearingChildren();
        mIndicator.setTabItemTitles(mDatasIsShow);
        try {
            // Binds starting at tab 0. Any exception is caught, so a failed bind leaves the titles
            // set but unlinked from the pager.
            mIndicator.setViewPager(mViewPager, mScrollView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRotatImageView.setOnClickListener(this);
        mIndicator.setItemClickEvent();

        mIndicator.setOnPageChangeListener(mChangeListener);

        // With a non-empty column map, this branch hides the shoot bar whenever the first tab is
        // not FORUM_PLF, or the key list is empty, or the first template code is empty.
        if (mListColumnsInfo.size() > 0
                && (mListColumnsInfo == null || mListColumnsInfo.size() <= 0 || mDatasFlag == null
                || mDatasFlag.size() <= 0 || TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(0))
                .getTempletCode()) || !mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode().equals("FORUM_PLF"))) {
            rlshoot.setVisibility(View.GONE);
            lltitleshoot.setEnabled(false);
        } else if (mListColumnsInfo.size() > 0
                && (mListColumnsInfo != null || mListColumnsInfo.size() > 0 || mDatasFlag != null
                || mDatasFlag.size() > 0 || !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(0))
                .getTempletCode()) || mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode().equals("FORUM_PLF"))) {
            rlshoot.setVisibility(View.VISIBLE);
            if (myshootsquareflag) {
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                SPreferencesmyy.setData(mContext, "isMyShoot", true);

            } else {
                tvshoot.setSelected(true);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                tvmyshoot.setSelected(false);
            }
            lltitleshoot.setEnabled(true);
        }
    }

    /**
     * Reacts to tab changes from the indicator. It records the position, toggles the advert,
     * closes any progress dialog, moves the pager, and shows or hides the shoot bar for the new
     * tab.
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            if (position == 0) {
                Log.e("LOGGER", "isShowSignInOrAdver(true)");
                isShowSignInOrAdver(true);
            } else {
                Log.e("LOGGER", "isShowSignInOrAdver(false)");

                isShowSignInOrAdver(false);
            }
            // Closes any progress dialog before the pager moves to the selected page.
            dismissProgressDialog();
            mViewPager.setCurrentItem(position);

            // Guards the lookups below: the map size and the key-list size must both exceed
            // position before the key at position is read. Any failed guard, or a template other
            // than FORUM_PLF, hides the shoot bar and resets currentLocation to 0.
            if (mListColumnsInfo == null
                    || mListColumnsInfo.size() <= position
                    || mDatasFlag == null
                    || mDatasFlag.size() <= position
                    || TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(position))
                    .getTempletCode())
                    || !mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode()
                    .equals("FORUM_PLF")) {
                rlshoot.setVisibility(View.GONE);
                currentLocation = 0;
                lltitleshoot.setEnabled(false);
            } else if (mListColumnsInfo != null
                    && mListColumnsInfo.size() > position
                    && mDatasFlag != null
                    && mDatasFlag.size() > position
                    && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(position))
                    .getTempletCode())
                    && mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode()
                    .equals("FORUM_PLF")) {

                // Restores the user's earlier choice between the two shoot lists on the buttons
                // and in isMyShoot, so moving back to the forum tab keeps the same list selected.
                if (myshootsquareflag) {
                    tvshoot.setSelected(false);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                    tvmyshoot.setSelected(true);

                } else {
                    tvshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshoot.setSelected(false);
                }
                rlshoot.setVisibility(View.VISIBLE);
                lltitleshoot.setEnabled(true);
                currentLocation = position;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other result is first forwarded to the page on screen. The channel editor's is
        // F1's own: its code 1000 would read as a page's RELEASECODE.
        if (requestCode != REQUEST_CODE_CHANNEL) fragments.get(mCurrentPosition).onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK only matters for the install-permission request, which
        // shows a hint asking the user to allow unknown app installs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHANNEL:
                    // Everything below assumes the editor returned two name lists: the selected
                    // names in their new display order and the unselected names.
                    mIndicator.setVisibleTabCount(0);
                    mDatasIsShow.clear();
                    mDatasFlag.clear();
                    mDatasNoSelector.clear();
                    try {
                        // Both lists are replaced by the editor's own lists. An exception while
                        // reading them is caught, and the fields keep the cleared lists.
                        mDatasIsShow = data.getStringArrayListExtra("iteminformation");

                        mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mDatasNoSelector.size() > 0) {
                        try {
                            //设置false
                            UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> columnsInfoIntegerUpdateBuilder = DatabaseHelper.
                                    getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                            for (int i = 0; i < mDatasNoSelector.size(); i++) {
                                // For each unselected name, the builder sets isSelected to 0 and
                                // runs an update matched on name alone, not on parentCode.
                                columnsInfoIntegerUpdateBuilder.updateColumnValue("isSelected", 0);//1表示选中了
                                columnsInfoIntegerUpdateBuilder.where().eq("name", mDatasNoSelector.get(i));
                                columnsInfoIntegerUpdateBuilder.update();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    //设置当前的顺序位置
                    if (mDatasIsShow.size() > 0) {
                        try {
                            UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> columnsInfoIntegerUpdateBuilder = DatabaseHelper.
                                    getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                            // For each selected name, sets isSelected to 1 and sortid to its
                            // position i, so the editor's order is written to the database. For
                            // example, ["Top","Video"] gets sortid 0 and 1.
                            for (int i = 0; i < mDatasIsShow.size(); i++) {
                                columnsInfoIntegerUpdateBuilder.updateColumnValue("isSelected", 1);//1表示选中了
                                columnsInfoIntegerUpdateBuilder.updateColumnValue("sortid", i);
                                columnsInfoIntegerUpdateBuilder.where().eq("name", mDatasIsShow.get(i));
                                columnsInfoIntegerUpdateBuilder.update();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        QueryBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> queryBuilder = DatabaseHelper.
                                getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder();
                        // Re-reads the selected columns in sortid order to rebuild the keys.
                        // Because sortid was just written as i for each name, key i lines up with
                        // title i of mDatasIsShow.
                        List<GetColumnRequestDataClass.ColumnsInfo> columns = queryBuilder.orderBy("sortid",true).where().eq("parentCode", parentCode).and
                                ().eq("isSelected",1).query();
                        if (columns != null && columns.size() > 0) {
                            for (int i = 0; i < columns.size(); i++) {
                                mDatasFlag.add(columns.get(i).name + columns.get(i).templetCode);
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Resets videoIndex to -1 before the scan below, so -1 is left when no tab
                    // named 视频 remains.
                    SPreferencesmyy.setData(getActivity(), "videoIndex", -1);

                    fragments.clear();

                    if (mDatasIsShow != null && mDatasIsShow.size() > 0) {
                        for (int i = 0; i < mDatasIsShow.size(); i++) {
                            if (!TextUtils.isEmpty(mDatasIsShow.get(i)))
                                if (mDatasIsShow.get(i).equals("视频")) {
                                    SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                                }
                            // A key missing from the cache means the column was newly selected. It
                            // is looked up by name, and its details are copied into the map under
                            // the new key before its fragment is created.
                            if (fragmentsTemp.get(mDatasFlag.get(i)) == null) {
                                try {
                                    QueryBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> queryBuilder = DatabaseHelper.
                                            getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder();
                                    List<GetColumnRequestDataClass.ColumnsInfo> columns = queryBuilder.where().eq("name", mDatasIsShow.get(i).toString()).query();
                                    if (columns != null && columns.size() > 0) {
                                        mColumnsInfoAdd = new GetColumnRequestDataClass.ColumnsInfo();
                                        mColumnsInfoAdd.setCode(columns.get(0).getCode());
                                        mColumnsInfoAdd.setColumnsType(columns.get(0).getColumnsType());
                                        mColumnsInfoAdd.setColumnsUrl(columns.get(0).getColumnsUrl());
                                        mColumnsInfoAdd.setId(columns.get(0).getId());
                                        mColumnsInfoAdd.setImageUrl(columns.get(0).getImageUrl());
                                        mColumnsInfoAdd.setTempletCode(columns.get(0).getTempletCode());
                                        mColumnsInfoAdd.setName(columns.get(0).getName());
                                        mColumnsInfoAdd.setParentCode(columns.get(0).getParentCode());
                                        mColumnsInfoAdd.setSortNo(columns.get(0).getSortNo());
                                        mColumnsInfoAdd.setIndex(columns.get(0).getIndex());
                                        mListColumnsInfo.put(mDatasFlag.get(i).toString(), mColumnsInfoAdd);
                                        // Chooses the page type like initFragment does, except
                                        // that a link column gets a NomalLinkFragment instead of a
                                        // web page fragment from IntentManager.
                                        if (columns.get(0) != null && "INFORMATION_DUANZHI_PLF".equals(columns.get(0).templetCode)) {
                                            SatinFragment satinFragment = new SatinFragment();
                                            fragments.add(satinFragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), satinFragment);
                                        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null
                                                && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                                                && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfo
                                                .get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                                            NomalLinkFragment nomalLinkFragment = new NomalLinkFragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl,
                                                    mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                                            fragments.add(nomalLinkFragment);
                                            fragmentsTemp.put(mDatasFlag.get(i), nomalLinkFragment);
                                        } else {
                                            NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAdd, mViewPager);
                                            fragments.add(fragement);
                                            fragmentsTemp.put(mDatasFlag.get(i), fragement);
                                        }
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A column already shown before the edit keeps its fragment, so
                                // its loaded content and state carry over to its new position.
                                fragments.add(fragmentsTemp.get(mDatasFlag.get(i)));
                            }
                        }
                    }
                    // Keeps mDatasTemp as a copy of the new title order.
                    mDatasTemp.clear();
                    mDatasTemp.addAll(mDatasIsShow);
                    // The adapter must be notified before the tab titles are refreshed, or the
                    // strip's move to the first page fails to reach F1, and the fragments list
                    // must already be complete.
                    setChangelView();
                    mScrollView.scrollTo(0, 0);
                    break;
                // Result of the unknown-app install permission screen that the update check
                // opened. On RESULT_OK the pending update continues through the same updataAPP
                // instance that was created in onAttach.
                case UpdataAPP.REQUEST_INSTALL_PERMISSION:
                    if (updataAPP != null) {
                        updataAPP.update();
                    }
                    break;
            }
        } else if (requestCode == UpdataAPP.REQUEST_INSTALL_PERMISSION) {
            showToast("请设置允许安装未知应用");
        }

    }

    /**
     * Refreshes the pager over the rebuilt fragments list, then rebinds the indicator titles and
     * the shoot bar for the first tab.
     */
    private void setChangelView() {
        initFragment(true);
        addHeadTitleMsg();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.themeHomeUserIconImg:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.themeHomeSearchIconImg:
            case R.id.jump_to_search:
                intent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.id_rotat_imageView:
                // The channel editor receives the current tab titles as the selected list, and the
                // names of this parent's unselected columns (isSelected "0"), in sortid order, as
                // the other list.
                ArrayList<GetColumnRequestDataClass.ColumnsInfo> data = getCoumnsDataFromDb("0");
                ArrayList<String> tempData = new ArrayList<String>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        tempData.add(data.get(i).name);
                    }
                }
                intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mDatasIsShow);
                intent.putStringArrayListExtra("iteminformationother", tempData);
                startActivityForResult(intent, REQUEST_CODE_CHANNEL);
                break;
            // Chooses the "2" shoot list. The choice is stored in myshootsquareflag and isMyShoot,
            // so it carries over when the user returns to a forum tab.
            case R.id.tvmyshoot:
                myshootsquareflag = true;
                shootsquareflag = false;
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                // The buttons are only visible on a FORUM_PLF tab, which initFragment builds as a
                // NewListFragement. The page at currentLocation is cast to that type and asked to
                // reload its list, with a bounds check on the title list first.
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = true;
                    shootsquareflag = false;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("2", tvmyshoot);
                }

                break;
            // Chooses the "1" shoot list, the mirror of the tvmyshoot case, and refreshes the same
            // forum page.
            case R.id.tvshoot:
                myshootsquareflag = false;
                shootsquareflag = true;
                tvshoot.setSelected(true);
                tvmyshoot.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                // Same cast and bounds check as the tvmyshoot case, but the forum page is asked to
                // reload list "1".
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = false;
                    shootsquareflag = true;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("1", tvshoot);

                }

                break;
        }
    }

    /**
     * 按选中状态查询数据库中的栏目
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelcet) {
        // Filters by the current parentCode and by isSelected ("1" for tabs on screen, "0" for the
        // rest), ordered by sortid ascending. Returns null when the query throws an SQLException,
        // and every caller checks for null.
        try {
            QueryBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> queryBuilder = DatabaseHelper.getHelper(getActivity())
                    .getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder();
            List<GetColumnRequestDataClass.ColumnsInfo> columns = queryBuilder.orderBy("sortid",true).where().eq("parentCode", parentCode).and().eq("isSelected",
                    isSelcet)
                    .query();
            return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) columns;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取天气数据，获取成功后更新UI
     */
    public void getWeatherData() {
        UserDao userDao = new UserDao(getActivity());
        // Reads the user row with id 1. With no such row, or with null session and token values,
        // empty strings are sent instead.
        final UserClass user = userDao.queryForId(1);

        RequestParams params = new RequestParams(Net.URL + "weather.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user != null && user.getSessionId() != null ? user.getSessionId() : "");
        params.addBodyParameter("token", user != null && user.getToken() != null ? user.getToken() : "");

        // Routes the request through the HTTPS setup from HttpsUtils before it is posted.
        params = HttpsUtils.setXtuilsHttps(params);

        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String json) {
                try {
                    // The fetched flag and today's stamp are committed before the body is parsed,
                    // so a reply with a non-zero code, or one that fails to parse, still counts as
                    // today's fetch.
                    SharedPreferences.Editor editor = checkSP.edit();
                    editor.putBoolean("firstGetWeatherData", false);
                    editor.putString("firstGetWeatherDataTime", InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()));
                    editor.commit();
                    WeatherDataClass weatherDataClass = new WeatherDataClass();
                    weatherDataClass.getDataClassFromStr(json);
                    // Code 0 fills the header: the icon when a URL is present, and a range such as
                    // tmpMin 12 and tmpMax 20 shown as "12-20°C". Any other code shows the
                    // server's message as a toast.
                    if (weatherDataClass.code == 0) {
                        if (!TextUtils.isEmpty(weatherDataClass.data.conditionIconUrl))
                            ImageLoader.getInstance().displayImage(weatherDataClass.data.conditionIconUrl, iv_main_weather);
                        tv_main_weather.setText(weatherDataClass.data.tmpMin + "-" + weatherDataClass.data.tmpMax + "\u00B0C");
                    } else {
                        BaseTools.getInstance().showToast(getActivity(), weatherDataClass.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellations leave the stored flag and day stamp unchanged, so the next
            // onCreateView tries the fetch again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows or hides the host activity's floating advert. The host must be a
     * MainActicityBottomMenu; any other activity makes the cast throw ClassCastException.
     */
    public void isShowSignInOrAdver(boolean isShow) {
        ((MainActicityBottomMenu) getActivity()).showFloatAdver(isShow);
    }
}

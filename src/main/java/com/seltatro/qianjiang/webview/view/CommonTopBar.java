/*
 * Builds the custom title bar that sits above an in-app web page and turns caller settings into
 * what it shows and does. setData must run first: it stores the web view, list item, fragment and
 * bottom bar, reads the launching activity's "flag" extra, applies title, back, close and
 * more-button settings from the intent parameters, and creates a ShareDialogBean if none exists
 * yet. A tap on the more button builds a menu from the item's contextType, sourceType and flag,
 * fills the bean through BaseTools and opens the share dialog, passing this bar as the callback
 * that receives praise and collect state. setTopBarConfig and setThemeConfig restyle the bar
 * later, and goBack chooses between the main screen, a page script, web history or finishing the
 * activity.
 */
package com.seltatro.qianjiang.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.ShareDialog;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.dataclass.InfomationDetailDataClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.ShareDialogBean;
import com.seltatro.qianjiang.dataclass.ShareItemDataClass;
import com.seltatro.qianjiang.util.AppUtil;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.interfacer.IsCollectedInterface;
import com.seltatro.qianjiang.webview.model.TopBarConfig;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Acts as its own click listener for back, close and both more buttons, and as the share dialog's
 * IsCollectedInterface, so dialog results flow back into the isPraised and isCollected fields.
 */
public class CommonTopBar extends LinearLayout implements View.OnClickListener, IsCollectedInterface {
    /**
     * Cast to Activity for finish and setResult throughout, so the bar must be inflated with an
     * Activity context.
     */
    private Context context;
    private LinearLayout lltopbar;
    private LinearLayout ll_back;
    private TextView tv_top_title;
    private TextView tv_right;
    private View view;
    private CommonWebView commonWebView;
    private TextView tv_close;
    private SpannableString spanString;
    /**
     * Comes from the launching intent in setData and may become null there; the equals checks in
     * onClick are written as constant.equals(flag), so a null flag just matches nothing.
     */
    private String flag = "";
    /**
     * Once set to true by takeOverShareConfigByJs nothing shown here resets it; it is handed to
     * getShareValue on every more-button tap.
     */
    private boolean takeOverShareConfigByJs = false;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private X5Fragment x5fragment;
    private Intent intent;
    private CommentBottomView bottomView;
    private ImageView iv_back;
    private View tv_split_line;
    private ImageView img_top_title;
    private ImageView tv_main_search;
    private InfomationDetailDataClass dc;
    private String columnsId;//专栏id
    /**
     * Shared by the click handler, setBusinessDetail and shareListener, which reads the newsId
     * written during the last tap.
     */
    private ShareDialogBean shareDialogBean;
    private boolean backMain;
    private static final String MALL_INTEGRAL = "24";

    public void setCommunityId(String columnsId) {
        this.columnsId = columnsId;
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added with addView, so this LinearLayout holds the
        // layout's root as its only child.
        view = LayoutInflater.from(context).inflate(R.layout.all_top, null);
        lltopbar = view.findViewById(R.id.lltopbar);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        tv_main_search = view.findViewById(R.id.tv_main_search);
        img_top_title = view.findViewById(R.id.img_top_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        // Builds the default label for tv_right: the four placeholder characters are fully covered
        // by an image span, so the view shows only the more icon. setData uses it whenever no
        // custom text is given.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
        ImageSpan span = new ImageSpan(getContext(), bmp);
        spanString = new SpannableString("icon");
        spanString.setSpan(span, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addView(view);
        iv_back = view.findViewById(R.id.iv_back);
        tv_split_line = view.findViewById(R.id.tv_split_line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                goBack();
                break;
            case R.id.tv_main_search:
            case R.id.tv_right:
                // When the right button carries the text "完成" it acts as a finish button and no
                // menu opens; the icon span's text is "icon", so it never matches.
                if (!TextUtils.isEmpty(tv_right.getText()) && tv_right.getText().toString().trim().equals("完成")) {
                    ((Activity) context).finish();
                    return;
                }
                // Stays empty when no rule matches, for example with no list item, or sourceType
                // "4" with a flag other than the two listed ones.
                String[] shareOptions = new String[]{};
                // contextType "5" is tested first, so it wins over any sourceType the item also
                // has.
                if (mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")) {
                    shareOptions = new String[]{"举报"};
                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("4")) {
                    if ("MyShoot".equals(flag)) {
                        shareOptions = new String[]{"赞", "举报"};
                    } else if ("我的随手拍".equals(flag)) {
                        shareOptions = new String[]{"删除", "举报"};
                    }
                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6"))) {
                    shareOptions = new String[]{"举报"};
                } else if (mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("1") || mNewListInfo.sourceType.equals("19"))) {
                    shareOptions = new String[]{"无图模式", "夜间模式", "字体设置", "举报"};
                }
                if (shareDialogBean == null) {
                    shareDialogBean = new ShareDialogBean();
                }
                // getShareValue returns the bean to use, so the field is reassigned rather than
                // relying on in-place changes.
                shareDialogBean = BaseTools.getInstance().getShareValue(shareOptions, takeOverShareConfigByJs, dc, mNewListInfo, shareDialogBean);
                // Requires mNewListInfo here. sourceType "1" uses id; every other type, and a page
                // with only a url, uses informationId.
                shareDialogBean.newsId = "1".equals(mNewListInfo.getSourceType()) ? mNewListInfo.id : mNewListInfo.informationId;
                // Praise and collect state are copied at tap time, so the dialog sees the latest
                // values from setBusinessDetail, setCollect or the dialog callbacks.
                shareDialogBean.isPraised = isPraised;
                shareDialogBean.isCollected = isCollected;
                BaseTools.getInstance().openShareDialog(((Activity) context), commonWebView.getWebview(), shareOptions, shareDialogBean, shareListener, 0, null, commonWebView, this);
                break;
            case R.id.tv_close:
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    public void setShareDialogBean(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
    }

    public void takeOverShareConfigByJs(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
        takeOverShareConfigByJs = true;
    }

    /**
     * Handles the dialog's item taps. "删除" does nothing here. "赞" only sets isPraised to "1" when
     * checked; unchecking leaves it unchanged. "举报" reports using the newsId chosen in onClick.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass sidc, Boolean isCheck, int pos) {
            if (!"删除".equals(sidc.getShareName())) {
                if ("赞".equals(sidc.getShareName()) && isCheck) {
                    mNewListInfo.isPraised = "1";
                }
                if ("举报".equals(sidc.getShareName())) {
                    BaseTools.getInstance().report(context, shareDialogBean.newsId, mNewListInfo.getSourceType());
                }
            }
        }
    };

    public void setCollect(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * The bean must already exist, through setData or setShareDialogBean, before this runs. With
     * no data only dc is stored and the share fields keep their earlier values.
     */
    public void setBusinessDetail(InfomationDetailDataClass dc) {
        this.dc = dc;
        if (dc.data == null) {
            return;
        }
        shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
        shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
        shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
        shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
        shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
        shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
        shareDialogBean.shareTitle = dc.data.shareTitle;
        shareDialogBean.shareDescription = dc.data.shareDescription;
        // The praise count goes to the list item only when one was passed in; the collect and
        // praise flags are taken from the detail data whenever data is present.
        try {
            if (dc.data != null) {
                if (mNewListInfo != null)
                    mNewListInfo.setPriseCount(dc.data.praiseCount);
                isCollected = dc.data.isCollected;
                isPraised = dc.data.isPraised;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point that wires the bar to its page. It reads the fragment's activity intent, so the
     * fragment must already be attached when this is called.
     */
    public void setData(WebViewIntentParam webViewIntentParam, CommonWebView commonWebView, NewListItemDataClass.NewListInfo mNewListInfo, X5Fragment x5fragment, CommentBottomView bottomView) {
        this.commonWebView = commonWebView;
        this.mNewListInfo = mNewListInfo;
        this.x5fragment = x5fragment;
        this.bottomView = bottomView;
        intent = x5fragment.getActivity().getIntent();
        // The caller's "flag" extra ("MyShoot" or "我的随手拍") picks the options of a shoot item.
        flag = intent.getStringExtra("flag");
        // With no parameters, the views keep their layout defaults and the bean is not created at
        // the end of this method.
        if (webViewIntentParam == null) {
            return;
        }
        if (!TextUtils.isEmpty(webViewIntentParam.getTitleTop())) {
            String title = webViewIntentParam.getTitleTop();
            // A title starting with http is passed through whole because setTitle loads it as an
            // image; any other title goes through AppUtil.cut with a limit of 12.
            setTitle(title.trim().startsWith("http") ? title : AppUtil.cut(title, 12));
        } else {
            tv_top_title.setVisibility(INVISIBLE);
        }

        // tv_main_search is hidden in both branches; only the moreDrawable step further down can
        // show it.
        if (!webViewIntentParam.getHideTopMore()) {
            tv_right.setVisibility(VISIBLE);
            tv_main_search.setVisibility(GONE);
        } else {
            tv_right.setVisibility(INVISIBLE);
            tv_main_search.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(webViewIntentParam.getTopMoreText())) {
            tv_right.setText(webViewIntentParam.getTopMoreText());
        } else {
            tv_right.setText(spanString);
        }

        // The close button is shown only for "0"; any other value or null leaves it as the layout
        // set it.
        if (webViewIntentParam.getIsHideClose() != null && webViewIntentParam.getIsHideClose().trim().equals("0")) {
            tv_close.setVisibility(View.VISIBLE);
        }

        if (webViewIntentParam.getBackMenu()) {
            ll_back.setVisibility(VISIBLE);
        } else {
            ll_back.setVisibility(INVISIBLE);
        }
        if (webViewIntentParam.getBackMain()) {
            backMain = true;
        } else {
            backMain = false;
        }
        // A nonzero drawable swaps the text button for the image button, whose taps reach the same
        // onClick case as tv_right.
        if (webViewIntentParam.getMoreDrawable() != 0) {
            tv_main_search.setVisibility(VISIBLE);
            tv_main_search.setImageResource(webViewIntentParam.getMoreDrawable());
            tv_main_search.setOnClickListener(this);
            tv_right.setText("");
            tv_right.setVisibility(GONE);
        }
        if (shareDialogBean == null) {
            shareDialogBean = new ShareDialogBean();
        }
    }

    /**
     * Checks in order: a return to the main screen, then a list item of type "99", then web
     * history, and finally finishing the activity.
     */
    public void goBack() {
        if (backMain) {
            Intent intent = new Intent(context, MainActicityBottomMenu.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            //判断外部传来的mNewListInfo是否为空
            if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType()) && mNewListInfo.getType().trim().equals("99")) {
                if (!BaseTools.getInstance().isNetworkOK(context)) {
                    ((Activity) context).finish();
                } else {
                    commonWebView.loadUrl("javascript:appReturn();");
                }
            } else {
                // Stepping back through history shows the close button so the user can leave the
                // page in one tap.
                if (commonWebView != null && commonWebView.canGoBack()) {
                    commonWebView.goBack();
                    tv_close.setVisibility(VISIBLE);
                } else {
                    this.findViewById(R.id.tv_close).setVisibility(INVISIBLE);
                    // Pauses the web view before finishing, with RESULT_OK as the activity's
                    // result.
                    commonWebView.onPause();
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }
        }
    }


    public void setTitle(String title) {
        // A title beginning with http, which includes every https title, is treated as an image
        // address and loaded into img_top_title in place of the text view.
        if (title.trim().startsWith("http") || title.trim().startsWith("https")) {
            tv_top_title.setVisibility(INVISIBLE);
            img_top_title.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(title, img_top_title);
        } else {
            tv_top_title.setVisibility(VISIBLE);
            img_top_title.setVisibility(INVISIBLE);
            tv_top_title.setText(title);
        }
    }

    /**
     * Written by setBusinessDetail, setCollect and the dialog callbacks, and read when the share
     * dialog opens.
     */
    public boolean isPraised;
    public boolean isCollected;


    /**
     * Each flag is compared with the strings "0" and "1" after trim, so every flag except the
     * title must be non-null; any other value leaves that view as it was. The fresh
     * WebViewIntentParam only carries top and bottom visibility to onRefreshHeight.
     */
    public void setTopBarConfig(TopBarConfig topBarConfig) {
        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        if (topBarConfig.getIsShowTop().trim().equals("0")) {
            setVisibility(GONE);
            webViewIntentParam.setHideTop(true);
        } else if (topBarConfig.getIsShowTop().trim().equals("1")) {
            setVisibility(VISIBLE);
            webViewIntentParam.setHideTop(false);
        }
        if (topBarConfig.getIsShowBackBtn().trim().equals("0")) {
            ll_back.setVisibility(INVISIBLE);
        } else if (topBarConfig.getIsShowBackBtn().trim().equals("1")) {
            ll_back.setVisibility(VISIBLE);
        }
        // bottomView is read here whenever a web view is set; setData stores both together.
        if (commonWebView != null) {
            // The bottom bar's current visibility is passed along so the height refresh accounts
            // for both bars at once.
            if (bottomView.getVisibility() == VISIBLE) {
                webViewIntentParam.setHideBottom(false);
            } else {
                webViewIntentParam.setHideBottom(true);
            }
            commonWebView.onRefreshHeight(webViewIntentParam);
        }
        // A null title keeps the current one. Unlike setTitle this value is not trimmed before the
        // http test.
        if (topBarConfig.getIsShowTitle() != null) {
            if (topBarConfig.getIsShowTitle().startsWith("http") || topBarConfig.getIsShowTitle().startsWith("https")) {
                tv_top_title.setVisibility(INVISIBLE);
                img_top_title.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(topBarConfig.getIsShowTitle(), img_top_title);
            } else {
                img_top_title.setVisibility(INVISIBLE);
                tv_top_title.setVisibility(VISIBLE);
                tv_top_title.setText(topBarConfig.getIsShowTitle());
            }
        }
        // Showing the text button also hides the image button, so the two are never visible
        // together through this path.
        if (topBarConfig.getIsShowMoreBtn().trim().equals("0")) {
            tv_right.setVisibility(INVISIBLE);
        } else if (topBarConfig.getIsShowMoreBtn().trim().equals("1")) {
            tv_right.setVisibility(VISIBLE);
            tv_main_search.setVisibility(GONE);
        }
    }

    boolean isBlackTheme = false;


    /**
     * Parses HTML in which every image first gets the default 4:3 placeholder. Each image URL
     * starts a background download with a 50000 ms (50 s) connect timeout, but onPostExecute is
     * empty, so the returned text keeps the placeholder.
     */
    private Spanned getSpanned(String content) {
        Spanned fromHtml = Html.fromHtml(content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                AsyncTask<String, Float, Drawable> asyncTask = new AsyncTask<String, Float, Drawable>() {
                    @Override
                    protected Drawable doInBackground(String... params) {
                        try {
                            URL url = new URL(params[0]);
                            URLConnection urlConnection = url.openConnection();
                            urlConnection.setConnectTimeout(50000);
                            InputStream is = urlConnection.getInputStream();
                            // Drawables need bounds to draw; the intrinsic size is used as is.
                            Drawable d = Drawable.createFromStream(is, "");
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            return d;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Drawable drawable) {
                    }
                };
                asyncTask.execute(source);
                // 图片加载完成前先返回默认占位图
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default4x3));
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                return bitmapDrawable;
            }
        }, null);
        return fromHtml;

    }

    /**
     * Called by the share dialog through the listener passed in onClick.
     */
    @Override
    public void callBackIsPraised(Boolean isPraised) {
        this.isPraised = isPraised;
    }

    @Override
    public void callBackIsCollected(Boolean isCollected) {
        // Stored first, so the next dialog opening reads the same value the bottom bar shows.
        this.isCollected = isCollected;
        // The menu's 收藏 also shows on the bottom bar.
        if (bottomView != null) bottomView.setCollect(isCollected);
    }

    @Override
    public void settinglldaynighmode() {
        if (x5fragment != null) {
            x5fragment.settinglldaynighmode();
        }
    }

    /**
     * Both themes keep white text and differ in background, divider, back icon and image-button
     * icon. Each branch rebuilds the icon span on tv_right, which replaces any custom text: a "完成"
     * label set in setData turns back into the more icon if this is called afterwards.
     */
    public void setThemeConfig(boolean isBlack) {
        this.isBlackTheme = isBlack;
        if (isBlackTheme) {
            lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            tv_split_line.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            iv_back.setImageResource(R.drawable.icon_back_white);
            tv_close.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_main_search.setImageResource(R.drawable.icon_more_white);
            tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
            ImageSpan span = new ImageSpan(getContext(), bmp);
            SpannableString spannable = new SpannableString("icon");
            spannable.setSpan(span, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(spannable);
        } else {
            lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme_color));
            tv_split_line.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_line));
            iv_back.setImageResource(R.drawable.icon_back_black);
            tv_close.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_main_search.setImageResource(R.drawable.iconc_sharecomunent);
            tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
            ImageSpan span = new ImageSpan(getContext(), bmp);
            SpannableString spannable = new SpannableString("icon");
            spannable.setSpan(span, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_right.setText(spannable);
        }
    }
}

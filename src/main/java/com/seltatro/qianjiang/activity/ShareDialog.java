/*
 * Builds a bottom sheet of text buttons: a fixed platform row, then a second row with 收藏 followed
 * by the caller's options. Each tap is acted on locally. Platforms start a share, 收藏 and 赞 flip
 * flags held in the bean and the setting options rewrite the settings table. The bean is the
 * caller's object, changed in place when given. After the local action every tap reaches
 * MyDialogListener with the item name, a checked state and its index, and the dialog closes.
 */
package com.seltatro.qianjiang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.ShareDialogBean;
import com.seltatro.qianjiang.dataclass.ShareItemDataClass;
import com.seltatro.qianjiang.webview.interfacer.IsCollectedInterface;
import com.seltatro.qianjiang.webview.view.CommonWebView;

/**
 * 分享/更多弹窗：上排为分享平台，下排为收藏及调用方按内容类型给出的选项（举报、赞、删除、无图模式、夜间模式、字体设置）。
 * 每次点击都交给 MyDialogListener；收藏、赞、夜间模式另经 IsCollectedInterface 回报。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * position is the index in items: 0 to 4 for platforms, 5 for 收藏, then the caller's options;
     * isChecked is the new state for toggles and true otherwise.
     */
    public interface MyDialogListener {
        void onClick(ShareItemDataClass item, Boolean isChecked, int position);
    }

    /**
     * PLATFORMS, MEDIA and the URL array in share must keep the same order, since one index picks
     * a name, a platform and a URL.
     */
    private static final String[] PLATFORMS = new String[]{"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final SHARE_MEDIA[] MEDIA = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private Activity activity;
    private WebView webView;
    private ShareDialogBean bean;
    private MyDialogListener listener;
    private CommonWebView commonWebView;
    private IsCollectedInterface collectedInterface;
    private String[] items;

    public ShareDialog(Activity activity, WebView webView, String[] options, ShareDialogBean bean, MyDialogListener listener,
                       CommonWebView commonWebView, IsCollectedInterface collectedInterface) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        // A null bean becomes an empty one, so later field reads never meet a null bean.
        this.bean = bean == null ? new ShareDialogBean() : bean;
        this.listener = listener;
        this.commonWebView = commonWebView;
        this.collectedInterface = collectedInterface;
        String[] extra = options == null ? new String[]{} : options;
        // items holds the five platforms, 收藏 at index 5, then the options; e.g. options {"举报","赞"}
        // give eight items, with 赞 at index 7.
        items = new String[PLATFORMS.length + 1 + extra.length];
        System.arraycopy(PLATFORMS, 0, items, 0, PLATFORMS.length);
        items[PLATFORMS.length] = "收藏";
        System.arraycopy(extra, 0, items, PLATFORMS.length + 1, extra.length);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        LinearLayout platforms = (LinearLayout) findViewById(R.id.ll_share_platforms);
        LinearLayout others = (LinearLayout) findViewById(R.id.ll_share_options);
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(items[i]);
            // The index is kept as the tag; onClick reads it back to find the name and position.
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 24, 16, 24);
            tv.setOnClickListener(this);
            (i < PLATFORMS.length ? platforms : others).addView(tv,
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // Shown full width at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_cancel) {
            dismiss();
            return;
        }
        int position = (Integer) v.getTag();
        String name = items[position];
        // Starts true, so platform taps and unmatched options report true.
        Boolean checked = true;
        if ("收藏".equals(name)) {
            // A null collect state counts as not collected, so null or false turns into true and
            // true into false.
            checked = bean.isCollected == null || !bean.isCollected;
            bean.isCollected = checked;
            if (collectedInterface != null) collectedInterface.callBackIsCollected(checked);
            // The page receives the new state as "1" or "0" together with the item id.
            if (commonWebView != null) commonWebView.callBackJs(4, bean.newsId, checked ? "1" : "0");
        } else if ("赞".equals(name)) {
            checked = !bean.isPraised;
            bean.isPraised = checked;
            if (collectedInterface != null) collectedInterface.callBackIsPraised(checked);
            if (commonWebView != null) commonWebView.callBackJs(3, bean.newsId, checked ? "1" : "0");
        } else if ("夜间模式".equals(name) || "无图模式".equals(name) || "字体设置".equals(name)) {
            checked = toggleSetting(name);
        } else if (position < PLATFORMS.length) {
            share(position);
        }
        if (listener != null) {
            ShareItemDataClass item = new ShareItemDataClass();
            item.setShareName(name);
            listener.onClick(item, checked, position);
        }
        // Dismissed after every tap, whatever the action did.
        dismiss();
    }

    /** 各平台的分享地址（缺省用 shareUrl）经友盟分享；分享成功后告诉页面（页面接管时另调其 successFun/errorFun） */
    private void share(final int platform) {
        // An empty per-platform URL falls back to shareUrl.
        String[] urls = new String[]{bean.shareUrlWx, bean.shareUrlWxMoments, bean.shareUrlQQ, bean.shareUrlQzone, bean.shareUrlWeibo};
        UMWeb web = new UMWeb(TextUtils.isEmpty(urls[platform]) ? bean.shareUrl : urls[platform]);
        web.setTitle(bean.shareTitle);
        web.setDescription(bean.shareDescription);
        web.setThumb(new UMImage(activity, bean.shareImageUrl));
        new ShareAction(activity).setPlatform(MEDIA[platform]).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                // The page receives the platform's name; bean.successFun, if set, is also called
                // in the page with that name, as onError does with errorFun, while a cancel only
                // shows a toast.
                if (commonWebView != null) commonWebView.callBackJs(5, bean.newsId, PLATFORMS[platform]);
                if (commonWebView != null && !TextUtils.isEmpty(bean.successFun)) commonWebView.loadUrl("javascript:" + bean.successFun + "('" + PLATFORMS[platform] + "')");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                if (commonWebView != null && !TextUtils.isEmpty(bean.errorFun)) commonWebView.loadUrl("javascript:" + bean.errorFun + "('" + PLATFORMS[platform] + "')");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /** 设置表第1行：夜间/无图为开关，字体在 1..4 间循环；返回新状态是否为“开”。 */
    private boolean toggleSetting(String name) {
        try {
            // Reads row 1 of the settings table; a missing row or any database error lands in the
            // catch and reports false.
            SettingClass setting = DatabaseHelper.getHelper(activity).getDao(SettingClass.class).queryForId(1);
            boolean on;
            if ("夜间模式".equals(name)) {
                // Night and no-picture flags flip between 0 and 1; on is true when the flag was 0
                // and is now 1.
                on = setting.isNightStyle == 0;
                setting.setIsNightStyle(on ? 1 : 0);
            } else if ("无图模式".equals(name)) {
                on = setting.isNoPic == 0;
                setting.setIsNoPic(on ? 1 : 0);
            } else {
                // Font size steps 1→2→3→4→1, and the result for it is always true.
                setting.setFontsize(setting.fontsize % 4 + 1);
                on = true;
            }
            // The row is saved before the live views are changed, so they follow the stored state.
            DatabaseHelper.getHelper(activity).getDao(SettingClass.class).update(setting);
            if ("夜间模式".equals(name) && collectedInterface != null) collectedInterface.settinglldaynighmode();
            // No-picture mode takes effect at once by blocking network images in the current web
            // view.
            if ("无图模式".equals(name) && webView != null) webView.getSettings().setBlockNetworkImage(on);
            if ("字体设置".equals(name) && webView != null) Configs.setWebViewFontSize(webView, activity);
            return on;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Runs the detail page's bottom bar in three stages. The host first calls setData with the item,
 * the callbacks, the top bar and the web view. It can then overwrite the praise and collect state
 * from a detail answer through setBusinessDetail, or from the top bar through setCollect. Taps on
 * praise and collect change local state first, then report the new value to the host callback and
 * the page, and redraw through showState. A picture chosen through onActivityResult stays in
 * mPicPath until sendComment posts it and clears it on success. A reply target set by
 * callbackReplyComment is used up by the next tap on the write button.
 */
package com.seltatro.qianjiang.webview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.ImageFactory;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.dataclass.InfomationDetailDataClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.PushToControllerDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.webview.interfacer.CommentInterface;
import com.seltatro.qianjiang.webview.interfacer.IsCollectedInterface;
import com.seltatro.qianjiang.webview.model.BottomBarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 详情页底部评论栏：写评论（可配一张图，相册/拍照）并发出、赞、收藏、分享。
 * 赞与收藏经 IsCollectedInterface 回报，并通过 CommonWebView.callBackJs 告诉页面。
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
    /** 选图页（请求 1008）以此键回传所选图片路径 */
    public static final String EXTRA_IMAGE_PATHS = "imagePaths";

    /** 拍照输出路径，由 X5Fragment.takePhoto 设定 */
    public String mCamerPath;
    /** 已选的评论配图 */
    public String mPicPath;

    /**
     * Null until setData runs. newsId and sendComment read its id, informationId and sourceType,
     * and a praise tap writes isPraised back into it.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommentInterface commentInterface;
    private CommonTopBar topBar;
    private CommonWebView webView;
    private IsCollectedInterface collectedInterface;
    private String columnsId;
    /**
     * Set by callbackReplyComment, then taken and cleared by the next tap on the write button, so
     * a later plain comment is not sent as a reply.
     */
    private PushToControllerDataClass replyData;
    private boolean isPraised;
    private boolean isCollected;
    /**
     * Starts at 0 and gets a real value only in setBusinessDetail. Each praise tap moves it by
     * one, and showState leaves the number off the label while it is 0 or below.
     */
    private int praiseCount;

    private LinearLayout llBottom;
    private TextView tvWrite, tvPic, tvPraise, tvCollect, tvShare;

    /**
     * Inflates the bar's layout into this view and routes all five buttons to onClick. The item,
     * callbacks and web view stay null until setData runs.
     */
    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comment_bottom_view, this, true);
        llBottom = (LinearLayout) findViewById(R.id.ll_comment_bottom);
        tvWrite = (TextView) findViewById(R.id.tv_comment_write);
        tvPic = (TextView) findViewById(R.id.tv_comment_pic);
        tvPraise = (TextView) findViewById(R.id.tv_comment_praise);
        tvCollect = (TextView) findViewById(R.id.tv_comment_collect);
        tvShare = (TextView) findViewById(R.id.tv_comment_share);
        tvWrite.setOnClickListener(this);
        tvPic.setOnClickListener(this);
        tvPraise.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    public void setData(NewListItemDataClass.NewListInfo info, CommentInterface commentInterface, CommonTopBar topBar,
                        CommonWebView webView, IsCollectedInterface collectedInterface, String columnsId) {
        this.mNewListInfo = info;
        this.commentInterface = commentInterface;
        this.topBar = topBar;
        this.webView = webView;
        this.collectedInterface = collectedInterface;
        this.columnsId = columnsId;
        // Only praise is seeded here: "1" means praised, and any other value or a null item means
        // not praised. Collect state and the count come later from setBusinessDetail or
        // setCollect.
        isPraised = info != null && "1".equals(info.isPraised);
        showState();
    }

    public void setDataWebView(CommonWebView webView) {
        this.webView = webView;
    }

    /**
     * Source type "1" uses the item's own id; any other value, null included, uses informationId.
     * With no item set, the result is an empty string.
     */
    private String newsId() {
        if (mNewListInfo == null) {
            return "";
        }
        return "1".equals(mNewListInfo.sourceType) ? mNewListInfo.id : mNewListInfo.informationId;
    }

    private void showState() {
        tvPraise.setSelected(isPraised);
        // For example, praised with a count of 5 reads "已赞 5", and not praised with a count of 0
        // reads just "赞".
        tvPraise.setText((isPraised ? "已赞" : "赞") + (praiseCount > 0 ? " " + praiseCount : ""));
        tvCollect.setSelected(isCollected);
        tvCollect.setText(isCollected ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comment_write) {
            // The reply target is copied into a final local and cleared before the dialog opens.
            // Send therefore posts to this target even if a new reply request arrives meanwhile,
            // and Cancel drops it.
            final PushToControllerDataClass reply = replyData;
            replyData = null;
            final EditText input = new EditText(getContext());
            input.setId(R.id.et_comment_content);
            input.setHint(reply == null ? "写评论..." : "回复 " + reply.nickname);
            new AlertDialog.Builder(getContext()).setView(input).setNegativeButton("取消", null)
                    .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The content is trimmed and passed on as it is, so blank input is
                            // posted as an empty string.
                            sendComment(input.getText().toString().trim(), reply);
                        }
                    }).show();
        } else if (id == R.id.tv_comment_pic) {
            new AlertDialog.Builder(getContext()).setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no comment callback set, both items do nothing. Item 0 opens the
                    // gallery and item 1 the camera; their results come back through
                    // onActivityResult.
                    if (commentInterface == null) return;
                    if (which == 0) commentInterface.goToCommentGallery();
                    else commentInterface.takePhoto();
                }
            }).show();
        } else if (id == R.id.tv_comment_praise) {
            // No request is sent from here. The flag, the count and the item change first. Then
            // the host callback, the page (callBackJs type 3 with "1" or "0") and the shared
            // preferences receive the new value.
            isPraised = !isPraised;
            praiseCount += isPraised ? 1 : -1;
            if (mNewListInfo != null) mNewListInfo.isPraised = isPraised ? "1" : "0";
            if (collectedInterface != null) collectedInterface.callBackIsPraised(isPraised);
            if (webView != null) webView.callBackJs(3, newsId(), isPraised ? "1" : "0");
            // 回到列表时由 NewListFragement 补进那一行
            SPreferencesmyy.setData(getContext(), "isPraisedSuccess", isPraised ? "1" : "0");
            // The count is stored as text next to the flag. For example, a tap at count 4 while
            // not praised stores "1" and "5".
            SPreferencesmyy.setData(getContext(), "isPraisedCount", String.valueOf(praiseCount));
            showState();
        } else if (id == R.id.tv_comment_collect) {
            // Collect toggles the same way but uses page message type 4. It is not written to
            // preferences and does not touch the count.
            isCollected = !isCollected;
            if (collectedInterface != null) collectedInterface.callBackIsCollected(isCollected);
            if (webView != null) webView.callBackJs(4, newsId(), isCollected ? "1" : "0");
            showState();
        } else if (id == R.id.tv_comment_share) {
            // Share clicks the top bar's right button, so it does whatever that button does.
            // Without a top bar the tap is ignored.
            if (topBar != null) topBar.findViewById(R.id.tv_right).performClick();
        }
    }

    /** 评论（及所配图片、所回复评论的作者）发给 my/saveComment.html；发出后告诉页面刷新回复 */
    private void sendComment(String content, PushToControllerDataClass reply) {
        // The user is read from row 1 of the user table. A missing user, session or token sends
        // empty strings, and the post still goes out.
        UserClass uc = new UserDao(getContext()).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        params.put("sourceId", newsId() == null ? "" : newsId());
        params.put("sourceType", mNewListInfo == null || mNewListInfo.sourceType == null ? "" : mNewListInfo.sourceType);
        // communityId carries the columnsId that was passed to setData.
        params.put("communityId", columnsId == null ? "" : columnsId);
        params.put("content", content);
        // A reply is marked only by the nickname of the author being answered; no id of the
        // answered comment is sent.
        if (reply != null && reply.nickname != null) {
            params.put("replyNickname", reply.nickname);
        }
        // The picture is decoded from its path and sent as a string field in the form. If the path
        // no longer decodes, the picture is skipped and the comment goes out without it.
        Bitmap picture = mPicPath == null ? null : BitmapFactory.decodeFile(mPicPath);
        if (picture != null) {
            params.put("pics", ImageFactory.bitmapToString(picture));
        }
        // On success the bar shows a toast, stores the new reply count, drops the picture, resets
        // its label and tells the page (type 1) to reload. On failure only a toast shows, and
        // mPicPath stays set, so the next comment carries the picture again.
        HttpHelper.getInstance().post(getContext(), Net.URL + "my/saveComment.html", params, new HttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                // 回到列表时由 NewListFragement 补进那一行
                SPreferencesmyy.setData(getContext(), "listdatatypecount", result.getAsJsonObject("data").get("replyCount").getAsString());
                mPicPath = null;
                tvPic.setText("图片");
                if (webView != null) webView.callBackJs(1, newsId(), "");
            }

            @Override
            public void onFailure(String errMsg) {
                Toast.makeText(getContext(), "评论失败：" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 只认 1008（选图）与 0（拍照），其余请求码不理会 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the current picture untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 1008 takes only the first path in the returned list. A null or empty list keeps
        // the previous picture.
        if (requestCode == 1008 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
            if (paths != null && !paths.isEmpty()) {
                mPicPath = paths.get(0);
            }
        } else if (requestCode == 0 && mCamerPath != null) {
            mPicPath = mCamerPath;
        } else {
            return;
        }
        // Reached only for the two handled requests. The label and toast appear whenever a picture
        // is held, including one kept from an earlier choice.
        if (mPicPath != null) {
            tvPic.setText("已配图");
            Toast.makeText(getContext(), "已选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /** 更多菜单里的收藏经 CommonTopBar 告知底栏 */
    public void setCollect(boolean isCollected) {
        // Only the displayed state changes here. No callback or page message is sent, so this
        // change does not echo back to the top bar.
        this.isCollected = isCollected;
        showState();
    }

    /**
     * The dark theme gives a black bar, a dark gray write field and white text. Otherwise the bar
     * is white, the write field uses the gray_line colour and the text is dark gray.
     */
    public void setThemeConfig(boolean isBlack) {
        llBottom.setBackgroundColor(isBlack ? Color.BLACK : Color.WHITE);
        tvWrite.setBackgroundColor(isBlack ? Color.DKGRAY : getResources().getColor(R.color.gray_line));
        int textColor = isBlack ? Color.WHITE : Color.DKGRAY;
        tvWrite.setTextColor(textColor);
        tvPic.setTextColor(textColor);
        tvPraise.setTextColor(textColor);
        tvCollect.setTextColor(textColor);
        tvShare.setTextColor(textColor);
    }

    /**
     * Praise, collect and the count are replaced from the answer. Integer.parseInt throws
     * NumberFormatException for null, "" or "12.0", so those give 0 and the label shows no number;
     * "12" shows 12.
     */
    public void setBusinessDetail(InfomationDetailDataClass dc) {
        if (dc == null || dc.data == null) {
            return;
        }
        isPraised = dc.data.isPraised;
        try {
            praiseCount = Integer.parseInt(dc.data.praiseCount);
        } catch (NumberFormatException e) {
            praiseCount = 0;
        }
        isCollected = dc.data.isCollected;
        showState();
    }

    /** isShowBottom "0" 隐藏、"1" 显示，其它值不变 */
    public void setBottomBarConfig(BottomBarConfig config) {
        if (config == null || config.getIsShowBottom() == null) {
            return;
        }
        // The value is trimmed before comparing, so " 0 " also hides the bar.
        if ("0".equals(config.getIsShowBottom().trim())) {
            setVisibility(GONE);
        } else if ("1".equals(config.getIsShowBottom().trim())) {
            setVisibility(VISIBLE);
        }
    }

    /** 页面请求回复某条评论：记下对象，打开写评论 */
    public void callbackReplyComment(PushToControllerDataClass data) {
        // performClick runs onClick synchronously. onClick takes replyData straight back and opens
        // the dialog with "回复" and that nickname as its hint.
        this.replyData = data;
        tvWrite.performClick();
    }
}

/*
 * Binds a list of NewListInfo items to ListView rows, giving each item one of six row layouts and
 * filling in its text, images, live-broadcast badge and selection checkbox. getItemViewType
 * derives each item's layout type from columnitem, templetCode, sourceType and listViewType.
 * getView then either takes the holder from a recycled row's tag or inflates the layout for that
 * type, and binds the item's fields into it. Checkbox clicks collect favoriteIds in
 * mFavoriteIdList and positions in mFavoriteIdRecordList; getIdsList hands these ids out and
 * setIdsList clears them. Joke rows open SatinDetailActivity directly, while every other row goes
 * through JumpEvent, which counts the view, records the position and opens a topic screen, the
 * short-video screen or a web view.
 */
package com.seltatro.qianjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.qianjiang.activity.SatinDetailActivity;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SatinDataClass;
import com.seltatro.qianjiang.fragement.NewListFragement;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.ScreenUtils;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list by reference, without copying it. View-count and check-state
 * updates made here therefore land in the same NewListInfo objects the caller holds. Any change
 * the caller makes to the list needs notifyDataSetChanged before the rows show it.
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Every row reads from this list: getCount, getItem and each binding step use it directly. It
     * must be non-null and must keep its size between getCount and the binding of each row.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private Context mContext;
    /**
     * Screen width in pixels, measured once in the constructor. Each row width and image size
     * below is a fraction of this value, so a change in screen width after construction is not
     * picked up.
     */
    private int screenWidth;
    /**
     * Column id passed on to the topic screen and the web view when a row is opened.
     */
    private String columnsId;
    /**
     * Compared with "MyCollection". That value lets sourceType choose the row type, turns
     * listViewType "4" into the plain big-picture row, and hides the tag label on type 2 rows.
     */
    private String columnitem;
    /**
     * Row type ids. They must stay 0 to 5 with no gaps, because getViewTypeCount returns 6 and
     * ListView keeps one recycle pool per type value.
     */
    private final int TYPE_ITEM0 = 0; //无图
    private final int TYPE_ITEM1 = 1; //1张
    private final int TYPE_ITEM2 = 2; //大图
    private final int TYPE_ITEM3 = 3; //3张
    private final int TYPE_ITEM4 = 4; //顶部大图
    private final int TYPE_ITEM5 = 5; //段子
    /**
     * When it equals "NEWS_NORMAL_NOTOP_PLF", every item with a non-empty listViewType becomes a
     * type 4 row. Type 2 rows also show the image-count badge under this template, whatever their
     * contextType is.
     */
    private String templetCode;
    /**
     * favoriteId of each row the user has ticked. Checkbox clicks add and remove entries, and
     * removal uses ArrayList.remove(Object), which drops the first equal entry. getIdsList hands
     * out this same list and setIdsList empties it.
     */
    private ArrayList<String> mFavoriteIdList;
    /**
     * A position is added each time a box is ticked, and unticking does not remove it. The list
     * can therefore hold a position more than once. setIdsList resets the check state of every
     * position ticked since this adapter was created.
     */
    private ArrayList<Integer> mFavoriteIdRecordList;
    private boolean onePicFlag = true;

    /**
     * Stores the arguments and measures the screen once. The context is used later to inflate
     * rows, read preferences, open SettingDao and start activities.
     */
    public NewsListAdapter(Context context, ArrayList<NewListItemDataClass.NewListInfo> data, String columnitem, String columnsId, String templetCode) {
        this.mContext = context;
        this.mListArticleListInfo = data;
        this.columnitem = columnitem;
        this.columnsId = columnsId;
        screenWidth = ScreenUtils.getScreenWidth(context);
        this.templetCode = templetCode;
        // Both selection lists start empty in each new adapter, so ticks are not kept across
        // adapters. The isCheckState values stored on the items themselves are kept.
        mFavoriteIdList = new ArrayList<String>();
        mFavoriteIdRecordList = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows and getView is never
        // called.
        return mListArticleListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListArticleListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the item when items are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at the no-picture type, so an item with an empty listViewType, or one that no
        // rule below matches, ends up as type 0.
        int index = TYPE_ITEM0;
        // In the collection list, sourceType takes priority. "5" gives the joke row, and any other
        // non-empty value except "1" gives the three-picture row. An empty sourceType or "1" moves
        // on to the listViewType rules. For example, sourceType "3" gives type 3 even when
        // listViewType is "1".
        if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection") && (!TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType)) && (!mListArticleListInfo.get(position).sourceType.equals("1"))) {
            if (mListArticleListInfo.get(position).sourceType.equals("5")) {
                index = TYPE_ITEM5;
            } else {
                index = TYPE_ITEM3;
            }

        } else if (mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
            try {
                // The template check comes before the listViewType value, so with this template
                // every item that has a listViewType uses the top-picture layout.
                if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                    index = TYPE_ITEM4;
                } else if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection") && "4".equals(mListArticleListInfo.get(position).listViewType)) {
                    index = TYPE_ITEM2;
                } else {
                    // Otherwise the number in listViewType is the type. A non-numeric value such
                    // as "a" throws, the exception is caught below and index stays 0. A number
                    // outside 0 to 5, such as "7", is mapped to 0 by the switch.
                    index = Integer.parseInt(mListArticleListInfo.get(position).listViewType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        // Limits the result to the six declared types, because ListView requires every returned
        // type to be below getViewTypeCount.
        switch (index) {
            case 0:
                return TYPE_ITEM0;
            case 1:
                return TYPE_ITEM1;
            case 2:
                return TYPE_ITEM2;
            case 3:
                return TYPE_ITEM3;
            case 4:
                return TYPE_ITEM4;
            case 5:
                return TYPE_ITEM5;
            default:
                return TYPE_ITEM0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the
        // highest type id plus one.
        return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This captured item is passed only to setTitle. The rest of the binding looks the item up
        // again by position.
        final NewListItemDataClass.NewListInfo info = mListArticleListInfo.get(position);
        View view = convertView;
        // Computed once so that the holder cast and the binding branch always agree. ListView only
        // hands back a convertView that was created for the same type, so the tag casts below
        // match.
        int type = getItemViewType(position);
        ViewHolderOne holderOne = null;
        ViewHolderBig bigHolder = null;
        ViewHolderNo holderNo = null;
        ViewHolderthree holderthree = null;
        ViewHolderSatin holderSatin = null;


        /***
         * 已加载过layout并且缓存不为null时，复用已加载出的布局
         */
        if (convertView != null) {
            // A recycled row already carries the holder that was set as its tag when it was first
            // inflated. Reuse only needs that tag, and no view lookups are repeated.
            if (type == TYPE_ITEM0) {
                holderNo = (ViewHolderNo) convertView.getTag();
                view = convertView;
            } else if (type == TYPE_ITEM1) {
                holderOne = (ViewHolderOne) convertView.getTag();
                view = convertView;
            } else if (type == TYPE_ITEM2) {
                bigHolder = (ViewHolderBig) convertView.getTag();
                view = convertView;
            } else if (type == TYPE_ITEM3) {
                holderthree = (ViewHolderthree) convertView.getTag();
                view = convertView;
            } else if (type == TYPE_ITEM4) {
                // Types 2 and 4 share ViewHolderBig but inflate different layouts. They still
                // never swap views, because ListView recycles each type in its own pool.
                bigHolder = (ViewHolderBig) convertView.getTag();
                view = convertView;
            } else if (type == TYPE_ITEM5) {
                holderSatin = (ViewHolderSatin) convertView.getTag();
                view = convertView;
            } else {
                holderNo = (ViewHolderNo) convertView.getTag();
                view = convertView;
            }
        } else {
            // For a new row, the holder is created, the layout for the type is inflated, the
            // holder is stored as the view's tag for later reuse, and then its fields are filled
            // from the view.
            if (type == TYPE_ITEM0) {
                // 获得ViewHolder对象
                holderNo = new ViewHolderNo();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                // 为view设置标签
                view.setTag(holderNo);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, holderNo);
            } else if (type == TYPE_ITEM1) {
                // 获得ViewHolder对象
                holderOne = new ViewHolderOne();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
                // 为view设置标签
                view.setTag(holderOne);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, holderOne);
            } else if (type == TYPE_ITEM2) {
                // 获得ViewHolder对象
                bigHolder = new ViewHolderBig();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicture, null);
                // 为view设置标签
                view.setTag(bigHolder);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, bigHolder);
            } else if (type == TYPE_ITEM3) {
                // 获得ViewHolder对象
                holderthree = new ViewHolderthree();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_threepicture, null);
                // 为view设置标签
                view.setTag(holderthree);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, holderthree);
            } else if (type == TYPE_ITEM4) {
                // 获得ViewHolder对象
                bigHolder = new ViewHolderBig();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicturelist, null);
                // 为view设置标签
                view.setTag(bigHolder);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, bigHolder);
            } else if (type == TYPE_ITEM5) {
                // 获得ViewHolder对象
                holderSatin = new ViewHolderSatin();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_satin, null);
                // 为view设置标签
                view.setTag(holderSatin);
                // The binding below reads holder fields without null checks. initComponents
                // therefore has to fill every field a branch uses, here and for each of the
                // holders above.
                BaseActivity.initComponents(mContext, view, holderSatin);
            } else {
                // 获得ViewHolder对象
                holderNo = new ViewHolderNo();
                // 导入布局并赋值给convertview
                view = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                // 为view设置标签
                view.setTag(holderNo);
                //为创建的视图查找控件
                BaseActivity.initComponents(mContext, view, holderNo);
            }
        }


        //为组件绑定数据
        if (type == TYPE_ITEM0) {
            // Shows "0" when viewCount is empty. JumpEvent increments this value in the item when
            // the row is opened, and the new number appears on the next bind.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderNo.tvnoviewCount.setText(mListArticleListInfo.get(position).viewCount);
            } else {
                holderNo.tvnoviewCount.setText("0");
            }

            //无图
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                // Visibility is set in both branches because a recycled row may still be showing
                // the source of its previous item.
                holderNo.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                holderNo.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderNo.tvinfosource.setVisibility(View.GONE);
            }

            // Items of type "4" replace the comment count and date with the live badge area. The
            // same live block repeats in each picture row type below.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                holderNo.llCommentViews.setVisibility(View.GONE);
                holderNo.tvnopictureonlineDate.setVisibility(View.GONE);
                holderNo.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderNo.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                // Clears the icons, background and colour that an earlier item left on a recycled
                // row before the status styling is applied. If liveStatus is empty, or liveType is
                // neither "1" nor "2", or liveStatus is not one of the listed values, the badge
                // keeps this neutral look and its text is not set here.
                resetdirectSeedingStatus(holderNo.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    // liveType "1" uses the icon set from setdirectSeedingStatus, and liveType "2"
                    // uses the video set from setdirectSeedingStatusVideo. Statuses "0", "1" and
                    // "2" each get their own label and styling.
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                        // Sets the label, then applies the styling, then empties the message line
                        // so no text from a recycled row remains.
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderNo.tvDirectSeedingStatus.setText("直播未开始  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderNo.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderNo.tvDirectSeedingStatus.setText("直播结束  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            // liveStatus "-1" turns a live item back into a normal row: the
                            // comment count and date show again, and the badge area and message
                            // are hidden.
                            holderNo.llCommentViews.setVisibility(View.VISIBLE);
                            holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                            holderNo.llDirectSeedingView.setVisibility(View.GONE);
                            holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {
                        // The same status values as liveType "1", but with their own labels and
                        // the video icon set.
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderNo.tvDirectSeedingStatus.setText("预告中  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderNo.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderNo.tvDirectSeedingStatus.setText("回看  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderNo.llCommentViews.setVisibility(View.VISIBLE);
                            holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                            holderNo.llDirectSeedingView.setVisibility(View.GONE);
                            holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Items that are not live always restore these four visibilities, because the
                // recycled row may have come from a live item.
                holderNo.llCommentViews.setVisibility(View.VISIBLE);
                holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                holderNo.llDirectSeedingView.setVisibility(View.GONE);
                holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
            }

            // Advert titles may be shortened; setTitle decides.
            setTitle(holderNo.tvnopicturetitle, info);
            // replyCount and onlineDate are shown as they are. TextView displays empty text for
            // null.
            holderNo.tvnopicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderNo.tvnopictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
            // The cast requires llonepictureview to sit inside a RelativeLayout in the row layout.
            // Its width is forced to the full screen width measured in the constructor.
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) holderNo.llonepictureview.getLayoutParams();
            viewParams.width = screenWidth;
            holderNo.llonepictureview.setLayoutParams(viewParams);

            // Edit mode is a global preference read on every bind: "isdeleteitem" equal to "1"
            // shows the checkboxes. Outside edit mode the box is also unticked, but the
            // isCheckState check below sets it again from the item.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderNo.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderNo.cbisdelete.setChecked(false);
                holderNo.cbisdelete.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                // Takes the first non-empty tag from the comma list, so ",hot,new" gives "hot". If
                // the value holds only commas, split returns no elements, infoLabelStr stays null,
                // and the label is visible but empty.
                String[] infoLabel = mListArticleListInfo.get(position).infoLabel.split(",");
                String infoLabelStr = null;
                for (int i = 0; i < infoLabel.length; i++) {
                    if (!"".equals(infoLabel[i])) {
                        infoLabelStr = infoLabel[i];
                        break;
                    }
                }
                holderNo.tvinfoLabel.setText(infoLabelStr);
                holderNo.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderNo.tvinfoLabel.setVisibility(View.GONE);
            }

            // Set again on every bind because the view may be recycled. Each listener captures the
            // position of this call.
            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });

            // Restores the tick from the item, because the CheckBox view is shared with whatever
            // item used this row before.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderNo.cbisdelete.setChecked(true);
            } else {
                holderNo.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = holderNo.cbisdelete;
            // This is an OnClickListener, not an OnCheckedChangeListener, so the setChecked calls
            // above do not trigger it. When it runs, the box has already toggled, so isChecked
            // gives the new state.
            holderNo.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBox.isChecked()) {
                        // Records the id and the position, and marks the item so that later binds
                        // of this row keep the tick.
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        // Removes the first matching id and clears the item's mark. The position
                        // stays in mFavoriteIdRecordList.
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });


        } else if (type == TYPE_ITEM1) {
            //单图
            LinearLayout.LayoutParams onepicture = (LinearLayout.LayoutParams) holderOne.ivonpictureimages.getLayoutParams();
            // The thumbnail is a quarter of the screen wide, with a 4:3 height. On a 1080 px
            // screen it is 1080 / 4 = 270 wide and 270 * 3 / 4 = 202 high after integer division.
            onepicture.width = screenWidth / 4;
            onepicture.height = (screenWidth / 4) * 3 / 4;
            holderOne.ivonpictureimages.setLayoutParams(onepicture);
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) holderOne.llonepictureview.getLayoutParams();
            viewParams.width = screenWidth;
            holderOne.llonepictureview.setLayoutParams(viewParams);

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderOne.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                holderOne.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderOne.tvinfosource.setVisibility(View.GONE);
            }

            // Same live badge handling as the no-picture row.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                holderOne.llCommentViews.setVisibility(View.GONE);
                holderOne.tvonpictureonlineDate.setVisibility(View.GONE);
                holderOne.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderOne.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderOne.tvDirectSeedingStatus);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderOne.tvDirectSeedingStatus.setText("直播未开始  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            // Only this row type changes the text colour here, replacing the one
                            // setdirectSeedingStatus has just applied for a liveType "1" item that
                            // has not started.
                            holderOne.tvDirectSeedingStatus.setTextColor(Color.parseColor("#32cdf4"));
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderOne.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderOne.tvDirectSeedingStatus.setText("直播结束  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            // "-1" restores the normal comment and date line.
                            holderOne.llCommentViews.setVisibility(View.VISIBLE);
                            holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                            holderOne.llDirectSeedingView.setVisibility(View.GONE);
                            holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderOne.tvDirectSeedingStatus.setText("预告中  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderOne.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderOne.tvDirectSeedingStatus.setText("回看  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderOne.llCommentViews.setVisibility(View.VISIBLE);
                            holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                            holderOne.llDirectSeedingView.setVisibility(View.GONE);
                            holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Rows that are not live reset the four visibilities left by a previously bound
                // item.
                holderOne.llCommentViews.setVisibility(View.VISIBLE);
                holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                holderOne.llDirectSeedingView.setVisibility(View.GONE);
                holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
            }

            // An empty images field shows the bundled 4:3 placeholder. Otherwise the no-picture
            // setting from SettingDao row 1 decides: getIsNoPic of 0 loads the URL, and any other
            // value shows the placeholder. The whole images string is used as one URI here,
            // without the comma split that the big-picture rows apply.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                try {
                    // A new SettingDao is created and queried on every bind. Any exception from it
                    // is logged, and the image view keeps what it showed before, which on a
                    // recycled row is the previous item's picture.
                    int isNoPic = new SettingDao(mContext).queryForId(1).getIsNoPic();
                    if (isNoPic == 0) {
                        ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, holderOne.ivonpictureimages);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderOne.ivonpictureimages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderOne.ivonpictureimages);
            }

            // First non-empty tag, as in the no-picture row.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String[] infoLabel = mListArticleListInfo.get(position).infoLabel.split(",");
                String infoLabelStr = null;
                for (int i = 0; i < infoLabel.length; i++) {
                    if (!"".equals(infoLabel[i])) {
                        infoLabelStr = infoLabel[i];
                        break;
                    }
                }
                holderOne.tvinfoLabel.setText(infoLabelStr);
                holderOne.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderOne.tvinfoLabel.setVisibility(View.GONE);
            }

            // An empty viewCount again shows "0".
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderOne.tvoneviewCount.setText(mListArticleListInfo.get(position).viewCount);
            } else {
                holderOne.tvoneviewCount.setText("0");
            }

            setTitle(holderOne.tvonpicturetitle, info);
            holderOne.tvonpicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderOne.tvonpictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);

            // Edit-mode checkbox visibility, read from the same preference as the other rows.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderOne.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderOne.cbisdelete.setChecked(false);
                holderOne.cbisdelete.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });


            // Restores the tick from the item for the recycled CheckBox.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderOne.cbisdelete.setChecked(true);
            } else {
                holderOne.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = holderOne.cbisdelete;
            // Same tick bookkeeping as the no-picture row: ticking adds both id and position,
            // unticking removes only the id.
            holderOne.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });

        } else if (type == TYPE_ITEM2) {
            FrameLayout.LayoutParams bigpicture = (FrameLayout.LayoutParams) bigHolder.ivbigpicture.getLayoutParams();
            // The big picture keeps its layout width and gets a 7:3 height. Multiplying first
            // keeps precision: on a 1080 px screen this gives 1080 * 3 / 7 = 462, and on a 720 px
            // screen 308, where dividing first would give 306.
            bigpicture.height = screenWidth * 3 / 7;
            bigHolder.ivbigpicture.setLayoutParams(bigpicture);
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) bigHolder.llonepictureview.getLayoutParams();
            viewParams.width = screenWidth;
            bigHolder.llonepictureview.setLayoutParams(viewParams);

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                bigHolder.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                bigHolder.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                bigHolder.tvinfosource.setVisibility(View.GONE);
            }


            // Live badge handling, the same as in the other rows.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                bigHolder.llCommentViews.setVisibility(View.GONE);
                bigHolder.tvbigtime.setVisibility(View.GONE);
                bigHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                bigHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(bigHolder.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            bigHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            bigHolder.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            bigHolder.tvDirectSeedingStatus.setText("直播结束  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                            bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                            bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                            bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            bigHolder.tvDirectSeedingStatus.setText("预告中  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            bigHolder.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            bigHolder.tvDirectSeedingStatus.setText("回看  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                            bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                            bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                            bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
            }

            // The image-count badge shows for contextType "1" or under the template, unless
            // multipleImgCount is "0". For example, a count of "5" shows "5图".
            if ("1".equals(mListArticleListInfo.get(position).contextType) || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                if (!"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                    bigHolder.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
                    bigHolder.multpicture.setVisibility(View.VISIBLE);
                    bigHolder.img_num.setVisibility(View.VISIBLE);
                } else {
                    bigHolder.multpicture.setVisibility(View.GONE);
                    bigHolder.img_num.setVisibility(View.GONE);
                }
            } else {
                bigHolder.multpicture.setVisibility(View.GONE);
                bigHolder.img_num.setVisibility(View.GONE);
            }

            // The play icon is visible only for contextType "5". Every other item gets INVISIBLE,
            // which keeps the icon's space, whereas type 4 rows use GONE.
            if ("5".equals(mListArticleListInfo.get(position).contextType)) {
                bigHolder.news_more_play.setVisibility(View.VISIBLE);
            } else if ("2".equals(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).title.contains("视频")) {
                bigHolder.news_more_play.setVisibility(View.INVISIBLE);
            } else {
                bigHolder.news_more_play.setVisibility(View.INVISIBLE);
            }

            if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                bigHolder.tvinfoLabel.setVisibility(View.INVISIBLE);
            }

            // A missing images value shows the 7:3 placeholder.
            if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default7x3, bigHolder.ivbigpicture);
            } else {
                try {
                    // The same per-bind settings query as the one-picture row. A failure is logged
                    // and the picture is left unchanged.
                    int isNoPic = new SettingDao(mContext).queryForId(1).getIsNoPic();
                    if (isNoPic == 0) {
                        // A comma-separated value loads only its first URL, so "a.jpg,b.jpg" loads
                        // "a.jpg". A value without a comma is used whole.
                        if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                            String[] images = mListArticleListInfo.get(position).images.split(",");
                            if (images.length > 0) {
                                ImageLoader.getInstance().displayImage(images[0], bigHolder.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, bigHolder.ivbigpicture);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default7x3, bigHolder.ivbigpicture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String[] infoLabel = mListArticleListInfo.get(position).infoLabel.split(",");
                String infoLabelStr = null;
                for (int i = 0; i < infoLabel.length; i++) {
                    if (!"".equals(infoLabel[i])) {
                        infoLabelStr = infoLabel[i];
                        break;
                    }
                }
                // In the collection list the label is hidden on type 2 rows even when the item has
                // tags.
                if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")) {
                    bigHolder.tvinfoLabel.setVisibility(View.GONE);
                } else {
                    bigHolder.tvinfoLabel.setText(infoLabelStr);
                    bigHolder.tvinfoLabel.setVisibility(View.VISIBLE);
                }
            } else {
                bigHolder.tvinfoLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                bigHolder.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
            } else {
                bigHolder.tvbigviewCount.setText("0");
            }


            setTitle(bigHolder.tvbigtitle, info);
            bigHolder.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
            bigHolder.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);

            // Edit-mode checkbox visibility from the global preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                bigHolder.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                bigHolder.cbisdelete.setChecked(false);
                bigHolder.cbisdelete.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });

            // Restores the tick from the item.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                bigHolder.cbisdelete.setChecked(true);
            } else {
                bigHolder.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = bigHolder.cbisdelete;
            // Same tick bookkeeping as the other rows.
            bigHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });


        } else if (type == TYPE_ITEM3) {
            //三图
            LinearLayout.LayoutParams paramsOne = (LinearLayout.LayoutParams) holderthree.tvthreepictureone.getLayoutParams();
            // Integers are evaluated left to right. All three thumbnails subtract 20 px first: (1080
            // - 20) / 3 = 353 wide and 353 * 3 / 4 = 264 high.
            paramsOne.height = (screenWidth - 20) / 3 * 3 / 4;
            paramsOne.width = (screenWidth - 20) / 3;
            holderthree.tvthreepictureone.setLayoutParams(paramsOne);
            LinearLayout.LayoutParams paramsTwo = (LinearLayout.LayoutParams) holderthree.tvthreepicturetwo.getLayoutParams();
            paramsTwo.height = (screenWidth - 20) / 3 * 3 / 4;
            paramsTwo.width = (screenWidth - 20) / 3;
            holderthree.tvthreepicturetwo.setLayoutParams(paramsTwo);
            LinearLayout.LayoutParams paramsThree = (LinearLayout.LayoutParams) holderthree.tvthreepicturethree.getLayoutParams();
            paramsThree.height = (screenWidth - 20) / 3 * 3 / 4;
            paramsThree.width = (screenWidth - 20) / 3;
            holderthree.tvthreepicturethree.setLayoutParams(paramsThree);

            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) holderthree.llonepictureview.getLayoutParams();
            viewParams.width = screenWidth;
            holderthree.llonepictureview.setLayoutParams(viewParams);

            // Title, reply count and date are bound before the live block, which then only
            // switches the date's visibility.
            setTitle(holderthree.tvthreepicturetitle, info);
            holderthree.tvthreepicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderthree.tvthreepictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderthree.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                holderthree.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderthree.tvinfosource.setVisibility(View.GONE);
            }


            // Live badge handling, the same as in the other rows.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                holderthree.llCommentViews.setVisibility(View.GONE);
                holderthree.tvthreepictureonlineDate.setVisibility(View.GONE);
                holderthree.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderthree.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderthree.tvDirectSeedingStatus);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {

                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderthree.tvDirectSeedingStatus.setText("直播未开始  ");
                            setdirectSeedingStatus(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderthree.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatus(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderthree.tvDirectSeedingStatus.setText("直播结束  ");
                            setdirectSeedingStatus(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderthree.llCommentViews.setVisibility(View.VISIBLE);
                            holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                            holderthree.llDirectSeedingView.setVisibility(View.GONE);
                            holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderthree.tvDirectSeedingStatus.setText("预告中  ");
                            setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderthree.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderthree.tvDirectSeedingStatus.setText("回看  ");
                            setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderthree.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderthree.llCommentViews.setVisibility(View.VISIBLE);
                            holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                            holderthree.llDirectSeedingView.setVisibility(View.GONE);
                            holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                holderthree.llCommentViews.setVisibility(View.VISIBLE);
                holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                holderthree.llDirectSeedingView.setVisibility(View.GONE);
                holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
            }

            // Edit-mode checkbox visibility from the global preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderthree.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderthree.cbisdelete.setChecked(false);
                holderthree.cbisdelete.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderthree.tvthreeviewCount.setText(mListArticleListInfo.get(position).viewCount);
            } else {
                holderthree.tvthreeviewCount.setText("0");
            }

            // First non-empty tag, as in the no-picture row.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String[] infoLabel = mListArticleListInfo.get(position).infoLabel.split(",");
                String infoLabelStr = null;
                for (int i = 0; i < infoLabel.length; i++) {
                    if (!"".equals(infoLabel[i])) {
                        infoLabelStr = infoLabel[i];
                        break;
                    }
                }
                holderthree.tvinfoLabel.setText(infoLabelStr);
                holderthree.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderthree.tvinfoLabel.setVisibility(View.GONE);
            }

            // images stays null when the field is empty, which leads to the all-placeholder case
            // below.
            String[] images = null;
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                images = mListArticleListInfo.get(position).images.split(",");
            }
            try {
                int isNoPic = new SettingDao(mContext).queryForId(1).getIsNoPic();
                if (isNoPic == 0) {
                    // Thumbnails take URLs in order, and any slot without a URL gets the 4:3
                    // placeholder. "a,b" fills the first two and leaves the third as a
                    // placeholder. URLs after the third are ignored.
                    if (images != null && images.length > 2) {
                        ImageLoader.getInstance().displayImage(images[0], holderthree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage(images[1], holderthree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage(images[2], holderthree.tvthreepicturethree);
                    } else if (images != null && images.length > 1) {
                        ImageLoader.getInstance().displayImage(images[0], holderthree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage(images[1], holderthree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturethree);
                    } else if (images != null && images.length > 0) {
                        ImageLoader.getInstance().displayImage(images[0], holderthree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturethree);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturethree);
                    }

                } else {
                    // With the no-picture setting on, all three thumbnails show placeholders
                    // whatever the URLs are.
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepictureone);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturetwo);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default4x3, holderthree.tvthreepicturethree);
                }
            } catch (Exception e) {
                // An exception from the settings query is logged, and all three thumbnails keep
                // what the recycled row showed.
                e.printStackTrace();
            }

            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderthree.cbisdelete.setChecked(true);
            } else {
                holderthree.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = holderthree.cbisdelete;
            holderthree.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        // Unticking clears the item's mark first and then removes the id. The
                        // result is the same in either order.
                        mListArticleListInfo.get(position).setIsCheckState("");
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                    }
                }
            });

        } else if (type == TYPE_ITEM4) {
            //type为4的时候使用的是BigHolder，做了一些跟2和0的一些处理
            FrameLayout.LayoutParams bigpicture = (FrameLayout.LayoutParams) bigHolder.ivbigpicture.getLayoutParams();
            // The same 7:3 sizing as type 2, applied to the item_bigpicturelist layout.
            bigpicture.height = screenWidth * 3 / 7;
            bigHolder.ivbigpicture.setLayoutParams(bigpicture);
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) bigHolder.llonepictureview.getLayoutParams();
            viewParams.width = screenWidth;
            bigHolder.llonepictureview.setLayoutParams(viewParams);

            // Edit-mode checkbox visibility from the global preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                bigHolder.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                bigHolder.cbisdelete.setChecked(false);
                bigHolder.cbisdelete.setVisibility(View.GONE);
            }

            // Unlike type 2, the badge here requires contextType "1" and does not look at the
            // template.
            if ("1".equals(mListArticleListInfo.get(position).contextType) && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                bigHolder.multpicture.setVisibility(View.VISIBLE);
                bigHolder.img_num.setVisibility(View.VISIBLE);
                bigHolder.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
            } else {
                bigHolder.multpicture.setVisibility(View.GONE);
                bigHolder.img_num.setVisibility(View.GONE);
            }

            // Hidden with GONE, so its space collapses. Type 2 rows use INVISIBLE instead.
            if ("5".equals(mListArticleListInfo.get(position).contextType)) {
                bigHolder.news_more_play.setVisibility(View.VISIBLE);
            } else {
                bigHolder.news_more_play.setVisibility(View.GONE);
            }

            if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                bigHolder.tvinfoLabel.setVisibility(View.INVISIBLE);
            }

            // The same placeholder rules as type 2: empty shows the 7:3 default, and a comma list
            // loads its first URL.
            if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default7x3, bigHolder.ivbigpicture);
            } else {
                try {
                    int isNoPic = new SettingDao(mContext).queryForId(1).getIsNoPic();
                    if (isNoPic == 0) {
                        if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                            String[] images = mListArticleListInfo.get(position).images.split(",");
                            if (images.length > 0) {
                                ImageLoader.getInstance().displayImage(images[0], bigHolder.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, bigHolder.ivbigpicture);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default7x3, bigHolder.ivbigpicture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Live badge handling, here placed after the picture binding.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                bigHolder.llCommentViews.setVisibility(View.GONE);
                bigHolder.tvbigtime.setVisibility(View.GONE);
                bigHolder.llDirectSeedingView.setVisibility(View.VISIBLE);
                bigHolder.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(bigHolder.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            bigHolder.tvDirectSeedingStatus.setText("直播未开始  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            bigHolder.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            bigHolder.tvDirectSeedingStatus.setText("直播结束  ");
                            setdirectSeedingStatus(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                            bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                            bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                            bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            bigHolder.tvDirectSeedingStatus.setText("预告中  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            bigHolder.tvDirectSeedingStatus.setText("正在直播  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            bigHolder.tvDirectSeedingStatus.setText("回看  ");
                            setdirectSeedingStatusVideo(bigHolder.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            bigHolder.tvdirectSeedingMsg.setText("");

                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                            bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                            bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                            bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                bigHolder.llCommentViews.setVisibility(View.VISIBLE);
                bigHolder.tvbigtime.setVisibility(View.VISIBLE);
                bigHolder.llDirectSeedingView.setVisibility(View.GONE);
                bigHolder.tvdirectSeedingMsg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                // Unlike the other rows, the label here joins all tags by removing the commas, so
                // "hot,new" shows "hotnew".
                bigHolder.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel.replace(",", ""));
                bigHolder.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                bigHolder.tvinfoLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                bigHolder.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
            } else {
                bigHolder.tvbigviewCount.setText("0");
            }

            setTitle(bigHolder.tvbigtitle, info);
            bigHolder.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
            bigHolder.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);

            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });

            // Restores the tick from the item.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                bigHolder.cbisdelete.setChecked(true);
            } else {
                bigHolder.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = bigHolder.cbisdelete;
            // Same tick bookkeeping as the other rows.
            bigHolder.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });


        } else if (type == TYPE_ITEM5) {
            //段子
            holderSatin.item_satin_content.setText(mListArticleListInfo.get(position).synopsis);

            // Joke rows here show only the content and the thin divider. The like and dislike bar
            // and the thick divider are hidden.
            holderSatin.llZanAndCaiView.setVisibility(View.GONE);
            holderSatin.tvDivLineCrude.setVisibility(View.GONE);
            holderSatin.tvDivLineThin.setVisibility(View.VISIBLE);

            // Edit-mode checkbox visibility from the global preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderSatin.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderSatin.cbisdelete.setChecked(false);
                holderSatin.cbisdelete.setVisibility(View.GONE);
            }

            // Restores the tick from the item.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderSatin.cbisdelete.setChecked(true);
            } else {
                holderSatin.cbisdelete.setChecked(false);
            }

            final CheckBox mBoxSatin = holderSatin.cbisdelete;

            // Same bookkeeping, using its own final reference to the box.
            holderSatin.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBoxSatin.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });

            // Joke rows do not go through JumpEvent, so opening one neither increments viewCount
            // nor writes the list preferences.
            view.setOnClickListener(new View.OnClickListener() { //item的点击事件
                @Override
                public void onClick(View v) {
                    // Copies the item's fields into a SatinInfo. priseCount is mapped to
                    // praiseCount, and synopsis fills both content and synopsis.
                    SatinDataClass.SatinInfo mSatinInfoTemp = new SatinDataClass.SatinInfo();
                    mSatinInfoTemp.id = mListArticleListInfo.get(position).id;
                    mSatinInfoTemp.content = mListArticleListInfo.get(position).synopsis;
                    mSatinInfoTemp.replyCount = mListArticleListInfo.get(position).replyCount;
                    mSatinInfoTemp.praiseCount = mListArticleListInfo.get(position).priseCount;
                    mSatinInfoTemp.onlineTime = mListArticleListInfo.get(position).onlineTime;
                    mSatinInfoTemp.isPraised = mListArticleListInfo.get(position).isPraised;
                    mSatinInfoTemp.url = mListArticleListInfo.get(position).url;
                    mSatinInfoTemp.shareUrl = mListArticleListInfo.get(position).shareUrl;
                    mSatinInfoTemp.detailViewType = mListArticleListInfo.get(position).detailViewType;
                    mSatinInfoTemp.sourceType = mListArticleListInfo.get(position).sourceType;
                    mSatinInfoTemp.title = mListArticleListInfo.get(position).title;
                    mSatinInfoTemp.synopsis = mListArticleListInfo.get(position).synopsis;
                    mSatinInfoTemp.commentType = mListArticleListInfo.get(position).commentType;
                    Intent intent = new Intent(mContext, SatinDetailActivity.class);
                    // This extra is always added, whatever list the adapter is showing.
                    intent.putExtra("MyCollectionActivity", "MyCollectionActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SatinInfo", mSatinInfoTemp);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // Returns the reused or newly inflated row. Every branch above binds into this same view.
        return view;
    }


    /**
     * View references for no-picture rows and the fallback row. The holder is kept as the row's
     * tag so a recycled row skips view lookups.
     */
    public static class ViewHolderNo {
        LinearLayout nopicture;
        LinearLayout llonepictureview;
        TextView tvnoviewCount;
        TextView tvinfoLabel;
        TextView tvnopictureonlineDate;
        TextView tvnopicturereplyCount;
        TextView tvnopicturetitle;
        TextView tvinfosource;
        LinearLayout llDirectSeedingView;
        LinearLayout llCommentViews;
        TextView tvDirectSeedingStatus;
        TextView tvdirectSeedingMsg;
        public CheckBox cbisdelete;
    }

    /**
     * View references for the one-thumbnail row.
     */
    public static class ViewHolderOne {
        LinearLayout onepicture;
        ImageView ivonpictureimages;
        TextView tvoneviewCount;
        TextView tvonpicturetitle;
        TextView tvonpicturereplyCount;
        TextView tvonpictureonlineDate;
        LinearLayout llonepictureview;
        TextView tvinfoLabel;
        TextView tvinfosource;
        LinearLayout llDirectSeedingView;
        LinearLayout llCommentViews;
        TextView tvDirectSeedingStatus;
        TextView tvdirectSeedingMsg;
        public CheckBox cbisdelete;
    }

    /**
     * Shared by the big-picture (type 2) and top-picture (type 4) layouts. Each of those layouts
     * must therefore supply every field its own branch uses.
     */
    public static class ViewHolderBig {
        LinearLayout bigpicture;
        ImageView ivbigpicture;
        TextView tvbigviewCount;
        TextView tvinfoLabel;
        LinearLayout llonepictureview;
        TextView tvbigtitle;
        TextView tvbigcomment;
        TextView tvbigtime;
        TextView tvinfosource;
        LinearLayout llDirectSeedingView;
        LinearLayout llCommentViews;
        TextView tvDirectSeedingStatus;
        TextView tvdirectSeedingMsg;
        public CheckBox cbisdelete;
        ImageView multpicture;
        TextView img_num;
        ImageView news_more_play;
    }

    /**
     * View references for the three-thumbnail row.
     */
    public static class ViewHolderthree {
        LinearLayout threepicture;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        ImageView tvthreepicturethree;
        TextView tvthreeviewCount;
        TextView tvthreepicturetitle;
        TextView tvthreepicturereplyCount;
        TextView tvthreepictureonlineDate;
        LinearLayout llonepictureview;
        TextView tvinfoLabel;
        TextView tvinfosource;
        LinearLayout llDirectSeedingView;
        LinearLayout llCommentViews;
        TextView tvDirectSeedingStatus;
        TextView tvdirectSeedingMsg;
        public CheckBox cbisdelete;
    }

    /**
     * View references for the joke row. The binding here uses the content, the like and dislike
     * bar, both dividers and the checkbox.
     */
    public static class ViewHolderSatin {
        TextView item_satin_content;
        ImageView item_satin_zan;
        ImageView item_satin_cai;
        ImageView item_satin_comment;
        TextView item_satin_zan_count;
        TextView item_satin_cai_count;
        TextView item_satin_comment_count;
        LinearLayout llZanAndCaiView;
        TextView tvDivLineThin;
        TextView tvDivLineCrude;
        public CheckBox cbisdelete;
    }

    /**
     * Shows the item's title and shortens it only for items that Configs.isAdver accepts.
     */
    private void setTitle(TextView view, NewListItemDataClass.NewListInfo info) {
        if (Configs.isAdver(info)) {
            // Titles over 24 characters keep their first 23 and gain "...", so a 30-character
            // title becomes 26 characters. Ellipsize and a limit of two lines are set only in this
            // branch, and they stay on the TextView for later binds.
            if (info.title.length() > 24) {
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setMaxLines(2);
                view.setText(info.title.substring(0, 23) + "...");
            } else {
                view.setText(info.title);
            }
        } else {
            // Other items show their full title.
            view.setText(info.title);
        }
    }

    /**
     * Returns the adapter's own list without copying it. The caller therefore sees later ticks and
     * the clearing done by setIdsList.
     */
    public ArrayList<String> getIdsList() {
        return mFavoriteIdList;
    }


    /**
     * Empties the id list and resets isCheckState on every recorded position that is still inside
     * the data list. It does not clear mFavoriteIdRecordList or refresh the rows, so ticked boxes
     * change on screen only after the list rebinds, for example through notifyDataSetChanged.
     */
    public void setIdsList() {
        mFavoriteIdList.clear();
        if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > 0) {
            for (int i = 0; i < mFavoriteIdRecordList.size(); i++) {
                if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > i && mFavoriteIdRecordList.get(i) != null) {
                    // Skips positions past the end of the data list, which can appear if the list
                    // shrank after a box was ticked.
                    if (mListArticleListInfo != null && mListArticleListInfo.size() > mFavoriteIdRecordList.get(i)) {
                        mListArticleListInfo.get(mFavoriteIdRecordList.get(i)).setIsCheckState("");
                    }
                }
            }
        }

    }


    public void intentToSpecialNewsAct() {
    }


    private void setdirectSeedingStatus(TextView mTextView) {
        Drawable down = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            down = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding, null);    // 设置右边图片
        } else {
            down = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding);    // 设置右边图片
        }
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        mTextView.setCompoundDrawables(null, null, down, null);
        mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press);
        mTextView.setCompoundDrawablePadding(5);
        mTextView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Styles the status badge for liveType "1" items. Statuses "0", "1" and "2" each choose an
     * icon pair, the shared video background, 12 px icon padding and a text colour. Any other
     * value, or null, leaves the neutral look set by resetdirectSeedingStatus.
     */
    private void setdirectSeedingStatus(TextView mTextView, String status) {
        if (status != null) {
            Drawable left;
            Drawable right;
            if ("0".equals(status)) {
                // From API 21 on, getDrawable takes a theme argument, passed here as null. Older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
                }

                // setCompoundDrawables uses each drawable's bounds as given, so each one is sized
                // to its minimum width and height first. Without bounds it would not show.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                // The drawable held in right is placed on the left side of the text, and the one
                // held in left on the right side.
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#01c1f1"));

            } else if ("1".equals(status)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
                }
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                // Status "1" uses the same placement, background and padding as "0"; only the
                // icons and colour differ.
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#d70908"));

            } else if ("2".equals(status)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
                }

                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                // Status "2" follows the same pattern with its own icons and colour.
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Styling for liveType "2" items, following the same per-status pattern with the video icon
     * set.
     */
    private void setdirectSeedingStatusVideo(TextView mTextView, String status) {
        if (status != null) {
            Drawable left;
            Drawable right;
            if ("0".equals(status)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
                }

                // The same bounds rule as in setdirectSeedingStatus.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                // The same swapped placement: the drawable held in right is drawn on the left
                // side.
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#01c1f1"));

            } else if ("1".equals(status)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
                }

                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#d70908"));

            } else if ("2".equals(status)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback, null);
                } else {
                    left = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null);
                } else {
                    right = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
                }

                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                // The same background and padding for every status; only the icons and text colour
                // change.
                mTextView.setCompoundDrawables(right, null, left, null);
                mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                mTextView.setCompoundDrawablePadding(12);
                mTextView.setTextColor(Color.parseColor("#999999"));

            }
        }
    }


    /**
     * The neutral badge look applied before every status: both icons are removed, and the plain
     * background and a fixed text colour are set.
     */
    private void resetdirectSeedingStatus(TextView mTextView) {
        mTextView.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
        mTextView.setTextColor(Color.parseColor("#b3b3b3"));
        mTextView.setCompoundDrawables(null, null, null, null);
    }

    private void JumpEvent(final int position) {
        // Increments the stored count in the item, so "12" becomes "13". A non-numeric value is
        // left unchanged because the parse exception is swallowed. The row shows the new count on
        // its next bind.
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
            try {
                int viewCount = Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1;
                mListArticleListInfo.get(position).setViewCount(viewCount + "");
            } catch (Exception e) {
            }
        }

        // Stores a flag and the clicked position in preferences, and puts this same list into the
        // static field on NewListFragement. The list is shared, not copied, so other code can find
        // the opened item through either route.
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;

        // detailViewType "3" opens the topic screen with the column id and the item placed in the
        // Bundle as a Serializable. This branch also writes a second flag and position pair to
        // preferences.
        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).detailViewType) && mListArticleListInfo.get(position).detailViewType.equals("3")) {
            Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            SPreferencesmyy.setData(mContext, "ischangereplycountzhuanti", true);
            SPreferencesmyy.setData(mContext, "listdatatypeindexzhuanti", position);
            intent.putExtra("columnsId", columnsId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newscontent", mListArticleListInfo.get(position));
            // Items of type "2" also get isHideComment. For other items the key is left out.
            if("2".equals(mListArticleListInfo.get(position).type)){
                bundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (!ObjectUtils.isEmpty(mListArticleListInfo.get(position).getVideoFormat())
                && "2".equals(mListArticleListInfo.get(position).getVideoFormat())) {
            //视频新闻（视频播放方式为抖音）
            String beanStr = GsonUtils.toJson( mListArticleListInfo.get(position));
            // Converts the item to NewsEntity through a Gson JSON round trip, so only fields whose
            // JSON names match are carried over. Items reach this point only when videoFormat is
            // "2" and detailViewType is not "3".
            NewsEntity newsEntity = GsonUtils.fromJson(beanStr,NewsEntity.class);
            TikTokDetailActivity.start(mContext, newsEntity);
        }  else {
            // Every other item opens the web view screen with the settings built here.
            WebViewIntentParam param = new WebViewIntentParam();
            param.setHideTop(false);
            // sourceType "27" hides the bottom bar; every other value shows it.
            if (mListArticleListInfo != null && mListArticleListInfo.get(position).sourceType != null && mListArticleListInfo.get(position).sourceType.equals("27")) {
                param.setHideBottom(true);
            } else {
                param.setHideBottom(false);
            }
            param.setBackMenu(true);
            // The title is a single space rather than empty.
            param.setTitleTop(" ");
            param.setColumnsId(columnsId);
            // Only live items ("4") and type "2" items set hideTopMore to false. For any other
            // item, the WebViewIntentParam default is used.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).type) && (mListArticleListInfo.get(position).type.equals("4") || mListArticleListInfo.get(position).type.equals("2"))) {
                param.setHideTopMore(false);
            }
            IntentManager.intentToX5WebView(mContext, param, mListArticleListInfo.get(position));
        }
    }

}

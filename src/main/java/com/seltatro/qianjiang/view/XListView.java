package com.seltatro.qianjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView. Its own header is the first header; the footer follows the rows.
 */
public class XListView extends ListView {

    private static final float OFFSET_RADIO = 1.8f;

    private float mLastY = -1;
    private final int mPullDelta;
    private final PullView mHeaderView;
    public PullView mFooterView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDelta = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = new PullView(context, "下拉刷新", "松开刷新数据", "正在刷新...");
        mFooterView = new PullView(context, "上拉加载更多", "松开载入更多", "正在加载...");
        addHeaderView(mHeaderView, null, false);
        addFooterView(mFooterView);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.hide();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getRawY() - mLastY) / OFFSET_RADIO;
                mLastY = ev.getRawY();
                if (mPullRefreshing || mPullLoading) {
                    break;
                }
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    mHeaderView.setVisibleHeight(mHeaderView.getVisibleHeight() + (int) deltaY, mPullDelta);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && (mFooterView.getVisibleHeight() > 0 || deltaY < 0)) {
                    mFooterView.setVisibleHeight(mFooterView.getVisibleHeight() - (int) deltaY, mPullDelta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mPullRefreshing && !mPullLoading) {
                    if (mEnablePullRefresh && mHeaderView.getVisibleHeight() > mPullDelta) {
                        mPullRefreshing = true;
                        mHeaderView.setLoading(mPullDelta);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else if (mEnablePullLoad && mFooterView.getVisibleHeight() > mPullDelta) {
                        mPullLoading = true;
                        mFooterView.setLoading(mPullDelta);
                        setSelection(getCount() - 1);
                        if (mListViewListener != null) {
                            mListViewListener.onLoadMore();
                        }
                    } else {
                        mHeaderView.hide();
                        mFooterView.hide();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The pull header and the load-more footer: a text whose height follows the finger.
     */
    public static class PullView extends LinearLayout {

        private final TextView mText;
        private final String[] mTexts;

        PullView(Context context, String... texts) {
            super(context);
            mTexts = texts;
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextColor(0xff999999);
            mText.setText(texts[0]);
            addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            return mText.getLayoutParams().height;
        }

        /**
         * Past the given height the text asks the user to let go.
         */
        void setVisibleHeight(int height, int releaseHeight) {
            LayoutParams lp = (LayoutParams) mText.getLayoutParams();
            lp.height = Math.max(height, 0);
            mText.setLayoutParams(lp);
            mText.setText(mTexts[lp.height > releaseHeight ? 1 : 0]);
        }

        void setLoading(int height) {
            setVisibleHeight(height, height);
            mText.setText(mTexts[2]);
        }

        public void hide() {
            setVisibleHeight(0, 0);
        }
    }

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}

/*
 * Draws a horizontal row of text tabs for a NoLoadViewPager, with a filled underline shape that
 * slides beneath the tabs as pages scroll. setTabItemTitles builds one TextView per title and
 * stores each in mapView under its index as a string. setViewPager attaches pagerListener, which
 * recolours the tabs on selection and, during scrolling, calls scroll to recompute mTranslationX
 * and move the enclosing BounceScrollView. dispatchDraw rebuilds the path on every frame and
 * paints it at mInitTranslationX + mTranslationX. Titles must exist before scrolling starts,
 * because scroll and initLine look up mapView entries by index.
 */
package com.seltatro.qianjiang.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerIndicator extends LinearLayout {

    /**
     * Uses getScreenWidth, which is the display width minus 100, then divides by 3 and takes one
     * sixth. For a 1080 px display: 980 / 3 = 326 in integer division, and 326 * 1/6 = 54.3, which
     * truncates to 54. RADIO_TRIANGEL is static, so it is already set when this instance field is
     * initialised.
     */
    private final int DIMENSION_TRIANGEL_WIDTH = (int) (getScreenWidth() / 3 * RADIO_TRIANGEL);
    /**
     * 三角形的宽度为单个Tab的1/6
     */
    private static final float RADIO_TRIANGEL = 1 / 6f;
    /**
     * Packed ARGB colours; setupTheme may overwrite both from the theme configuration.
     */
    public int COLOR_TEXT_NORMAL = 0xff666666;
    public int COLOR_TEXT_HIGHLIGHTCOLOR = 0xfff07f55;
    private Paint mPaint;
    private Path mPath;
    /**
     * One LayoutParams object is handed to every generated tab, so the margins set for the most
     * recent tab are the margins every tab shares.
     */
    private LinearLayout.LayoutParams lp;

    /**
     * Right-hand x of the drawn shape; 0 means not yet measured, and initLine then seeds it from
     * tab "0".
     */
    private int mTriangleWidth;

    private int mTriangleHeight;

    private int mInitTranslationX;

    /**
     * Horizontal offset in pixels of the shape, recomputed by scroll from tab widths and the page
     * offset.
     */
    private float mTranslationX;

    /**
     * Number of tabs treated as fitting on screen; 0 means initTabConut should measure it.
     */
    private int mTabVisibleCount;

    /**
     * Each indicator picks its own SPACING when its titles are set.
     */
    private int SPACING = 25;

    private List<String> mTabTitles;

    public NoLoadViewPager mViewPager;

    private Activity mActivity;

    private int mTitleCount;

    private int tabWidth;


    /**
     * Keys are "0" to "n-1", in the same order as the child views, so an index can be looked up as
     * a string.
     */
    private Map<String, View> mapView = new HashMap<>();

    /**
     * distanceRight converted to pixels and subtracted from the screen width when four or fewer
     * tabs share it equally.
     */
    private int spacingTtile;

    private int widthPixels;

    private PageChangeListener onPageChangeListener;

    /**
     * Each callback does its own work first and then forwards to onPageChangeListener, if one is
     * set.
     */
    NoLoadViewPager.OnPageChangeListener pagerListener = new NoLoadViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Every tab is reset before the new one is highlighted, so that only the selected tab
            // keeps the highlight colour.
            resetTextViewColor();
            highLightTextView(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scroll(scrollView, position, positionOffset);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Running total used by initTabConut; setVisibleTabCount resets it so that a new measurement
     * does not add to an old sum.
     */
    private int allCountLength = 0;
    private int distanceleft = 0;
    /**
     * Given in dp and converted in setTabItemTitles, so setDistanceRight must be called before the
     * titles are set.
     */
    public int distanceRight = 35;
    public BounceScrollView scrollView;
    private int screenWidth;


    /**
     * Any message, whatever its content, applies the theme; setViewPager posts one 50 ms after
     * attaching.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setupTheme();
            return false;
        }
    });
    private int mCurrentPosition;

    public void setColorNormal(int color) {
        COLOR_TEXT_NORMAL = color;
    }

    public void setColorSelect(int color) {
        COLOR_TEXT_HIGHLIGHTCOLOR = color;
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        a.recycle();
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        widthPixels = ScreenUtils.getScreenWidth(mActivity);
        screenWidth = ScreenUtils.getScreenWidth(mActivity);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Default colour for the shape until setupTheme supplies one.
        mPaint.setColor(getContext().getResources().getColor(R.color.app_theme_color));

        mPaint.setStyle(Paint.Style.FILL);
        // Rounds the corners of the path with a radius of 3.
        mPaint.setPathEffect(new CornerPathEffect(3));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line needs tab "0", so it is drawn only once setTabItemTitles has given titles. The
        // path is rebuilt on every frame and drawn before the children, so the tab text sits on
        // top of it.
        if (mTitleCount > 0) {
            initLine();
            canvas.save();
            // 画笔平移到正确的位置
            canvas.translate(mInitTranslationX + mTranslationX, getHeight() + 1);
            canvas.drawPath(mPath, mPaint);
            canvas.restore();
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fixed 25 px start offset, whatever the new size.
        mInitTranslationX = 25;
    }


    public void setVisibleTabCount(int count) {
        this.mTabVisibleCount = count;
        allCountLength = 0;
    }

    /**
     * A null or empty list leaves the current tabs untouched, although spacingTtile and
     * distanceleft are still recomputed.
     */
    public void setTabItemTitles(List<String> titles) {
        spacingTtile = BaseTools.getInstance().dip2px(mActivity, distanceRight);
        if (distanceRight != 0) {
            distanceleft = BaseTools.getInstance().dip2px(mActivity, 35);
        }
        if (titles != null && titles.size() > 0) {
            // Clearing the children and the map together keeps the map keys aligned with the child
            // indexes.
            this.removeAllViews();
            mapView.clear();
            this.mTabTitles = titles;
            mTitleCount = mTabTitles.size();
            for (int i = 0; i < mTabTitles.size(); i++) {
                addView(generateTextView(mTabTitles.get(i), i));
            }
            setItemClickEvent();
        }
    }

    /**
     * With more than four titles, each tab wraps its text and gets SPACING margins on both sides.
     * Otherwise every tab gets an equal fixed width; for example, a 1080 px screen with
     * spacingTtile 105 and 3 titles gives (1080 - 105) / 3 = 325 px per tab.
     */
    private TextView generateTextView(String text, final int i) {
        TextView tv = new TextView(getContext());
        if (mTitleCount > 4) {
            if (widthPixels >= 1440) {
                // Screens 1440 px wide or wider use 35 px; this value also feeds into the geometry
                // in initLine and scroll.
                SPACING = 35;
            } else {
                SPACING = 25;
            }
            lp.setMargins(SPACING, 0, SPACING, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
            tv.setWidth((screenWidth - spacingTtile) / mTitleCount);
        }

        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT_NORMAL);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mapView.put("" + (i + ""), tv);

        return tv;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.onPageChangeListener = pageChangeListener;
    }

    /**
     * Only recolours the tabs and notifies the listener; the pager itself is not moved.
     */
    public void setCurrentItem(int item) {
        pagerListener.onPageSelected(item);
    }

    /**
     * The pager's current item is set after pagerListener is attached, so the listener receives
     * that selection. setupTheme runs 50 ms later and needs mViewPager to be set.
     */
    public void setViewPager(NoLoadViewPager mViewPager, BounceScrollView scrollView, int pos) {
        this.mViewPager = mViewPager;
        this.scrollView = scrollView;
        mCurrentPosition = pos;
        mViewPager.setOnPageChangeListener(pagerListener);
        mViewPager.setCurrentItem(pos);
        highLightTextView(pos);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 50);

    }

    /**
     * 高亮文本
     *
     * @param position
     */
    protected void highLightTextView(int position) {
        // getChildAt returns null for an index out of range, so an invalid position does nothing.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(COLOR_TEXT_HIGHLIGHTCOLOR);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * 重置文本颜色
     */
    private void resetTextViewColor() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(COLOR_TEXT_NORMAL);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    /**
     * Each tab captures its own index j; a click moves the pager, and the pager's selection
     * callback then updates the highlight.
     */
    public void setItemClickEvent() {
        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final int j = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(j);
                }
            });
        }
    }

    /**
     * 初始化tab
     */
    private void initTabConut() {
        // Adds tab widths plus both margins until the total passes the screen width minus 100. For
        // example, with a 1080 px screen, SPACING 25 and 200 px tabs, each tab adds 250; after
        // four tabs the total is 1000, which exceeds 980, so four tabs are visible. A count set
        // once is kept, so the measurement happens only once.
        if (mTabVisibleCount == 0) {
            for (int i = 0; i < mapView.size(); i++) {
                int width = mapView.get(i + "").getWidth() + (SPACING * 2);
                allCountLength += width;
                if ((screenWidth - 100) < allCountLength) {
                    mTabVisibleCount = i + 1;
                    break;
                }
            }
        }
        // If no prefix of the tabs overflows the width, the count stays 0 and falls back to 4.
        if (mTabVisibleCount < 1) {
            mTabVisibleCount = 4;
        }
    }

    /**
     * 初始化画线
     */
    private void initLine() {
        // Runs once: on first drawing, the shape takes tab 0's width and the scroll view returns
        // to its start.
        if (mTriangleWidth == 0) {
            mTriangleWidth = mapView.get("0").getWidth();
            if (scrollView != null) {
                scrollView.setScrolledTo(0, 0);
            }
        }
        // With fewer than four titles and no offset yet, the line starts at -SPACING * 3, which is
        // -75 when SPACING is 25.
        if (mTitleCount < 4 && mTranslationX == 0) {
            mTranslationX = 0 * mapView.get("0").getWidth() - SPACING * 3;
        }
        mPath = new Path();
        mTriangleHeight = 5;
        // Each shape has a full-height left edge and a right edge only from -5 to 0, so its bottom
        // slopes. With more than four tabs, SPACING 25 and a 200 px width, x runs from -8 to 200 -
        // 16 + 25 - 15 = 194.
        if (mTitleCount > 4) {
            mPath.moveTo(-(SPACING / 3), -mTriangleHeight);
            mPath.lineTo(-(SPACING / 3), mTriangleHeight);
            mPath.lineTo(mTriangleWidth - SPACING * 2 / 3 + SPACING - 15, 0);
            mPath.lineTo(mTriangleWidth - SPACING * 2 / 3 + SPACING - 15, -mTriangleHeight);
        } else if (mTitleCount == 4) {
            mPath.moveTo(-(SPACING / 3) + SPACING * 3 - 10, -mTriangleHeight);
            mPath.lineTo(-(SPACING / 3) + SPACING * 3 - 10, mTriangleHeight);
            mPath.lineTo(mTriangleWidth + SPACING + 10, 0);
            mPath.lineTo(mTriangleWidth + SPACING + 10, -mTriangleHeight);
        } else {
            mPath.moveTo(-(SPACING / 3) + SPACING * 4, -mTriangleHeight);
            mPath.lineTo(-(SPACING / 3) + SPACING * 4 + 0, mTriangleHeight);
            mPath.lineTo(mTriangleWidth, 0);
            mPath.lineTo(mTriangleWidth, -mTriangleHeight);
        }
        mPath.close();
    }


    /**
     * 指示器跟随手指滚动
     */
    public void scroll(BounceScrollView scrollView, int position, float offset) {
        Log.e("NewListFragement", "" + offset);
        /*
         * <pre>
         * 
         *  0-1:position=0 ;1-0:position=0;
         *  1-2:position=1; 2-1:position=1; * </pre>
         *
         */
        initTabConut();
        // A tab with zero width has not been laid out yet, so the width is read after its next
        // layout pass.
        if (mapView.get("" + position).getWidth() == 0) {
            mapView.get("" + position).post(new Runnable() {
                @Override
                public void run() {
                    mTriangleWidth = mapView.get("" + position).getWidth();
                }
            });
        } else {
            mTriangleWidth = mapView.get("" + position).getWidth();
        }

        if (mTitleCount > 4) {
            // 不断改变偏移量，invalidate
            int width = 0;
            for (int i = 0; i < position; i++) {
                width += mapView.get("" + i).getWidth() + SPACING * 2;
            }
            mTranslationX = width + (mapView.get("" + position).getWidth() + SPACING * 2) * offset + SPACING - 20;
        } else {
            int width = 0;
            for (int i = 0; i < position; i++) {
                width += mapView.get("" + i).getWidth();
            }
            mTranslationX = width + mapView.get("" + position).getWidth() * offset - SPACING * 3;
        }
        // For a 200 px tab with SPACING 25 this gives 70 + 200 + 0 = 270.
        tabWidth = (70 + mapView.get("" + position).getWidth() + SPACING - 25);
        // Scrolling starts once the position nears the last visible tab. For example, with four
        // visible tabs, position 2, offset 0.5 and tabWidth 270, the scroll view moves to 0 + 135
        // + 5 = 140.
        if (offset > 0 && (position >= mTabVisibleCount - 2) && getChildCount() > (mTabVisibleCount - 1)) {
            if (mTabVisibleCount == 1) {
                // With one visible tab, this view scrolls its own content rather than the scroll
                // view.
                scrollTo(position * tabWidth + (int) (tabWidth * offset), 0);
            } else {
                scrollView.setScrolledTo((position - (mTabVisibleCount - 2)) * tabWidth + (int) (tabWidth * offset) + SPACING - 20, 0);
            }
            invalidate();
            return;
        } else if (offset > 0 && (position <= mTabVisibleCount - 2)) {
            scrollView.setScrolledTo(0, 0);
        }
        invalidate();
    }

    /**
     * Applies only to children declared in the layout file, giving each a fixed width. For
     * example, with a 1080 px display and no count set, each gets 980 / 4 = 245 px.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cCount = getChildCount();

        if (cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / (mTabVisibleCount < 1 ? 4 : mTabVisibleCount);
            view.setLayoutParams(lp);
        }
        setItemClickEvent();

    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Reports 100 px less than the display width; the width calculations above depend on this
        // reduced value.
        return outMetrics.widthPixels - 100;
    }

    public void setDistanceRight(int pDistanceRight) {
        this.distanceRight = pDistanceRight;
    }

    public interface PageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onPageSelected(int position);

        public void onPageScrollStateChanged(int state);
    }

    /**
     * Empty theme strings keep the current colours. A non-empty string that Color.parseColor
     * cannot read throws IllegalArgumentException.
     */
    public void setupTheme() {
        ThemeConfigEntity themeConfigEntity = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();
        if (!TextUtils.isEmpty(themeConfigEntity.getThemeColCheckedBgcolor())) {
            COLOR_TEXT_HIGHLIGHTCOLOR = Color.parseColor(themeConfigEntity.getThemeColCheckedBgcolor());
        }
        if (!TextUtils.isEmpty(themeConfigEntity.getThemeColUncheckedBgcolor())) {
            COLOR_TEXT_NORMAL = Color.parseColor(themeConfigEntity.getThemeColUncheckedBgcolor());
        }
        if (!TextUtils.isEmpty(themeConfigEntity.getThemeColCheckedBgcolor()) || !TextUtils.isEmpty(themeConfigEntity.getThemeColUncheckedBgcolor())) {
            resetTextViewColor();
            // Reselecting the current page and highlighting it again applies the new colours at
            // once; mViewPager must already be set.
            mViewPager.setCurrentItem(mCurrentPosition);
            highLightTextView(mCurrentPosition);
        }
        if (!TextUtils.isEmpty(themeConfigEntity.getThemeColCheckedImgTriplex())) {
            // Recolours the sliding shape; postInvalidate requests the redraw that shows the new
            // colour.
            mPaint.setColor(Color.parseColor(themeConfigEntity.getThemeColCheckedImgTriplex()));
            postInvalidate();
        }
    }
}

package com.seltatro.qianjiang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The column pager. setCurrentItem before an adapter is set does nothing.
 */
public class NoLoadViewPager extends ViewPager {

    /**
     * Page events: onPageScrolled, onPageSelected, onPageScrollStateChanged.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoLoadViewPager(Context context) {
        super(context);
    }

    public NoLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.seltatro.qianjiang.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播图: one page per image, its title below it, switching every 3 seconds.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mPager;
    private final TextView mTitle;
    private final TextView mAdverTag;
    private ArrayList<String> mImageUrls = new ArrayList<String>();
    private ArrayList<String> mTitles = new ArrayList<String>();
    private ArrayList<String> mAdverFlags = new ArrayList<String>();
    private ImageCycleViewListener mListener;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImageUrls.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xffffffff);
        mTitle.setBackgroundColor(0x66000000);
        mTitle.setSingleLine(true);
        mTitle.setPadding(20, 8, 20, 8);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mAdverTag = new TextView(context);
        mAdverTag.setText("广告");
        mAdverTag.setTextColor(0xffffffff);
        mAdverTag.setBackgroundColor(0x66000000);
        mAdverTag.setVisibility(View.GONE);
        addView(mAdverTag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSlot(position);
            }
        });
    }

    /**
     * Shows the images (loaded by the listener) with their titles; the lists are copied.
     */
    public void setImageResources(ArrayList<String> imageUrls, ArrayList<String> titles, ImageCycleViewListener listener) {
        mImageUrls = new ArrayList<String>(imageUrls);
        mTitles = new ArrayList<String>(titles);
        mListener = listener;
        mPager.setAdapter(new ImageAdapter());
        showSlot(0);
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    /**
     * "1" at an index marks that image as an advertisement.
     */
    public void setAdverIsShow(ArrayList<String> flags) {
        mAdverFlags = new ArrayList<String>(flags);
        showSlot(mPager.getCurrentItem());
    }

    private void showSlot(int position) {
        String title = position < mTitles.size() ? mTitles.get(position) : null;
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.trim().length() == 0 ? View.GONE : View.VISIBLE);
        mAdverTag.setVisibility(position < mAdverFlags.size() && "1".equals(mAdverFlags.get(position)) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xffdddddd);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(mImageUrls.get(position), position, v);
                    }
                }
            });
            container.addView(imageView);
            if (mListener != null) {
                mListener.displayImage(mImageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        /**
         * @param position the index in the lists given to setImageResources
         */
        public void onImageClick(String imageUrl, int position, View imageView);

        public void displayImage(String imageURL, ImageView imageView);
    }
}

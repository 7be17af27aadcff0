/*
 * Loads an image URL into an ImageView with Glide, with the request tied to the given context's
 * lifecycle, optionally showing one drawable while loading and on failure.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载网络图片
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder：加载中和加载失败时显示的图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // Using the same resource for placeholder and error means a failed load leaves the
        // placeholder in place.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}

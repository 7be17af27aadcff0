/*
 * Data Binding adapters let layout XML load an ImageView image and set a RecyclerView's adapter or
 * item decoration; the RecyclerView adapters do nothing when given null.
 */
package com.teltavia.basecomponet.utils

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseRcAdapter

/**
 * 加载图片
 */
@BindingAdapter(value = ["imgSrc", "defaultPic"], requireAll = false)
fun ImageView.bindImage(url: Any?, defaultPic: Any?) {

    // With requireAll = false, an omitted defaultPic arrives as null, so the bundled drawable is
    // used instead.
    loadUrl(url, defaultPic ?: R.drawable.news_defalut_4x3)

}
/**
 * 设置RecyclerView的adapter
 */
@BindingAdapter("adapter")
fun RecyclerView.bindAdapter(adapter: BaseRcAdapter<*, *>?) {
    adapter?.bindToRecyclerView(this)

}
/**
 * 设置RecyclerView的itemDecoration
 */
@BindingAdapter("itemDecoration")
fun RecyclerView.bindItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
    itemDecoration?.let {
        // Each call adds one more decoration, so rebinding a value stacks decorations.
        addItemDecoration(itemDecoration)
    }
}

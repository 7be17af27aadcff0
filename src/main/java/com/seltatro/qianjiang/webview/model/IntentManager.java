/*
 * Builds what is needed to open X5Activity or an X5Fragment: each path stores a WebViewIntentParam
 * under "intentParam" and a NewListInfo under "newscontent", so the receiving side must read
 * exactly these keys. Small factory methods produce those two values with preset bar flags or a
 * URL, and the launch overloads or fragment builders then pack them into a Bundle. Overloads
 * taking an Activity start for a result; those taking a Context start without one.
 */
package com.seltatro.qianjiang.webview.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.seltatro.qianjiang.webview.controller.X5Fragment;

public class IntentManager {

	/**
	 * 跳转到X5webViewActivity,无回调
	 * 
	 * @param context
	 * @param intentParam
	 * @param newContent
	 */
	public static void intentToX5WebView(Context context,
			WebViewIntentParam intentParam, NewListItemDataClass.NewListInfo newContent){
		// Explicit intent aimed at X5Activity; both extras go in one Bundle so they arrive
		// together.
		Intent intent = new Intent(context, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newContent);
		intent.putExtras(bundle);
		// Android requires this flag when startActivity is called from a non-Activity Context such
		// as the application context; without it the call throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到X5webViewActivity,回调刷新页面
	 * 
	 * @param activity
	 * @param intentParam
	 * @param newContent
	 * @param requestCode
	 */
	public static void intentToX5WebView(Activity activity,
			WebViewIntentParam intentParam, NewListItemDataClass.NewListInfo newContent,
			int requestCode){
		Intent intent = new Intent(activity, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newContent);
		intent.putExtras(bundle);
		// The result returns to this activity's onActivityResult tagged with requestCode, letting
		// the caller tell this launch apart from others.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到X5webViewActivity,传入商城适配器
	 * 
	 * @param context
	 * @param intentParam
	 * @param newContent
	 * @param mallGridViewAdapter
	 */
	public static void intentToX5WebView(Context context,
			WebViewIntentParam intentParam, NewListItemDataClass.NewListInfo newContent,
			String mallGridViewAdapter) {
		Intent intent = new Intent(context, X5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newContent);
		// String is Serializable, so putSerializable accepts it; the receiver must read it back
		// under the "MallGridViewAdapter" key.
		bundle.putSerializable("MallGridViewAdapter", mallGridViewAdapter);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到X5webViewActivity,回调刷新页面
	 * 
	 * @param activity
	 * @param intentParam
	 * @param newContent
	 * @param requestCode
	 * @param intent
	 * @param mallGridViewAdapter
	 */
	public static void intentToX5WebView(Activity activity,
			WebViewIntentParam intentParam, NewListItemDataClass.NewListInfo newContent,
			int requestCode, Intent intent, String mallGridViewAdapter) {
		// The caller supplies the Intent, so it must already name its target component; putExtras
		// merges these entries into any extras it already carries, replacing same-key ones.
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newContent);
		bundle.putSerializable("MallGridViewAdapter", mallGridViewAdapter);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到X5webViewActivity,回调刷新页面
	 * 
	 * @param activity
	 * @param intentParam
	 * @param newContent
	 * @param requestCode
	 * @param intent
	 */
	public static void intentToX5WebView(Activity activity,
			WebViewIntentParam intentParam, NewListItemDataClass.NewListInfo newContent,
			int requestCode, Intent intent) {
		// Same as the overload above without the mall key; a null intent throws
		// NullPointerException at putExtras.
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newContent);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 头部标题若有则显示不然不显示
	 * 
	 * @param titleTop
	 * @return
	 */
	public static WebViewIntentParam nothideTopAndBottom(String titleTop) {
		WebViewIntentParam intentParam = new WebViewIntentParam();
		// Both flags are set to false, overriding the true defaults, so the top and bottom bars
		// are both shown.
		intentParam.setHideBottom(false);
		intentParam.setHideTop(false);
		intentParam.setTitleTop(titleTop);
		return intentParam;
	}

	/**
	 * 只显示头部
	 * 
	 * @param titleTop
	 * @return
	 */
	public static WebViewIntentParam hideBottom(String titleTop) {
		WebViewIntentParam intentParam = new WebViewIntentParam();
		// isHideBottom keeps its default of true, so only the top bar is shown, carrying titleTop.
		intentParam.setHideTop(false);
		intentParam.setTitleTop(titleTop);
		return intentParam;
	}

	/**
	 * 只显示底部
	 * 
	 * @return
	 */
	public static WebViewIntentParam hideTop() {
		WebViewIntentParam intentParam = new WebViewIntentParam();
		// No title is set, so titleTop stays null.
		intentParam.setHideBottom(false);
		intentParam.setHideTop(true);
		return intentParam;
	}

	/**
	 * 设置URl
	 * 
	 * @return
	 */
	public static NewListItemDataClass.NewListInfo setInfoUrl(String url) {
		NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();// 封装信息
		// Only the URL is filled; other NewListInfo fields keep what the no-argument constructor
		// gives them.
		newListInfo.setUrl(url);
		return newListInfo;
	}

	/**
	 * 单纯显示一个fragment
	 * 
	 * @param newInfoUrl
	 * @return
	 */
	public static X5Fragment intentOnlyWebviewFragment(String newInfoUrl,
			String templetCode, boolean showRedBack) {
		WebViewIntentParam intentParam = new WebViewIntentParam();
		// Both bars are hidden explicitly, matching the defaults, while showRedBack is passed
		// through from the caller.
		intentParam.setHideBottom(true);
		intentParam.setHideTop(true);
		intentParam.setTempletCode(templetCode);
		intentParam.setShowRedBack(showRedBack);
		// 封装信息
		NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
		newListInfo.setUrl(newInfoUrl);
		X5Fragment fragment = new X5Fragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newListInfo);
		// Arguments are attached before the fragment is returned, since Android refuses
		// setArguments once the fragment's state has been saved.
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 *
	 * 仅仅只是去读取、设置web内容
	 *
	 */
	public static X5Fragment getX5Fragment(String newInfoUrl, String templetCode) {
		X5Fragment fragment = new X5Fragment();
		// Hide flags keep their defaults of true, so this differs from intentOnlyWebviewFragment
		// only in leaving showRedBack false.
		WebViewIntentParam intentParam = new WebViewIntentParam();
		intentParam.setTempletCode(templetCode);
		// 封装新闻信息
		NewListItemDataClass.NewListInfo newListInfo = setInfoUrl(newInfoUrl);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intentParam", intentParam);
		bundle.putSerializable("newscontent", newListInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

}

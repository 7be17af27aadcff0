/*
 * Serializable options bag that IntentManager stores under the "intentParam" key to configure the
 * web screen's bars, title, template and list position. Fields are public with defaults set at
 * declaration, so a bare new instance hides both bars; setters and direct field writes are
 * interchangeable. Several flags are boxed Booleans, so a null stored in one throws
 * NullPointerException wherever it is unboxed.
 */
package com.seltatro.qianjiang.webview.model;

import java.io.Serializable;

public class WebViewIntentParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public String templetCode; // 模板编号
	public String titleTop;
	/**
	 * Defaults to true; the IntentManager factories set it to false when the top bar should show.
	 */
	public Boolean isHideTop = true; // 控制头部隐藏
	public Boolean isHideTopMore = false; // 控制头部菜单隐藏
	public String isShowText = ""; // 控制头部菜单文字显示、是否active
	public Boolean isHideBottom = true; // 控制底部隐藏
	/**
	 * Stays -1 unless setPosition is called.
	 */
	public int position = -1; // 列表位置
	public String columnsId = "";
	public int newsIndex = 0; // 栏目索引值
	public boolean isBackMain;
	public String fromactivity; // 从哪个Activity而来
	public int moreDrawable; // 下拉按钮图标
	public String isHideClose = ""; // 隐藏关闭按钮
	/**
	 * Primitive field, so setShowRedBack throws NullPointerException during unboxing when passed
	 * null.
	 */
	public boolean showRedBack = false; // 显示前进后退
	public Boolean isBackMenu = false; // 标题是否替换后退

	public String getIsHideClose() {
		return isHideClose;
	}

	public void setIsHideClose(String isHideClose) {
		this.isHideClose = isHideClose;
	}

	public int getMoreDrawable() {
		return moreDrawable;
	}

	public void setMoreDrawable(int moreDrawable) {
		this.moreDrawable = moreDrawable;
	}

	public boolean getBackMain() {
		return isBackMain;
	}

	public void setBackMain(boolean isBackMain) {
		this.isBackMain = isBackMain;
	}

	public Boolean getHideTopMore() {
		return isHideTopMore;
	}

	/**
	 * Returns isShowText; the getter and field names differ.
	 */
	public String getTopMoreText() {
		return isShowText;
	}

	public void setTopMoreText(String isShowText) {
		this.isShowText = isShowText;
	}

	public void setHideTopMore(Boolean isHideTopMore) {
		this.isHideTopMore = isHideTopMore;
	}

	/**
	 * Returns the boxed value, so using it directly in a condition throws if null was stored
	 * through setHideTop.
	 */
	public Boolean getHideTop() {
		return isHideTop;
	}

	public Boolean getShowRedBack() {
		return showRedBack;
	}

	public void setShowRedBack(Boolean showRedBack) {
		this.showRedBack = showRedBack;
	}

	public void setHideTop(Boolean isHideTop) {
		this.isHideTop = isHideTop;
	}

	public Boolean getHideBottom() {
		return isHideBottom;
	}

	public void setHideBottom(Boolean isHideBottom) {
		this.isHideBottom = isHideBottom;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getColumnsId() {
		return columnsId;
	}

	public void setColumnsId(String columnsId) {
		this.columnsId = columnsId;
	}

	public int getNewsIndex() {
		return newsIndex;
	}

	public void setNewsIndex(int newsIndex) {
		this.newsIndex = newsIndex;
	}

	public String getFromactivity() {
		return fromactivity;
	}

	public void setFromactivity(String fromactivity) {
		this.fromactivity = fromactivity;
	}

	public String getTitleTop() {
		return titleTop;
	}

	public void setTitleTop(String titleTop) {
		this.titleTop = titleTop;
	}

	public Boolean getBackMenu() {
		return isBackMenu;
	}

	public void setBackMenu(Boolean isBackMenu) {
		this.isBackMenu = isBackMenu;
	}

	public String getTempletCode() {
		return templetCode;
	}

	public void setTempletCode(String templetCode) {
		this.templetCode = templetCode;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}

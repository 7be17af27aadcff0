/*
 * Serializable holder of four display switches for the top bar, each kept as a String rather than
 * a boolean, with plain getters and setters. Nothing here checks the values, so producer and
 * consumer must agree on the exact strings used.
 */
package com.seltatro.qianjiang.webview.model;

import java.io.Serializable;

public class TopBarConfig implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String isShowBackBtn; // 是否显示返回按钮
	private String isShowTitle; // 是否显示标题
	private String isShowMoreBtn; // 是否显示更多按钮
	private String isShowTop;// 是否显示头部

	public String getIsShowTop() {
		return isShowTop;
	}

	public void setIsShowTop(String isShowTop) {
		this.isShowTop = isShowTop;
	}

	public String getIsShowBackBtn() {
		return isShowBackBtn;
	}

	public void setIsShowBackBtn(String isShowBackBtn) {
		this.isShowBackBtn = isShowBackBtn;
	}

	public String getIsShowTitle() {
		return isShowTitle;
	}

	public void setIsShowTitle(String isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public String getIsShowMoreBtn() {
		return isShowMoreBtn;
	}

	public void setIsShowMoreBtn(String isShowMoreBtn) {
		this.isShowMoreBtn = isShowMoreBtn;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}

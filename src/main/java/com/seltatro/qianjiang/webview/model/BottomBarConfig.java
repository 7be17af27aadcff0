/*
 * Serializable holder of two settings kept as Strings with plain accessors, so sender and reader
 * must agree on the exact text used for each flag.
 */
package com.seltatro.qianjiang.webview.model;

import java.io.Serializable;

public class BottomBarConfig implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the fields keep a compatible shape.
	 */
	private static final long serialVersionUID = 1L;

	private String isShowBottom; // 是否显示底部
	private String callBack_replyList; // 返回显示的回复列表

	public String getIsShowBottom() {
		return isShowBottom;
	}

	public void setIsShowBottom(String isShowBottom) {
		this.isShowBottom = isShowBottom;
	}

	public String getCallBack_replyList() {
		return callBack_replyList;
	}

	public void setCallBack_replyList(String callBack_replyList) {
		this.callBack_replyList = callBack_replyList;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}

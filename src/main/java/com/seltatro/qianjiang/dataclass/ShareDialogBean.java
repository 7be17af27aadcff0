/*
 * Plain holder for what a share dialog shows and sends: title, summary, image link, a general
 * share URL and one URL per share target (QQ, Qzone, Wx, WxMoments, Weibo). It also carries ids of
 * the shared item and the user, praise and collect flags, and the names of success and failure
 * callbacks. It has no Gson annotations, and its fields are public even where getters and setters
 * exist, so both access styles reach the same values.
 */
package com.seltatro.qianjiang.dataclass;

public class ShareDialogBean {
	/**
	 * No accessor exists for id, shareDescription, shareImgUrl, successFun or errorFun, so callers
	 * read and write them directly.
	 */
	public String id;
	public String sourceType;    //分享类型
	public boolean isPraised=false;  //是否点赞
	public String newsId ;       //分享新闻编号
	public String informationId ;
	public String shareTitle;   //分享名称
	public String shareContext;  //分享摘要内容
	public String shareUrl;      //分享Url
	/**
	 * Each target URL is independent of shareUrl; the getters below return the field as set, with
	 * no fallback to shareUrl when it is null.
	 */
	public String shareUrlQQ;
	public String shareUrlQzone;
	public String shareUrlWx;
	public String shareUrlWxMoments;
	public String shareUrlWeibo;
	public String shareImageUrl; //分享图片的链接
	/**
	 * A separate field from shareImageUrl; setShareImageUrl does not change it.
	 */
	public String shareImgUrl;
	/**
	 * Starts as an empty string, so getUserId returns non-null until a caller assigns null.
	 */
	public String userId="";
	public String shareDescription;
	/**
	 * Boxed Boolean that starts as true; setIsCollected(null) is accepted, and getIsCollected then
	 * returns null, which throws if a caller unboxes it.
	 */
	public Boolean isCollected = true; 
	public String successFun;//分享成功回调函数名
	public String errorFun;//分享失败回调函数名
	
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareContext() {
		return shareContext;
	}
	public void setShareContext(String shareContext) {
		this.shareContext = shareContext;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getInformationId() {
		return informationId;
	}
	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}
	public boolean isPraised() {
		return isPraised;
	}
	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Boolean getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}
	public String getShareUrlQQ() {
		return shareUrlQQ;
	}
	public void setShareUrlQQ(String shareUrlQQ) {
		this.shareUrlQQ = shareUrlQQ;
	}
	public String getShareUrlQzone() {
		return shareUrlQzone;
	}
	public void setShareUrlQzone(String shareUrlQzone) {
		this.shareUrlQzone = shareUrlQzone;
	}
	public String getShareUrlWx() {
		return shareUrlWx;
	}
	public void setShareUrlWx(String shareUrlWx) {
		this.shareUrlWx = shareUrlWx;
	}
	public String getShareUrlWxMoments() {
		return shareUrlWxMoments;
	}
	public void setShareUrlWxMoments(String shareUrlWxMoments) {
		this.shareUrlWxMoments = shareUrlWxMoments;
	}
	public String getShareUrlWeibo() {
		return shareUrlWeibo;
	}
	public void setShareUrlWeibo(String shareUrlWeibo) {
		this.shareUrlWeibo = shareUrlWeibo;
	}
	
}

/*
 * Gson model of a shop list response. Its data holds dataList, in which each entry carries counts,
 * view and sort types, links, cover image, title, synopsis, label, distance and address.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfoDataclass extends DataClass{
	
	/**
	 * Every field is a String, including collectCount, replyCount, sortNo and distance, so numeric
	 * use needs parsing and fails on non-numeric text.
	 */
	public static class ShopInfoDataInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public String collectCount;
		@Expose
		public String commentType;
		@Expose
		public String detailViewType;
		@Expose
		public String id;
		@Expose
		public String name;
		@Expose
		public String replyCount;
		@Expose
		public String shareUrl;
		@Expose
		public String sortNo;
		@Expose
		public String sourceType;
		@Expose
		public String topType;
		@Expose
		public String coverImg;
		@Expose
		public String url;
		@Expose
		public String title;
		@Expose
		public String synopsis;
		@Expose
		public String label;
		@Expose
		public String distance;
		@Expose
		public String address;
	}
	
	/**
	 * Gson leaves dataList null when the response omits it, so callers must check it before
	 * iterating.
	 */
	public static class ShopInfoData implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<ShopInfoDataInfo> dataList;
	}
	
	@Expose
	public ShopInfoData data;
}

/*
 * Gson model of one topic's index entry: view types, creation time both raw and as a display
 * string, creator, reply count, links, and list, top and recommend image URLs.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TopicInfoIndexDataClass extends DataClass{
	/**
	 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
	 * shape, and adding or removing fields changes it.
	 */
	public static class TopicDataInfo implements Serializable {

		@Expose
		public String commentType;
		@Expose
		public String detailViewType;
		@Expose
		public String createTime;
		@Expose
		public String createTimeStr;
		@Expose
		public String id;
		@Expose
		public String creator;
		@Expose
		public String replyCount;
		@Expose
		public String shareUrl;
		@Expose
		public String sourceType;
		@Expose
		public String listImageUrl;
		@Expose
		public String name;
		@Expose
		public String url;
		@Expose
		public String title;
		@Expose
		public String topImageUrl;
		@Expose
		public String synopsis;
		@Expose
		public String recommendImageUrl;
	}
	
	@Expose
	public TopicDataInfo data;
}

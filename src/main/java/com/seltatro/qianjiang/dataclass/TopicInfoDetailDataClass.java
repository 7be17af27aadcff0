/*
 * Topic detail response: content, image URLs, name and types inside data, plus the session id.
 * Unlike most nested models here, the inner class is not Serializable.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

public class TopicInfoDetailDataClass extends DataClass {
	public static class TopicInfoDetailDataInfo {
		@Expose
		public String content;
		@Expose
		public String imageUrls;
		@Expose
		public String name;
		@Expose
		public String types;

	}

	@Expose
	public TopicInfoDetailDataInfo data;
	@Expose
	public String sessionId;
}

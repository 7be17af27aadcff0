/*
 * Batch image upload response: data carries maxUrls and minUrls, each as one string, plus the
 * session id.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImgBatchDataClass extends DataClass {
	public static class DataInfo implements Serializable{
		@Expose
		public String maxUrls;
		@Expose
		public String minUrls;
	}
	
	@Expose
	public DataInfo data;
	@Expose
	public String sessionId;
}

/*
 * Gson model of a search response: a data object wrapping a list of news list items, plus the
 * session id sent with it. @Expose marks the fields Gson reads when it is built to require the
 * annotation.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SearchDataClass extends DataClass {
	
	public static class SearchDataInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public List<NewListItemDataClass.NewListInfo> dataList;
	}
	
	@Expose
	public SearchDataInfo data;
	@Expose
	public String sessionId;
}

/*
 * Share-log response with a boolean data result and the session id.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

public class ShareLogDataClass extends DataClass{
	
	@Expose
	public boolean data;
	@Expose
	public String sessionId;
}

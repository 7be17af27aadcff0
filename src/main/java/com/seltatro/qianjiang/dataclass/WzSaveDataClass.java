package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

public class WzSaveDataClass extends DataClass {

	/**
	 * data is a plain String here, not a nested object.
	 */
	@Expose
	public String data;
	@Expose
	public String sessionId;
}

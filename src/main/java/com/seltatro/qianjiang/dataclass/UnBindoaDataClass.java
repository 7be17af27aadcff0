/*
 * Response whose data is a single boolean result.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

public class UnBindoaDataClass extends DataClass {
	@Expose
	public boolean data;
}

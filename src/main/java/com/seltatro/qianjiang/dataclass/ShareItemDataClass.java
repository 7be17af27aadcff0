/*
 * Serializable entry for a list of share options, holding a display name, an int picture value and
 * a flag that starts false.
 */
package com.seltatro.qianjiang.dataclass;

import java.io.Serializable;

public class ShareItemDataClass implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shareName;
	private int sharePicture;
	/**
	 * isShow has no accessor, so nothing outside this class reads or changes it.
	 */
	private boolean isShow = false;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public int getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(int sharePicture) {
		this.sharePicture = sharePicture;
	}

}

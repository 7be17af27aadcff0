/*
 * Gson model of a Sina user profile: id string, screen name, name, cover and profile image URLs,
 * and a nested status with its own id, idstr and mid. The field names are snake_case to match the
 * JSON keys, since no renaming annotation is used.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 新浪
 *
 */
public class SinaGetInfoDataClass extends DataClass {

	public static class StatusInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		
		@Expose
		public String id;
		@Expose
		public String idstr;
		@Expose
		public String mid;
		
	}
	
	@Expose
	public String idstr;
	@Expose
	public String screen_name;
	@Expose
	public String name;
	@Expose
	public String cover_image_phone;
	@Expose
	public String profile_image_url;
	@Expose
	public StatusInfo status;
}

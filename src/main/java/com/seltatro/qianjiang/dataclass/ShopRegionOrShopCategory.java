/*
 * Key/value entry type whose fields carry no @Expose; the outer class adds no fields of its own.
 */
package com.seltatro.qianjiang.dataclass;

import java.io.Serializable;

public class ShopRegionOrShopCategory extends DataClass{

	public static class DataListInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public String key;
		public String value;

	}
}

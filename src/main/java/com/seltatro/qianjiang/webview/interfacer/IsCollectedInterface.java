/*
 * Declares three void callbacks; two take a boxed Boolean, which may be null.
 */
package com.seltatro.qianjiang.webview.interfacer;

public interface IsCollectedInterface {
	
	void callBackIsCollected(Boolean isCollected);
	
	void callBackIsPraised(Boolean isPraised);
	
	void settinglldaynighmode();
	
}

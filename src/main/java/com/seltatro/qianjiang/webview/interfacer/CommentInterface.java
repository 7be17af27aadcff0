/*
 * Declares two no-argument void callbacks that an implementer must supply.
 */
package com.seltatro.qianjiang.webview.interfacer;

public interface CommentInterface {
	
	void goToCommentGallery();
	void takePhoto();
	
}

/*
 * Two callbacks with no arguments: takePhoto and goToCommentGallery.
 */
package com.seltatro.qianjiang.interfacer;

public interface NewDetailZhuanTiInterface {
    public void takePhoto();
    public void goToCommentGallery();
}

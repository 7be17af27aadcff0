package com.seltatro.qianjiang.bean.response;

/**
 * A video of the list: its address.
 */
public class VideoBean {
    public String url;

    public VideoBean(String url) {
        this.url = url;
    }
}

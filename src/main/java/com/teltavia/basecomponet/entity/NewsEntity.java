package com.teltavia.basecomponet.entity;

import java.io.Serializable;

/**
 * A news item as the video screens get it; the names follow the JSON of a list item.
 */
public class NewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String images;
    public String contentUrl;
    public String url;
    public String shareUrl;
    public String videoFormat;
    public String sourceType;
    public String replyCount;
    public String priseCount;
    public String isPraised;
}

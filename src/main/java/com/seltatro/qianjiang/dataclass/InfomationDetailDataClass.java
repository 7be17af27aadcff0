/*
 * Gson model for one detail answer: the outer object holds the server's data object, whose fields
 * carry the per-channel share links, the share text and the viewer's praise and collect flags.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Answer of getBusinessDetail.html: share addresses and the praise/collect state of one item.
 */
public class InfomationDetailDataClass extends DataClass {

    public static class InfomationDetailInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String shareImgUrl;
        @Expose
        public String shareUrlQQ;
        @Expose
        public String shareUrlQzone;
        @Expose
        public String shareUrlWx;
        @Expose
        public String shareUrlWxMoments;
        @Expose
        public String shareUrlWeibo;
        @Expose
        public String shareTitle;
        @Expose
        public String shareDescription;
        @Expose
        public String praiseCount;
        /**
         * When the answer lacks them, both booleans stay false and praiseCount stays null.
         */
        @Expose
        public boolean isCollected;
        @Expose
        public boolean isPraised;
    }

    @Expose
    public InfomationDetailInfo data;
}

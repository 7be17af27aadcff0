/*
 * Gson model holding one satin item in which every field is a string, including the counts and the
 * praised flag, so those must be parsed before they are used in arithmetic or tests.
 */
package com.seltatro.qianjiang.dataclass;

import java.io.Serializable;

public class SatinDataClass extends DataClass {

    /**
     * One satin (joke) item, as the satin detail screen gets it.
     */
    public static class SatinInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String title;
        public String content;
        public String synopsis;
        public String replyCount;
        public String praiseCount;
        public String isPraised;
        public String onlineTime;
        public String url;
        public String shareUrl;
        public String detailViewType;
        public String sourceType;
        public String commentType;
    }
}

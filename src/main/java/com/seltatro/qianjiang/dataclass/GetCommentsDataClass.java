package com.seltatro.qianjiang.dataclass;

import java.io.Serializable;

public class GetCommentsDataClass extends DataClass {

    /**
     * One comment of a comment list.
     */
    public static class CommentsInfo implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}

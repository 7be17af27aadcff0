package com.seltatro.qianjiang.dataclass;

import java.io.Serializable;

/**
 * What a page hands the app when it asks to reply to a comment.
 */
public class PushToControllerDataClass implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 被回复评论的作者 */
    public String nickname;
}

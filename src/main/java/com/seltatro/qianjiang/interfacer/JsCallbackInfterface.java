/*
 * Callback that receives an authorization message string and reply-comment data as a
 * PushToControllerDataClass.
 */
package com.seltatro.qianjiang.interfacer;

import com.seltatro.qianjiang.dataclass.PushToControllerDataClass;

public interface JsCallbackInfterface {
    void callBackAuthorization(String message);
    void callbackReplyComment(PushToControllerDataClass pushToControllerDataClass);
}

/*
 * Subclasses the JPush JCommonService and adds nothing to the inherited behavior.
 */
package com.seltatro.qianjiang.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushCommonService extends JCommonService {
    public MyJPushCommonService() {
        super();
    }
}

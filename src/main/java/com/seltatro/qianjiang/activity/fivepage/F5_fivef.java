package com.seltatro.qianjiang.activity.fivepage;

import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.model.IntentManager;

/**
 * 底部第五个tab: the page Net.WEBURLF5 in the web view, set up as IntentManager.getX5Fragment does for link columns.
 */
public class F5_fivef extends X5Fragment {

    public F5_fivef() {
        setArguments(IntentManager.getX5Fragment(Net.WEBURLF5, "NOMAL_LINK").getArguments());
    }
}

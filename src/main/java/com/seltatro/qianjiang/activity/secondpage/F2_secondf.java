package com.seltatro.qianjiang.activity.secondpage;

import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.model.IntentManager;

/**
 * 底部第二个tab: the page Net.WEBURLNEWF2 in the web view, set up as IntentManager.getX5Fragment does for link columns.
 */
public class F2_secondf extends X5Fragment {

    public F2_secondf() {
        setArguments(IntentManager.getX5Fragment(Net.WEBURLNEWF2, "NOMAL_LINK").getArguments());
    }
}

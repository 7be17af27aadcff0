package com.seltatro.qianjiang.fragement;

import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.model.IntentManager;

/**
 * A NOMAL_LINK / P_NOMAL_LINK column added through the channel editor: its page in the web view.
 */
public class NomalLinkFragment extends X5Fragment {

    public NomalLinkFragment(String url, String templetCode) {
        setArguments(IntentManager.getX5Fragment(url, templetCode).getArguments());
    }
}

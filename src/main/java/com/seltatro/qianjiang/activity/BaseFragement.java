package com.seltatro.qianjiang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.util.UpdataAPP;

/**
 * Base of the pages: the host activity as mContext, a loading dialog and toasts.
 */
public class BaseFragement extends Fragment {

    protected Context mContext;
    /** The pending app update, resumed when the install permission comes back (request 10086). */
    protected UpdataAPP updataAPP;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    public void showProgressDialog() {
        if (mProgressDialog == null && getActivity() != null) {
            mProgressDialog = BaseTools.getInstance().showProgressDialog(getActivity(), null, "加载中", true);
        }
    }

    /** Safe to call when no dialog is showing or the page is not attached yet. */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            BaseTools.getInstance().dismissProgressDialog(mProgressDialog);
            mProgressDialog = null;
        }
    }

    public void showToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

package com.seltatro.qianjiang.common;

import android.app.Activity;
import android.util.Log;

import com.seltatro.qianjiang.dataclass.NewListItemDataClass;

import java.util.Date;

/**
 * 详情页访问记录：outDate 为空表示进入，两个时间都有表示离开（得出阅读时长）。
 * 只带 url 的条目（无 id、无 sourceType）以 url 记。
 */
public class VisitRecord {
    private static final String TAG = "VisitRecord";

    public static void visitIntoDetailRecord(Activity activity, NewListItemDataClass.NewListInfo info, Date intoDate, Date outDate) {
        if (info == null || intoDate == null) {
            return;
        }
        String key = info.id != null ? info.id : info.url;
        if (outDate == null) {
            Log.i(TAG, "into " + key + " at " + intoDate.getTime());
        } else {
            Log.i(TAG, "out " + key + " after " + (outDate.getTime() - intoDate.getTime()) / 1000 + "s");
        }
    }
}

/*
 * Filters a server news list down to the entries the list screen can draw, keeping their original
 * order.
 */
package com.seltatro.qianjiang.util;

import android.text.TextUtils;

import com.seltatro.qianjiang.dataclass.NewListItemDataClass;

import java.util.ArrayList;
import java.util.List;

public class DataTools {

    /**
     * 去掉客户端不能显示的新闻：空条目和listViewType不在0~5(列表的6种样式)的条目，顺序不变。从不返回null
     */
    public static List<NewListItemDataClass.NewListInfo> filterOnSupportNews(List<NewListItemDataClass.NewListInfo> all, String columnName, String templetCode) {
        List<NewListItemDataClass.NewListInfo> list = new ArrayList<NewListItemDataClass.NewListInfo>();
        if (all == null) {
            return list;
        }
        for (NewListItemDataClass.NewListInfo info : all) {
            // matches() needs the whole string to be one character from 0 to 5, so "3" passes but
            // "6", "10" and " 3" fail; a null or empty type is kept, and the isEmpty check runs
            // first so matches() never sees null.
            if (info != null && (TextUtils.isEmpty(info.listViewType) || info.listViewType.matches("[0-5]"))) {
                list.add(info);
            }
        }
        return list;
    }
}

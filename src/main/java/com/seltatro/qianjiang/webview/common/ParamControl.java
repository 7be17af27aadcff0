/*
 * Maps a column id, or a type string when the id is empty, to one ColumnsType or SourceType code,
 * so callers always receive a known code even for null or empty input.
 */
package com.seltatro.qianjiang.webview.common;

import android.text.TextUtils;

public class ParamControl {

    /**
     * 获取Colums.ColumnsType / Colums.SourceType 值
     */
    public static String getColumnsType(String columnsId, String type) {
        columnsId = getColumnsId(columnsId, type);

        // Both the short codes and longer ids collapse onto one code, for example "2190" and "19"
        // both give "19". Any unlisted value falls back to news, so "999" gives "1".
        switch (columnsId) {
            case "19":
            case "2190":
                return Colums.ColumnsType.MING_JIA;
            case "2":
            case "880":
                return Colums.ColumnsType.GOVERNMENT;
            case "3":
                return Colums.SourceType.BUSINESS_CONDITIONS;
            case "4":
                return Colums.SourceType.RANDOM_SHOOT;
            case "6":
                return Colums.SourceType.ACTIVITIES;
            case "7":
                return Colums.SourceType.TOPIC;
            case "25":
                return Colums.SourceType.FIND;
            case "23":
            case "1333":
                return Colums.ColumnsType.KALEIDOSCOPE;
            case "22":
            case "1332":
                return Colums.ColumnsType.FOLK_STORY;
            case "1":
            default:
                return Colums.ColumnsType.NEWS;
        }
    }

    // 栏目id为空时用type, 都为空时默认为"1"
    private static String getColumnsId(String columnsId, String type) {
        // A null columnsId counts as empty, so (null, "4") resolves to "4". Any non-empty
        // columnsId wins over type, even one the switch does not know.
        return TextUtils.isEmpty(columnsId) ? TextUtils.isEmpty(type) ? "1" : type : columnsId;
    }
}

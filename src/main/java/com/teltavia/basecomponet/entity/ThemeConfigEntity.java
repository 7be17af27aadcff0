/*
 * Carries eight theme strings, each readable only through its getter. Each starts as an empty
 * string, which TextUtils.isEmpty reports as unset, so a fresh entity leaves every view in its
 * default style.
 */
package com.teltavia.basecomponet.entity;

/**
 * 主题配置：颜色(Color.parseColor可读)或图片地址，未设置时为空，界面用默认样式
 */
public class ThemeConfigEntity {

    /**
     * These three hold the bottom navigation's background, checked and unchecked values.
     */
    private String themeBottomNavBgcolor = "";
    private String themeBottomCheckedColor = "";
    private String themeBottomUncheckedColor = "";
    /**
     * This is the only field that ThemeConfigsUtilsJava.changeAllView reads. A non-empty value
     * must be a string that Color.parseColor accepts, such as "#RRGGBB".
     */
    private String themeColBgcolor = "";
    private String themeColAddIconTriplex = "";
    private String themeColCheckedBgcolor = "";
    private String themeColUncheckedBgcolor = "";
    private String themeColCheckedImgTriplex = "";

    public String getThemeBottomNavBgcolor() {
        return themeBottomNavBgcolor;
    }

    public String getThemeBottomCheckedColor() {
        return themeBottomCheckedColor;
    }

    public String getThemeBottomUncheckedColor() {
        return themeBottomUncheckedColor;
    }

    public String getThemeColBgcolor() {
        return themeColBgcolor;
    }

    public String getThemeColAddIconTriplex() {
        return themeColAddIconTriplex;
    }

    public String getThemeColCheckedBgcolor() {
        return themeColCheckedBgcolor;
    }

    public String getThemeColUncheckedBgcolor() {
        return themeColUncheckedBgcolor;
    }

    public String getThemeColCheckedImgTriplex() {
        return themeColCheckedImgTriplex;
    }
}

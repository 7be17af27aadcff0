/*
 * Keeps one process-wide ThemeConfigEntity behind a lazily created singleton whose getInstance is
 * synchronized. changeAllView applies the column background colour by walking a view tree depth
 * first. It paints every view whose resource entry name starts with "theme".
 */
package com.teltavia.basecomponet.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.basecomponet.entity.ThemeConfigEntity;

/**
 * 主题配置
 */
public class ThemeConfigsUtilsJava {

    private static ThemeConfigsUtilsJava instance;
    /**
     * Starts as an empty entity, so changeAllView does nothing until the column colour is filled
     * in.
     */
    private ThemeConfigEntity themeConfigEntity = new ThemeConfigEntity();

    public static synchronized ThemeConfigsUtilsJava getInstance() {
        if (instance == null) {
            instance = new ThemeConfigsUtilsJava();
        }
        return instance;
    }

    /** 从不为null */
    public ThemeConfigEntity getThemeConfigEntity() {
        return themeConfigEntity;
    }

    /**
     * id名以"theme"开头的控件用主题的栏目背景色；未设置颜色时不改变
     */
    public void changeAllView(View root) {
        String bgColor = themeConfigEntity.getThemeColBgcolor();
        if (root == null || TextUtils.isEmpty(bgColor)) {
            return;
        }
        if (root.getId() != View.NO_ID) {
            try {
                // Only the entry-name lookup is guarded by the catch, so the colour string has to
                // be valid before this call.
                if (root.getResources().getResourceEntryName(root.getId()).startsWith("theme")) {
                    root.setBackgroundColor(Color.parseColor(bgColor));
                }
            } catch (Resources.NotFoundException e) {
                // 代码里生成的id没有名字
            }
        }
        // Children are visited even when the parent has no id or a non-matching name, so a themed
        // view deep inside any layout is still found.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeAllView(group.getChildAt(i));
            }
        }
    }
}

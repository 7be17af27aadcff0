/*
 * Keeps one list of open activities in a lazily created singleton. addActivity first drops entries
 * that are finishing, then adds the given activity once.
 */
package com.seltatro.qianjiang.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的登记表，退出或注销时可一并关闭。
 */
public class ActContainer {
    private static ActContainer instance;
    private List<Activity> activities = new ArrayList<>();

    public static synchronized ActContainer getInstance() {
        if (instance == null) {
            instance = new ActContainer();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // 已关闭的页面不再保留
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        // The contains check keeps an activity from being listed twice when it is added again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

}

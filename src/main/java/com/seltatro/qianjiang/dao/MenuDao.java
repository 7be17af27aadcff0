package com.seltatro.qianjiang.dao;

import android.content.Context;

import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * The menu table: one row per bottom tab, in tab order.
 */
public class MenuDao {
    private Context context;

    public MenuDao(Context context) {
        this.context = context;
    }

    /**
     * All rows (an ArrayList), or null when they cannot be read.
     */
    public List<MenuClass> queryForAll() {
        try {
            return DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}

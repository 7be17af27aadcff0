package com.seltatro.qianjiang.dao;

import android.content.Context;

import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * The settings table; row 1 is the only row (seeded by DBInitDatas.initSetting).
 */
public class SettingDao {
    private Context context;

    public SettingDao(Context context) {
        this.context = context;
    }

    /**
     * The row, or null when it is missing or cannot be read.
     */
    public SettingClass queryForId(int id) {
        try {
            return DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}

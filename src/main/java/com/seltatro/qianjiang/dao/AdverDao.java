package com.seltatro.qianjiang.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.qianjiang.dataclass.AdverDataClass;
import com.seltatro.qianjiang.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * The ad table; row 1 is the floating ad last received.
 */
public class AdverDao {
    private Context context;

    public AdverDao(Context context) {
        this.context = context;
    }

    private Dao<AdverDataClass, Integer> getDao() throws SQLException {
        return DatabaseHelper.getHelper(context).getDao(AdverDataClass.class);
    }

    /**
     * The row, or null when it is missing or cannot be read.
     */
    public AdverDataClass queryForId(int id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int create(AdverDataClass adver) throws SQLException {
        return getDao().create(adver);
    }

    public int update(AdverDataClass adver) throws SQLException {
        return getDao().update(adver);
    }
}

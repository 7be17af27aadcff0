package com.seltatro.qianjiang.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * The user table; row 1 is the current user.
 */
public class UserDao {
    private Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    private Dao<UserClass, Integer> getDao() throws SQLException {
        return DatabaseHelper.getHelper(context).getDao(UserClass.class);
    }

    /**
     * The row, or null when it is missing or cannot be read.
     */
    public UserClass queryForId(int id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int create(UserClass user) throws SQLException {
        return getDao().create(user);
    }

    public int update(UserClass user) throws SQLException {
        return getDao().update(user);
    }
}

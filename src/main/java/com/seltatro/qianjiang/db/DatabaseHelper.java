/*
 * Process-wide access point to the app's SQLite database through ORMLite. getHelper keeps one
 * instance bound to the application context, and getDao builds DAOs on the wrapped OpenHelper's
 * connection source. OpenHelper creates every table listed in TABLES when the database file is
 * first made. Raising Constants.DATABASE_VERSION makes it drop and recreate those tables, so an
 * upgrade loses the cached lists, the settings and the stored user.
 */
package com.seltatro.qianjiang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltatro.qianjiang.dataclass.AdverDataClass;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SearchSpDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.util.Constants;

import java.sql.SQLException;

/**
 * The local database (Constants.DATABASE_NAME). getDao gives the DAO typed with the id type of
 * the entity (the second type argument of its BaseDaoEnabled), e.g. Dao&lt;SettingClass, Integer&gt;.
 * It wraps an OrmLiteSqliteOpenHelper instead of extending it, because that class's own getDao
 * cannot give such a type.
 */
public class DatabaseHelper {

    /**
     * Every entity that needs a table must be listed here; onCreate and onUpgrade both walk this
     * array in order.
     */
    private static final Class<?>[] TABLES = {
            SettingClass.class, MenuClass.class, UserClass.class, AdverDataClass.class,
            GetColumnRequestDataClass.ColumnsInfo.class, NewListItemDataClass.NewListInfo.class,
            SearchSpDataClass.class
    };

    private static DatabaseHelper helper;

    private final Context context;
    private final OpenHelper openHelper;

    private DatabaseHelper(Context context) {
        this.context = context;
        openHelper = new OpenHelper(context);
    }

    /**
     * Always stores the application context, so an Activity passed in is not retained; the
     * instance is replaced only on the first call or when a different application context arrives.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helper.context != app) {
            helper = new DatabaseHelper(app);
        }
        return helper;
    }

    /**
     * ID is inferred from the entity's own declaration, so no cast is needed at call sites.
     */
    public <T extends BaseDaoEnabled<T, ID>, ID> Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(openHelper.getConnectionSource(), clazz);
    }

    private static class OpenHelper extends OrmLiteSqliteOpenHelper {

        OpenHelper(Context context) {
            super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                for (Class<?> table : TABLES) {
                    // createTableIfNotExists leaves an existing table and its rows untouched.
                    TableUtils.createTableIfNotExists(connectionSource, table);
                }
            } catch (SQLException e) {
                // Wrapped because the override cannot throw SQLException; the failure then
                // surfaces when the database is opened.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                for (Class<?> table : TABLES) {
                    // With true, errors are ignored, so a table that does not exist yet does not
                    // stop the loop.
                    TableUtils.dropTable(connectionSource, table, true);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            onCreate(database, connectionSource);
        }
    }
}

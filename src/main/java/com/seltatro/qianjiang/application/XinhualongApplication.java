package com.seltatro.qianjiang.application;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass;
import com.seltatro.qianjiang.db.DBInitDatas;
import com.seltatro.qianjiang.db.DatabaseHelper;

import org.xutils.x;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts what the screens need before any of them runs: xUtils, the image loader and the
 * database with its default rows. Keeps the list of open activities.
 */
public class XinhualongApplication extends Application {

    private static XinhualongApplication instance;

    private List<Activity> activityList = new LinkedList<Activity>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        initDatabase();
    }

    /**
     * Settings and menus are seeded when missing; the columns only while their table is empty,
     * because initColumnDatas does not check for existing rows.
     */
    private void initDatabase() {
        DBInitDatas dbInitDatas = new DBInitDatas(this);
        dbInitDatas.initDB();
        try {
            if (DatabaseHelper.getHelper(this).getDao(GetColumnRequestDataClass.ColumnsInfo.class).countOf() == 0) {
                dbInitDatas.initColumnDatas();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}

/*
 * Seeds the local database through the ORMLite DAOs that DatabaseHelper.getHelper(context)
 * returns. initDB writes the default settings row and five top-level menu rows, and each step
 * writes only when its check row is absent. initColumnDatas, a separate call, inserts five parent
 * columns and twenty child columns without any existence check. Each SQLException is printed and
 * swallowed, so callers never learn that a seed failed.
 */
package com.seltatro.qianjiang.db;

import android.content.Context;

import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.SettingClass;

import java.sql.SQLException;

public class DBInitDatas {
    public Context context ;
    public DBInitDatas(Context context){
        this.context = context ;
    }

    /**
     * Settings are created before menus, and both steps query a fixed id first, so repeated calls
     * leave existing rows untouched.
     */
    public void initDB()
    {
        initSetting() ;
        initMenu() ;
    }

    /**
     * Unlike initSetting and initMenu, this does not look for existing rows before calling create,
     * so calling it twice issues every insert again.
     */
    public void initColumnDatas()
    {
        // These three arrays run in parallel by index, and the loop bound comes from parentNames,
        // so all three must keep the same length.
        String[] parentCodes = {"890", "899", "903", "904", "911"} ;
        String[] parentNames = {"新闻", "政务", "便民", "生活", "活动"} ;
        String[] parentImageUrls = {"", "", "", "", ""} ;
        for(int i=0;i< parentNames.length;i++)
        {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo() ;
            columnsInfo.id = parentCodes[i] ;
            columnsInfo.code = parentCodes[i] ;
            // "0" marks these five as top-level columns, and they get no isSelected or
            // templetCode.
            columnsInfo.parentCode = "0" ;
            columnsInfo.name = parentNames[i] ;
            columnsInfo.imageUrl = parentImageUrls[i] ;
            columnsInfo.viewCountType = 0 ;
            // The try sits inside the loop, so a failed insert is printed and the loop moves on to
            // the next column.
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo) ;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // codes, names, templateCode and imageUrls are parallel with 20 entries each; the loop
        // uses names.length, so a shorter sibling array throws ArrayIndexOutOfBoundsException.
        Integer[] codes = {891,892,893,894,895,896,897,898,900,901,902,905,906,907,909,908,912,913,914,910} ;
        String[] names = {"黔江","热点","影讯","商讯","分享","教育","职教","理论","政务公开","民生热线","网络问政","旅游","美食","住宿","房产","家居","婚嫁","汽车","机关","其他"} ;
        String[] templateCode = {"NEWS_NORMAL_TOP_PLF","NEWS_NORMAL_TOP_PLF","NEWS_NORMAL_TOP_PLF","NEWS_NORMAL_TOP_PLF","FORUM_PLF","NEWS_NORMAL_TOP_PLF","NEWS_NORMAL_TOP_PLF","NEWS_NORMAL_TOP_PLF","NEWS_NOMAR","HOT_PHONE_PLF","POLITICS_PLF","TOURISM_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF","O2O_SHOP_PLF"} ;
        String[] imageUrls = {"","","","","","","","","","","","","","","","","","","",""} ;
        for(int i=0;i< names.length;i++)
        {
            // Index ranges pick the parent: 0–7 give "890", 8–10 give "899", 11–20 give "904", so
            // "903" and "911" get no children. For example, i=12 (906) gives parentCode "904",
            // code "904.906" and id "906". The "" default applies only if names grows past 21
            // entries.
            String parentCode = "" ;
            if(i>=0&&i<=7)
            {
                parentCode = parentCodes[0] ;
            }
            else if(i>=8&&i<=10)
            {
                parentCode = parentCodes[1] ;
            }
            else if(i>=11&&i<=20)
            {
                parentCode = parentCodes[3] ;
            }
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo() ;
            columnsInfo.name = names[i] ;
            columnsInfo.code = parentCode+ "."+codes[i] ;
            columnsInfo.id = codes[i].toString() ;
            // Only child columns are marked selected.
            columnsInfo.isSelected = 1 ;
            // The child image value goes into columnsUrl, while parent rows set imageUrl.
            columnsInfo.columnsUrl = imageUrls[i] ;
            columnsInfo.parentCode = parentCode ;
            columnsInfo.templetCode = templateCode[i] ;
            columnsInfo.viewCountType = 0 ;
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo) ;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the settings row with id 1 and creates it with defaults only when missing: font size
     * 2, night style 0, no-pic 0, push 1, version 1, view version "1.0.0".
     */
    public void initSetting()
    {
        try {
            SettingClass setting = DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(1);
            if(setting==null)
            {
                setting = new SettingClass() ;
                setting.setId(1) ;
                setting.setFontsize(2) ;
                setting.setIsNightStyle(0) ;
                setting.setIsNoPic(0) ;
                setting.setIsPush(1) ;
                setting.setVesionNo(1) ;
                setting.setViewVersion("1.0.0") ;
                DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(setting) ;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initMenu()
    {
        try {
            // Only id 890 is checked, so if 890 exists but later menus are missing, none of them
            // are added.
            MenuClass menuClass = DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryForId(890) ;
            // Seeds the five top-level menus only when the first of them (id 890) does not exist.
            if(menuClass==null)
            {
                String[] codes = {"890", "899", "903", "904", "911"} ;
                String[] names = {"新闻", "政务", "便民", "生活", "活动"} ;
                // One try wraps the whole loop: if the third create throws, 890 and 899 stay
                // created, the rest are skipped, and later runs find 890 and never retry.
                for(int i=0;i<codes.length;i++)
                {
                    menuClass = new MenuClass() ;
                    // Each menu's parentId is its own code, and its numeric id is parsed from that
                    // code, so "890" becomes 890.
                    menuClass.parentId = codes[i] ;
                    menuClass.imageUrl = "" ;
                    menuClass.name = names[i] ;
                    menuClass.id = Integer.parseInt(codes[i]) ;
                    DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(menuClass) ;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

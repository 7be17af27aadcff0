/*
 * ORMLite entity for the app settings, kept as a single row of tb_setting whose int flags are
 * changed through the setters and then written back with a DAO.
 */
package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The single settings row (id 1). isNightStyle 0 = day mode, isNoPic 0 = pictures on,
 * isPush 1 = push on.
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass extends BaseDaoEnabled<SettingClass, Integer> {

    /**
     * The app assigns this id rather than the database generating it; setId(1) must be called
     * before create, so the row can be read back by that id.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public int fontsize;
    @DatabaseField
    public int isNightStyle;
    @DatabaseField
    public int isNoPic;
    @DatabaseField
    public int isPush;
    @DatabaseField
    public int vesionNo;
    @DatabaseField
    public String viewVersion;

    public SettingClass() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public void setIsNightStyle(int isNightStyle) {
        this.isNightStyle = isNightStyle;
    }

    /**
     * The only getter; the other fields are public and are read directly.
     */
    public int getIsNoPic() {
        return isNoPic;
    }

    public void setIsNoPic(int isNoPic) {
        this.isNoPic = isNoPic;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setVesionNo(int vesionNo) {
        this.vesionNo = vesionNo;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }
}

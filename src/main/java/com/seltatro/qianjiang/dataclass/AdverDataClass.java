/*
 * Serves both as the Gson target of the ad answer and as the ORMLite row of tb_adver, so an object
 * parsed from the server can be written straight to the table.
 */
package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The floating ad: the data of adver/permission/else/position.html, kept as row 1 together with
 * colseTime, the time the user last closed it.
 */
@DatabaseTable(tableName = "tb_adver")
public class AdverDataClass extends BaseDaoEnabled<AdverDataClass, Integer> {

    /**
     * A plain id, not a generated one: the caller sets it with setId before create or update, and
     * row 1 is the one read back.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String colseTime;
    @Expose
    @DatabaseField
    public String positionId;
    @Expose
    @DatabaseField
    public String title;
    @Expose
    @DatabaseField
    public String link;
    @Expose
    @DatabaseField
    public String imageUrl;
    @Expose
    @DatabaseField
    public String shareTitle;
    @Expose
    @DatabaseField
    public String shareDescription;
    @Expose
    @DatabaseField
    public String shareUrlQQ;
    @Expose
    @DatabaseField
    public String shareImgUrl;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public AdverDataClass() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColseTime() {
        return colseTime;
    }

    public void setColseTime(String colseTime) {
        this.colseTime = colseTime;
    }
}

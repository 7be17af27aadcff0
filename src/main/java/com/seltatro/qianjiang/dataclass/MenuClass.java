package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One bottom tab. The rows in table order configure tabs 1 to 5; parentId is the parent code of
 * the tab's columns, imageUrl the prefix of its remote icons.
 */
@DatabaseTable(tableName = "tb_menu")
public class MenuClass extends BaseDaoEnabled<MenuClass, Integer> {

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String parentId;
    @DatabaseField
    public String imageUrl;
    @DatabaseField
    public String name;

    public MenuClass() {
    }
}

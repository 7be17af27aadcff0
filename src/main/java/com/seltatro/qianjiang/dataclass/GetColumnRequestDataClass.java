/*
 * Defines the stored record of a news column. ColumnsInfo maps to tb_columns through ORMLite and
 * is Serializable, so a column can be passed around as one object. The server's fields sit next to
 * two local ones, isSelected and sortid, which decide which columns the strip shows and in what
 * order. XinhualongApplication seeds this table only while its row count is 0.
 */
package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

public class GetColumnRequestDataClass extends DataClass {

    /**
     * One column (news channel). code is parentCode + "." + id for child columns; isSelected 1
     * shows the column in the strip, in sortid order (the local order set by the channel editor).
     */
    @DatabaseTable(tableName = "tb_columns")
    public static class ColumnsInfo extends BaseDaoEnabled<ColumnsInfo, Integer> implements Serializable {
        /**
         * Fixed so that serialized columns stay readable as long as the class stays compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Local primary key, filled in by the database on create. It is separate from the server's
         * string id.
         */
        @DatabaseField(generatedId = true)
        public int index;
        @DatabaseField
        public String id;
        @DatabaseField
        public String code;
        @DatabaseField
        public String parentCode;
        @DatabaseField
        public String name;
        @DatabaseField
        public String imageUrl;
        @DatabaseField
        public String columnsUrl;
        @DatabaseField
        public String templetCode;
        @DatabaseField
        public String columnsType;
        /**
         * The server's order, kept as a String and separate from the local int sortid.
         */
        @DatabaseField
        public String sortNo;
        @DatabaseField
        public int viewCountType;
        @DatabaseField
        public int isSelected;
        @DatabaseField
        public int sortid;

        /**
         * ORMLite creates rows through this no-argument constructor.
         */
        public ColumnsInfo() {
        }

        /**
         * Accessors cover the server fields only. viewCountType, isSelected and sortid are used
         * directly as public fields.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getColumnsUrl() {
            return columnsUrl;
        }

        public void setColumnsUrl(String columnsUrl) {
            this.columnsUrl = columnsUrl;
        }

        public String getTempletCode() {
            return templetCode;
        }

        public void setTempletCode(String templetCode) {
            this.templetCode = templetCode;
        }

        public String getColumnsType() {
            return columnsType;
        }

        public void setColumnsType(String columnsType) {
            this.columnsType = columnsType;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }
    }
}

/*
 * Gson model for list answers whose data object carries up to three NewListInfo lists, and the
 * ORMLite entity that caches those items offline. DataInfo groups the items by the key the server
 * used. NewListInfo holds, as strings, every field any list type sends, plus a few local
 * bookkeeping columns. The same NewListInfo objects are parsed from JSON, can be serialized, and
 * are written to tb_newslist, so only annotated fields survive a round trip through the database.
 */
package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of info/news.html (news and carousels) and of shootInfo.html (dataList).
 */
public class NewListItemDataClass extends DataClass {

    /**
     * Serializable with a fixed serialVersionUID, so its serialized form stays compatible when
     * members are added.
     */
    public static class DataInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A list missing from the JSON stays null, so each list must be checked before iterating;
         * which of the three is filled depends on the endpoint that answered.
         */
        public List<NewListInfo> news;
        public List<NewListInfo> carousels;
        public List<NewListInfo> dataList;
    }

    public DataInfo data;
    /**
     * Read from the top-level msg of the answer, not from inside data.
     */
    public String msg;

    /**
     * One list item. Rows of tb_newslist are the offline cache of the lists: index counts the
     * inserts, indexname/threeindexname name the column, isDataType is "banner", "newslist" or ""
     * (shoot list).
     */
    @DatabaseTable(tableName = "tb_newslist")
    public static class NewListInfo extends BaseDaoEnabled<NewListInfo, String> implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * SQLite assigns this auto-increment key on insert, so it is 0 on objects built from JSON
         * and unique across all cached rows, unlike the server id.
         */
        @DatabaseField(generatedId = true)
        public int index;
        /**
         * Together with threeindexname, this tells which column's cache a row belongs to; rows of
         * every column share the one table.
         */
        @DatabaseField
        public String indexname;
        @DatabaseField
        public String threeindexname;
        @DatabaseField
        public String isDataType;

        /**
         * The server-side id, stored as plain data; the same item cached twice gets two rows with
         * equal id but distinct index.
         */
        @DatabaseField
        public String id;
        @DatabaseField
        public String informationId;
        @DatabaseField
        public String sortNo;
        @DatabaseField
        public String titlename;
        @DatabaseField
        public String listViewType;
        @DatabaseField
        public String title;
        @DatabaseField
        public String infoSource;
        @DatabaseField
        public String onlineDate;
        @DatabaseField
        public String onlineTime;
        @DatabaseField
        public String replyCount;
        @DatabaseField
        public String viewCount;
        @DatabaseField
        public String type;
        @DatabaseField
        public String infoLabel;
        @DatabaseField
        public String images;
        @DatabaseField
        public String multipleImgCount;
        @DatabaseField
        public String contentUrl;
        @DatabaseField
        public String detailViewType;
        @DatabaseField
        public String sourceType;
        @DatabaseField
        public String content;
        @DatabaseField
        public String userId;
        /**
         * Spelled priseCount, so Gson fills it only from a JSON key with that exact spelling; a
         * praiseCount key is ignored.
         */
        @DatabaseField
        public String priseCount;
        @DatabaseField
        public String shootType;
        @DatabaseField
        public String createTime;
        @DatabaseField
        public String place;
        @DatabaseField
        public String userImg;
        @DatabaseField
        public String nickname;
        @DatabaseField
        public String descs;
        /**
         * A string here, while InfomationDetailDataClass carries the same flag as a boolean.
         */
        @DatabaseField
        public String isPraised;
        @DatabaseField
        public String status;

        /**
         * The fields from here down have no DatabaseField annotation, so ORMLite neither stores
         * nor loads them; a NewListInfo read back from tb_newslist has all of them null.
         */
        public String contextType;
        public String url;
        public String synopsis;
        public String shareUrl;
        public String shareImgUrl;
        public String shareTitle;
        public String liveType;
        public String liveStatus;
        public String commentType;
        public String favoriteId;
        public String videoFormat;
        // local state of the collection list: "1" checked
        public String isCheckState;

        /**
         * ORMLite needs a no-argument constructor to build the objects it reads from the table.
         */
        public NewListInfo() {
        }

        /**
         * Returns 0 until the row has been created in the database.
         */
        public int getIndex() {
            return index;
        }

        /**
         * Returns the server id, not the database key held in index.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Only a getter exists; contextType is set by Gson or by direct assignment and is never
         * cached.
         */
        public String getContextType() {
            return contextType;
        }

        public String getDetailViewType() {
            return detailViewType;
        }

        public void setDetailViewType(String detailViewType) {
            this.detailViewType = detailViewType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getListViewType() {
            return listViewType;
        }

        public void setListViewType(String listViewType) {
            this.listViewType = listViewType;
        }

        public String getIsDataType() {
            return isDataType;
        }

        public void setIsDataType(String isDataType) {
            this.isDataType = isDataType;
        }

        /**
         * videoFormat is not persisted, so this returns null for items loaded from the offline
         * cache.
         */
        public String getVideoFormat() {
            return videoFormat;
        }

        /**
         * url is not persisted either, so setting it on a cached item lasts only as long as that
         * object.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public void setThreeindexname(String threeindexname) {
            this.threeindexname = threeindexname;
        }

        public void setInformationId(String informationId) {
            this.informationId = informationId;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }

        public void setInfoSource(String infoSource) {
            this.infoSource = infoSource;
        }

        public void setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public void setInfoLabel(String infoLabel) {
            this.infoLabel = infoLabel;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setMultipleImgCount(String multipleImgCount) {
            this.multipleImgCount = multipleImgCount;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPriseCount(String priseCount) {
            this.priseCount = priseCount;
        }

        public void setShootType(String shootType) {
            this.shootType = shootType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * isCheckState is not a database column, so the checked state is lost whenever items are
         * reloaded from tb_newslist.
         */
        public void setIsCheckState(String isCheckState) {
            this.isCheckState = isCheckState;
        }
    }
}

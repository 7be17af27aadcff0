/*
 * ORMLite entity for the single user row in tb_user. BaseTools.getSessionRequestNet creates or
 * updates row 1 with sessionId and phoneCode. BaseTools.report reads sessionId and token from that
 * row and sends empty strings when either is null.
 */
package com.seltatro.qianjiang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The current user (row 1): the session the server issued and, once logged in, the account.
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass extends BaseDaoEnabled<UserClass, Integer> {

    /**
     * Assigned by hand rather than generated; every lookup shown in BaseTools goes through
     * queryForId(1).
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String sessionId;
    @DatabaseField
    public String phoneCode;
    @DatabaseField
    public String token;
    @DatabaseField
    public String telephone;
    /**
     * An int flag, so a fresh row holds 0 until setIs_login stores another value.
     */
    @DatabaseField
    public int is_login;
    @DatabaseField
    public String img_url;
    @DatabaseField
    public String unionId;

    public UserClass() {
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * May return null for a row that exists but was never given a session.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}

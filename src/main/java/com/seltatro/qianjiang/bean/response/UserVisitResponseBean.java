package com.seltatro.qianjiang.bean.response;

/**
 * Answer of userVisit.html. code 0 = OK; data.status 1 = the account is disabled.
 */
public class UserVisitResponseBean {

    public static class Data {
        public int status;
        public String sessionId;
        public String phoneCode;
    }

    public int code;
    public Data data;
}

/*
 * Plain holder for a share target, a key and a user id, set and read through getters and setters
 * with no checks.
 */
package com.sytevel.wuzh.sdcmobile.model;

/**
 * 《前端定义的分享应用信息》对象
 */
public class ShareInfo {
    private String key;
    private String userid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

/*
 * A mutable holder whose user id starts as an empty string, not null.
 */
package com.sytevel.wuzh.sdcmobile.event;

/**
 * 设置个推ID事件，携带userid
 */
public class SetCIDEvt {
    public String userid = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

/*
 * Both fields are set only in the constructor and are read back through getters; either one may be
 * null.
 */
package com.sytevel.wuzh.sdcmobile.event;

/**
 * 跳转url事件，携带url和标题
 */
public class GoUrlEvt {
    private String url;
    private String title;

    public GoUrlEvt(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

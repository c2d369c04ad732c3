/*
 * Plain holder for a page jump, a url and a title, read and written through unchecked getters and
 * setters.
 */
package com.sytevel.wuzh.sdcmobile.model;

/**
 * 《前端定义的跳转信息》对象
 */
public class UrlInfo {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

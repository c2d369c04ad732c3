/*
 * Serializable holder for a shared item's name, description, picture and URL, so it can be put in
 * a Bundle or Intent extra.
 */
package com.sytevel.wuzh.sdcmobile.model;

import java.io.Serializable;

/**
 * 《前端定义的分享模块信息》对象
 */
public class ShareItemInfo implements Serializable{

    public String item_name;     //商品名
    public String item_desc;     //商品描述
    public String basc_pic;      //商品图片
    public String share_url;     //分享url

    @Override
    public String toString() {
        // Joins fields as name:value pairs separated by "=="; null fields print as "null".
        return "item_name:" + item_name + "==" + "item_desc:" + item_desc +
                "==" + "basc_pic:" + basc_pic + "==" + "share_url:" + share_url;
    }
}

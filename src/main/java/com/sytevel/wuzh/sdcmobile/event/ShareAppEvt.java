/*
 * Event carrying one ShareInfo, held in a public field that the getter and setter also expose.
 */
package com.sytevel.wuzh.sdcmobile.event;

import com.sytevel.wuzh.sdcmobile.model.ShareInfo;

/**
 * 分享应用事件，携带分享内容
 */
public class ShareAppEvt {
    public ShareInfo shareInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}

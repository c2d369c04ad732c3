/*
 * Event carrying a qid string, which starts as empty rather than null.
 */
package com.sytevel.wuzh.sdcmobile.event;

/**
 * 分享事件，携带qid
 */
public class ShareEvt {
    public String qid="";

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

}

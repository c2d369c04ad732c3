package com.sytevel.wuzh.sdcmobile.event;

/**
 * 扫码事件
 */
public class QRCodeEvt {

}

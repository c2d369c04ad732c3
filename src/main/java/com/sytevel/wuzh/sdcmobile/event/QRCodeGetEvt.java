package com.sytevel.wuzh.sdcmobile.event;

/**
 * 获取一维码事件
 */
public class QRCodeGetEvt {

}

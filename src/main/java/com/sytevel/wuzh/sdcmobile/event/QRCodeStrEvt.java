package com.sytevel.wuzh.sdcmobile.event;

/**
 * 一维码字符串事件
 */
public class QRCodeStrEvt {

}

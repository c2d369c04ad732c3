package com.sytevel.wuzh.sdcmobile.event;

/**
 * 收到这个事件,打开设置
 */
public class SettingEvt {
}

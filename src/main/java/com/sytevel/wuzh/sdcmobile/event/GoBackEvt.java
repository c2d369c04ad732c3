package com.sytevel.wuzh.sdcmobile.event;

/**
 * 收到这个事件,返回上一页
 */
public class GoBackEvt {
}

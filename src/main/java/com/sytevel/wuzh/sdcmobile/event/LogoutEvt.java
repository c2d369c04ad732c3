package com.sytevel.wuzh.sdcmobile.event;

/**
 * 收到这个事件,退出登录
 */
public class LogoutEvt {
}

package com.sytevel.wuzh.sdcmobile.event;

/**
 * 收到这个事件,退出应用
 */
public class ExitEvt {
}

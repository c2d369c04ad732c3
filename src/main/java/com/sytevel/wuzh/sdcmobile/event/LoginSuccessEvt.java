package com.sytevel.wuzh.sdcmobile.event;

/**
 * 收到这个事件,网页登录成功
 */
public class LoginSuccessEvt {
}

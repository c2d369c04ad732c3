package com.sytevel.wuzh.sdcmobile.manager;

import com.igexin.sdk.PushService;

/**
 * 个推 继承pushSdk的服务
 */
public class MyPushService extends PushService
{

}

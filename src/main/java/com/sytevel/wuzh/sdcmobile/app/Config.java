/*
 * Holds app-wide constants: integer codes for messages passed with the webview, bottom-button and
 * module-type numbers, theme types, string keys for stored settings and push links. It also
 * computes one value, the ad height. Codes are unique only inside their own group, so SETTING and
 * BTN_CATEGORY are both 2, and a value has meaning only next to the group it is checked against.
 */
package com.sytevel.wuzh.sdcmobile.app;

/**
 * 配置文件
 */
public class Config {

    public static final String UM_APPKEY = "YOUR_UMENG_APP_KEY";   //友盟的app key
    public static final String UM_CHANNEL = "Android app";

    /**
     * Width-to-height ratio of the ad area, 50 to 23. Only the ratio matters, because getAdHeight
     * scales it to the screen width.
     */
    public static final int AD_WIDTH = 50;
    public static final int AD_HEIGHT = 23;

    public static int getAdHeight() {
        // Multiplies before dividing so that integer division truncates only once. A screenWidth
        // of 1080 gives 1080 * 23 = 24840, then 24840 / 50 = 496. The result comes from the
        // screenWidth field of the App instance, so that field must already hold the width when
        // this is called.
        return App.getApplication().screenWidth * AD_HEIGHT / AD_WIDTH;
    }

    //============  webview交互信息  ==========
    public static final int SHOW_KEYBOARD = 18;    //显示键盘

    /**
     * The webview codes in this block, together with PRINT_ORDER as 16 further down, each take a
     * distinct number from 2 to 18, or 21 or 22. A new code needs a number not already taken among
     * them.
     */
    public static final int QRCODE = 15;           //webview发送二维码
    public static final int CLOSE_KEYBOARD = 22;   //隐藏键盘
    public static final int SETTING = 2;           //webview发送设置的消息
    public static final int QRCODE_GET = 21;       //webview获取二维码
    public static final int LOGIN_SUCCESS = 3;     //webview发送登录成功的消息
    public static final int HEAD_IMG_CHANGE = 4;   //webview发送头像改变的消息
    public static final int LOGIN_OUT = 5;         //webview发送退出登录的消息
    public static final int RECHAGE = 6;           //webview发送充值的消息
    public static final int SHARE_ITEM = 7;        //webview发送分享的消息
    public static final int QUAN = 8;              //webview发送优惠券的通知
    public static final int IMG_SHOW = 9;          //webview发送显示图片的通知
    public static final int IMG_HIDE = 10;         //webview发送隐藏图片的通知
    public static final int IMG = 11;              //webview发送图片的通知
    public static final int GUANZHU = 12;          //webview发送关注或取消关注的通知
    public static final int DOWN_LOAD = 13;        //webview发送下载文件的通知
    public static final int LOCATION = 14;         //webview发送获取定位
    public static final int GO_BACK = 17;          //webview通知返回键

    public static final int QRCODE_STR = 30;       //认证扫码数据
    public static final int SET_CID = 31;          //更改CID

    public static final int BTN_HOME = 1;          //底部按钮首页
    public static final int BTN_CATEGORY = 2;
    public static final int BTN_CART = 3;
    public static final int BTN_ME = 4;
    public static final int BTN_WALLET = 5;        //底部按钮钱包
    public static final int BTN_COUPON = 6;        //底部按钮优惠券
    public static final int BTN_LIMET_BUY = 7;     //底部按钮限时购


    public static final int SHARE_APP = 23;        //分享app
    public static final int GO_URL = 19;           //跳转url

    //============  模块类型  ==========
    public static final int MODULE_BANNER = 0;
    public static final int MODULE_CHOICENESS = 1;
    public static final int MODULE_POPULARITY = 2;
    public static final int MODULE_SPECIAL = 3;
    public static final int MODULE_CATEGORY = 4;
    public static final int MODULE_CUSTOM = 5;


    //Navatab_theme_one
    public static final int THEME_TYPE_ONE = 1;

    //Navatab_theme_two
    public static final int THEME_TYPE_TWO = 2;

    //Navatab_theme_three
    public static final int THEME_TYPE_THREE = 3;

    /**
     * A value saved under one of these strings is found again only with the same string. Changing
     * a value here loses whatever was stored under the old one.
     */
    public static final String SPF_NAME = "SystemSetting";
    public static final String SPF_KEY_ISFIRST = "isFirstLogin";
    public static final String SPF_KEY_USERNAME = "username";
    public static final String SPF_KEY_PASSWORD = "password";
    public static final String USE_PRINT_AUTH = "usePrintAuth";
    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";
    public static final String SPF_IS_WRITED = "user is write article";
    public static final String SPF_GUIDE_VERSION = "guideVersion";


    public static final boolean IS_NEED_GUIDE = true;//判断是否需要显示引导页
    public static final String SPF_VALUE_VERSION = "1.0";//引导页第一个版本号
    public static final int GUIDE_VERSION = 2;//引导如果需要更新，只需要版本号+1；

    public static final String IDENTIFY_USERINFO = "UserInfo";

    public static final String COOKIE = "cookie";
    public static final String PHPSESSION = "phpsession";

    public static final String SPF_IS_LOGIN = "islogin";


    /*
        some push 's link.
         */
    public static final String LINK_OTHER_BUY = "1000";
    /**
     * Push link values are numeric strings, so they match text such as "2000", not the int 2000.
     */
    public static final String LINK_TIME_LIMIT = "2000";
    public static final String PUSH_SALE_ORDER = "sale_order";
    public static final String PUSH_ORDER_LIST = "order_list";
    public static final String PUSH_REVIEW = "review";
    public static final String PUSH_NEWS = "news";


    public static final int PRINT_ORDER = 16;   //webview请求小票打印

}

/*
 * Maps numeric error codes from the server to Chinese messages for display, with ERROR_SESSION
 * naming the code for an expired login.
 */
package com.sytevel.wuzh.sdcmobile.http;

public class ErrorCodeExplain {
    /**
     * Same value as the 40011 case below, so callers can test for an expired session without
     * repeating the number.
     */
    public static final int ERROR_SESSION = 40011;

    public static String explain(int code) {
        // Any code without a case, including 200 or a negative value, falls through the switch and
        // returns this default message.
        String s = "未捕获错误";
        // Each case only assigns the message and breaks, so lookup has no side effects; for
        // example, 42001 returns the wrong-username-or-password text.
        switch (code) {
            case 40001:
                s = "访问令牌无效，key不正确或加密方式不对";
                break;
            case 40002:
                s = "不合法的user_id";
                break;
            case 40004:
                s = "用户名不能小于6位";
                break;
            case 40005:
                s = "密码不能小于6位";
                break;
            case 40011:
                s = "登录失效,请重新登录";
                break;
            case 41004:
                s = "缺少用户名";
                break;
            case 41005:
                s = "缺少password参数";
                break;
            case 41008:
                s = "缺少appid参数";
                break;
            case 41009:
                s = "缺少api_name参数";
                break;
            case 41010:
                s = "缺少token参数";
                break;
            case 41011:
                s = "缺少PHPSESSID参数，正式运营后关闭该提示";
                break;
            case 41037:
                s = "缺少order_id参数";
                break;
            case 41058:
                s = "缺少online参数";
                break;
            case 41059:
                s = "缺少busy_level参数";
                break;
            case 41060:
                s = "缺少apply_refund参数";
                break;
            case 42001:
                s = "用户名或密码不正确";
                break;
            case 42014:
                s = "权限不足或服务器错误造成无法修改";
                break;
            case 42037:
                s = "订单已被抢，无法抢单";
                break;
        }
        return s;
    }
}

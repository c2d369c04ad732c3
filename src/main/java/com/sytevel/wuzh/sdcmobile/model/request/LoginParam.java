/*
 * Login request holding the mobile number, the password and the push client id.
 */
package com.sytevel.wuzh.sdcmobile.model.request;

/**
 * 《登录》
 */
public class LoginParam {
    public String password; //密码
    public String mobile;   //电话号码

    public String getuiId;  //个推ID

    public LoginParam(String mobile, String password,String getuiId){
        this.password = password;
        this.mobile = mobile;

        this.getuiId = getuiId;
    }

    /**
     * Returns an empty string when valid, otherwise the error text. Only the password is checked,
     * and it must be non-null or length() throws.
     */
    public String checkAll() {
        String msg = "";
        if (password.length() < 1)
            msg = "密码不能为空";
        return msg;
    }
}

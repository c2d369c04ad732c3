/*
 * Bridges JavaScript in a WebView to native code. The page calls webviewEvent with a JSON string
 * that names an event. Most events become Config message codes sent to a Handler, which posts the
 * matching event object on the shared bus or shows or hides the keyboard. The "back" event and the
 * back method skip the Handler and finish the hosting activity directly. The login_success event
 * also writes the user id into App.userId before signalling.
 */
package com.sytevel.wuzh.sdcmobile.model;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.app.Config;
import com.sytevel.wuzh.sdcmobile.common.Common;
import com.sytevel.wuzh.sdcmobile.event.GoBackEvt;
import com.sytevel.wuzh.sdcmobile.event.GoUrlEvt;
import com.sytevel.wuzh.sdcmobile.event.LoginSuccessEvt;
import com.sytevel.wuzh.sdcmobile.event.LogoutEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeStrEvt;
import com.sytevel.wuzh.sdcmobile.event.SetCIDEvt;
import com.sytevel.wuzh.sdcmobile.event.SettingEvt;
import com.sytevel.wuzh.sdcmobile.event.ShareAppEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject {
    /**
     * Hosting activity, set once by the constructor. Back events finish it, and it is the context
     * for keyboard calls and the dialog builder.
     */
    private FragmentActivity context;

    @JavascriptInterface
    public void showDialog(String msg){
    }

    @JavascriptInterface
    public void back(){
        context.finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case Config.SETTING://设置
                    BusProvider.getInstance().post(new SettingEvt());
                    break;
                case Config.LOGIN_SUCCESS://登录成功
                    BusProvider.getInstance().post(new LoginSuccessEvt());
                    break;
                case Config.LOGIN_OUT://退出登录
                    BusProvider.getInstance().post(new LogoutEvt());
                    break;
                case Config.QRCODE://扫码商品
                    BusProvider.getInstance().post(new QRCodeEvt());
                    break;
                case Config.GO_BACK://web 返回事件
                    BusProvider.getInstance().post(new GoBackEvt());
                    break;
                case Config.SHOW_KEYBOARD: //调用键盘
                    Common.TimerShowKeyboard(context);
                    break;
                case Config.GO_URL:
                    // msg.obj must be the UrlInfo built by the go_url branch of webviewEvent; any
                    // other object would throw ClassCastException here.
                    UrlInfo url_info = (UrlInfo) msg.obj;
                    GoUrlEvt goUrlEvt = new GoUrlEvt(url_info.getUrl(), url_info.getTitle());
                    BusProvider.getInstance().post(goUrlEvt);
                    break;
                case Config.CLOSE_KEYBOARD://关闭键盘
                    Common.closeKeyboard(context);
                    break;
                case Config.SHARE_APP://分享按钮调起
                    ShareInfo shareInfo = (ShareInfo) msg.obj;
                    ShareAppEvt shareEvt = new ShareAppEvt();
                    shareEvt.setShareInfo(shareInfo);
                    BusProvider.getInstance().post(shareEvt);
                    break;
                case Config.QRCODE_STR://扫一扫（返回的是字符串）
                    BusProvider.getInstance().post(new QRCodeStrEvt());
                    break;
                case Config.SET_CID: //设置个推ID
                    SetCIDEvt setCIDEvt = new SetCIDEvt();
                    // msg.obj is the user_id string read from the set_cid payload.
                    setCIDEvt.setUserid(msg.obj.toString());
                    BusProvider.getInstance().post(setCIDEvt);
                    break;
                default: break;
            }

            // Runs after the switch; the base Handler implementation does nothing.
            super.handleMessage(msg);
        }
    };

    public JSObject(FragmentActivity context) {
        this.context = context;
    }

    /**
     * Expects input such as {"event":"go_url","params":"{\"url\":\"…\",\"title\":\"…\"}"}; params
     * is itself a JSON string and is parsed a second time. A missing event key or malformed JSON
     * is caught and only printed. Unknown event names fall through the switch and do nothing.
     * Returns msg, which no branch changes.
     */
    @JavascriptInterface
    public String webviewEvent(String info) {
        Log.e("TAG", "info::::::" + info);
        String msg = "";
        try {
            JSONObject obj = new JSONObject(info);
            switch (obj.getString("event")) {
                case "back": //Activity返回，返回到上一个Activity
                    String class_name = context.getLocalClassName();
                    // Finishes the activity unless its local class name contains HomeAct, so the
                    // page cannot close the home screen this way.
                    if(!class_name.contains("HomeAct")){
                        context.finish();
                    }
                    break;
                case "logout": //退出登录
                    handler.sendEmptyMessage(Config.LOGIN_OUT);
                    break;
                case "login_success": //登录成功
                    // Set synchronously on this thread, before the Handler delivers the login
                    // event.
                    App.userId = obj.getString("params");
                    handler.sendEmptyMessage(Config.LOGIN_SUCCESS);
                    break;
                case "setting"://设置按钮调起
                    handler.sendEmptyMessage(Config.SETTING);
                    break;
                case "share"://分享按钮调起
                    Log.i("JSObject", "分享按钮调起");
                    // params must hold both key and userid. getString throws when either is
                    // missing, and then no share message is sent.
                    String jsonStr = obj.getString("params");
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if(jsonObj != null){
                        Message ret_msg = new Message();
                        ret_msg.what = Config.SHARE_APP; //调用分享方法
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setKey(jsonObj.getString("key"));
                        shareInfo.setUserid(jsonObj.getString("userid"));
                        ret_msg.obj = shareInfo;
                        handler.sendMessage(ret_msg);
                    }
                    break;
                case "goBack"://返回上一个webView
                    handler.sendEmptyMessage(Config.GO_BACK);
                    break;
                case "scan_product"://扫描按钮调起
                    Log.i("JSObject", "扫码按钮被点击");
                    handler.sendEmptyMessage(Config.QRCODE);
                    break;
                case "scan_str":
                    Log.i("JSObject", "扫描字符串，返回给前端");
                    handler.sendEmptyMessage(Config.QRCODE_STR);
                    break;
                case "show_key_board": //调用键盘
                    handler.sendEmptyMessage(Config.SHOW_KEYBOARD);
                    break;
                case "closeKeyBoard": //关闭键盘
                    handler.sendEmptyMessage(Config.CLOSE_KEYBOARD);
                    break;
                case "go_url"://前端编写的定向Url跳转
                    Log.i("JSObject", "跳转到目标url");
                    // The nested params need both url and title; a missing one aborts with
                    // JSONException before any navigation is posted.
                    String urlString = obj.getString("params");
                    JSONObject urlObj = new JSONObject(urlString);
                    Message ret_msg = new Message();
                    ret_msg.what = Config.GO_URL;
                    UrlInfo urlInfo = new UrlInfo();
                    String url = urlObj.getString("url");
                    String title = urlObj.getString("title");
                    urlInfo.setUrl(url);
                    urlInfo.setTitle(title);
                    ret_msg.obj = urlInfo;
                    handler.sendMessage(ret_msg);
                    break;
                case "set_cid": //设置cid
                    // Reads user_id from the nested params and passes it as the message object;
                    // the Handler wraps it in a SetCIDEvt.
                    String setStr = obj.getString("params");
                    JSONObject setObj = new JSONObject(setStr);
                    String userid = setObj.getString("user_id");
                    Message set_msg = new Message();
                    set_msg.what = Config.SET_CID;
                    set_msg.obj = userid;
                    handler.sendMessage(set_msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Shows msg with confirm and cancel buttons. The confirm listener adds nothing beyond the
     * dialog's default dismiss on a button click.
     */
    private void dialog(String msg) {
        /* 弹出框的建造器 */
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}

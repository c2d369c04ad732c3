/*
 * The same yes/no dialog as AuthDialog, reused with a welcome and permissions notice as its
 * message.
 */
package com.sytevel.wuzh.sdcmobile.widget;

import android.content.Context;

/**
 * 进入主页时的提示对话框
 */
public class CustomDialog extends AuthDialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId, "欢迎使用，部分功能需要相机和指纹权限，请在使用时允许。");
    }
}

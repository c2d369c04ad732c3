/*
 * Two-button yes/no dialog built on the dialog_auth layout. The public constructor asks the
 * fingerprint-login question, and subclasses pass their own message through the protected one.
 * Callers set each button's label and action.
 */
package com.sytevel.wuzh.sdcmobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.R;

/**
 * 询问是否开启指纹登录的对话框，确定/取消的文字和动作由调用方设置
 */
public class AuthDialog extends Dialog {
    private TextView messageTv;
    private Button yesBtn;
    private Button noBtn;

    public AuthDialog(Context context, int themeResId) {
        this(context, themeResId, "是否开启指纹登录？");
    }

    protected AuthDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        setContentView(R.layout.dialog_auth);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        messageTv = findViewById(R.id.messageTv);
        yesBtn = findViewById(R.id.yesBtn);
        noBtn = findViewById(R.id.noBtn);
        messageTv.setText(message);
    }

    /**
     * Clicks do not dismiss the dialog, so the listener must do that itself. A button with no
     * listener set does nothing when tapped.
     */
    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        yesBtn.setText(str);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesOnclick();
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        noBtn.setText(str);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}

/*
 * Dialog that shows a link passed in the URL argument. Its share button hands the link as plain
 * text to the system chooser, where the user picks the target app; cancel just closes it.
 */
package com.sytevel.wuzh.sdcmobile.ui.frg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 分享应用：显示链接，交给系统分享
 */
public class ShareFrgDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once here and captured by the click listener, so the fragment must be created with
        // a Bundle that holds URL.
        final String url = getArguments().getString("URL");
        return new AlertDialog.Builder(getActivity())
                .setTitle("分享")
                .setMessage(url)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        startActivity(Intent.createChooser(intent, "分享"));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}

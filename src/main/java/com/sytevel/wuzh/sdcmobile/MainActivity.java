/*
 * Serves as the start screen: once the base activity calls initData, it wires two buttons and asks
 * for camera access if that is not yet held. The OK button reads the typed text from ipTv and
 * opens WebAct with it under the extra key "ip". The scan button launches the zxing capture screen
 * for a result. onActivityResult then reads that screen's extras, logging a decoded string or
 * toasting on a decoding failure, while both EasyPermissions callbacks are left empty.
 */
package com.sytevel.wuzh.sdcmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sytevel.wuzh.sdcmobile.databinding.ActivityMainBinding;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements
        EasyPermissions.PermissionCallbacks {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        binding.okBtn.setOnClickListener(onClickListener);
        binding.scanBtn.setOnClickListener(onClickListener);

        // Only the camera is checked, and both buttons are wired whether or not the permission is
        // granted.
        checkPermission();
    }

    /**
     * One shared listener branches on the clicked view's id, so each button must be registered
     * with it in initData and have a case here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {
              case R.id.okBtn:
                  // The text is passed as typed, with no trimming or check, so an empty field
                  // sends an empty string.
                  String ip = binding.ipTv.getText().toString();
                  Intent intent = new Intent(mContext, WebAct.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("ip", ip);
                  intent.putExtras(bundle);
                  mContext.startActivity(intent);
                  break;
                  case R.id.scanBtn:
                      Intent it = new Intent(mContext, CaptureActivity.class);
                      // REQUEST_CODE (20) tags this launch so onActivityResult can match the
                      // returned intent to the scanner.
                      startActivityForResult(it, REQUEST_CODE);
                      break;
          }
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void checkPermission() {
        // A single-entry array; adding names here widens both the hasPermissions check and the
        // request.
        String[] perms = {"android.permission.CAMERA", };

        // The request below uses code 121, which is separate from REQUEST_CODE used for the
        // scanner result.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            Log.e("TAG", "已有权限");
        } else {
            // 没有申请过权限，现在去申请
            /**
             * 第一个参数是当前Acitivity的引用。
             * 第二个参数是一个字符串，用来说明你申请权限的原因
             * 第三个参数是requestCode --> 权限请求的识别码
             */
            EasyPermissions.requestPermissions(this, "需要获取权限", 121, perms);
        }
    }

    private static final int REQUEST_CODE = 20;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null data or null extras end handling with no message to the user.
        if (data != null) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                switch (requestCode) {
                    case REQUEST_CODE:
                        // Results other than RESULT_OK, and result_type values other than 1 or 2,
                        // fall through with no effect.
                        if (resultCode == RESULT_OK) {
                            // result_type: 1 = decoded, 2 = decoding failed
                            if (mBundle.getInt("result_type") == 1) {
                                // The decoded text is only written to the log.
                                String result = mBundle.getString("result_string");
                                Log.i(TAG, result);
                            }else if (mBundle.getInt("result_type") == 2) {
                                ToastUtil.showShortToast(mContext, "解析二维码失败");
                            }
                        }
                        break;
                }
            }
        }
    }
}

package com.pro100svitlo.fingerprintAuthHelper;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;

/**
 * Stand-in (stubs/) for the fingerprint helper library, which no registry serves. It listens on
 * the platform's FingerprintManager and reports with the codes its callers test: 208 a finger
 * not recognised, 207 too many tries, -101 no lock screen, -102 no enrolled fingerprints.
 */
public class FingerprintAuthHelper {
    public static final int NOT_RECOGNIZED = 208;
    public static final int TOO_MANY_TRIES = 207;
    public static final int NO_LOCK_SCREEN = -101;
    public static final int NO_FINGERPRINTS = -102;

    private final Context context;
    private final FahListener listener;
    private final FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    private FingerprintAuthHelper(Context context, FahListener listener) {
        this.context = context;
        this.listener = listener;
        fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareEnable() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public boolean isFingerprintEnrolled() {
        return isHardwareEnable() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening() {
        if (!isHardwareEnable() || cancellationSignal != null) {
            return;
        }
        if (!context.getSystemService(KeyguardManager.class).isKeyguardSecure()) {
            listener.onFingerprintStatus(false, NO_LOCK_SCREEN, "未设置锁屏密码");
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            listener.onFingerprintStatus(false, NO_FINGERPRINTS, "未录入指纹");
            return;
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                stopListening();
                listener.onFingerprintStatus(true, 0, "");
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFingerprintStatus(false, NOT_RECOGNIZED, "指纹无法识别");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                cancellationSignal = null;
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    listener.onFingerprintStatus(false, TOO_MANY_TRIES, errString);
                }
            }
        }, null);
        listener.onFingerprintListening(true, 0);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            listener.onFingerprintListening(false, 0);
        }
    }

    public void onDestroy() {
        stopListening();
    }

    /**
     * Asks the user to set a lock screen and fingerprints in the system's security settings.
     */
    public void showSecuritySettingsDialog() {
        new AlertDialog.Builder(context)
                .setMessage("请先在系统设置中设置锁屏密码并录入指纹")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final FahListener listener;

        public Builder(Context context, FahListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public FingerprintAuthHelper build() {
            return new FingerprintAuthHelper(context, listener);
        }
    }
}

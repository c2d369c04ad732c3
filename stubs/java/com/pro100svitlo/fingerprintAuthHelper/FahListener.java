package com.pro100svitlo.fingerprintAuthHelper;

/**
 * Stand-in (stubs/) for the fingerprint helper library, which no registry serves: what the helper
 * reports to its screen.
 */
public interface FahListener {
    void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess);

    void onFingerprintListening(boolean listening, long milliseconds);
}

// Stand-in for Reprint (com.github.ajalt.reprint.core), not served by the registry: authenticates through the
// platform FingerprintManager; without fingerprint hardware or enrolled fingerprints it reports a fatal failure.
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class Reprint {
    /** The module tag reported with every result: the platform fingerprint module. */
    public static final int FINGERPRINT_MODULE = 1;

    private static Context context;

    private Reprint() {
    }

    public static void initialize(Context context) {
        // The library's initialize registers its fingerprint modules; here only the application
        // context is kept, and hardware is checked on each authenticate call.
        Reprint.context = context.getApplicationContext();
    }

    public static void authenticate(final AuthenticationListener listener) {
        FingerprintManager manager = context == null ? null : context.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, "No fingerprint hardware",
                    FINGERPRINT_MODULE, FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT);
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, "No fingerprints registered",
                    FINGERPRINT_MODULE, FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS);
            return;
        }
        // The CancellationSignal is not kept, so a scan started here cannot be stopped; the
        // library cancels through Reprint.cancelAuthentication().
        manager.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSuccess(FINGERPRINT_MODULE);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false, "Fingerprint not recognized",
                        FINGERPRINT_MODULE, 0);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                listener.onFailure(reasonFor(errorCode), true, errString, FINGERPRINT_MODULE, errorCode);
            }
        }, null);
    }

    private static AuthenticationFailureReason reasonFor(int errorCode) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                return AuthenticationFailureReason.HARDWARE_UNAVAILABLE;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                return AuthenticationFailureReason.TIMEOUT;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                return AuthenticationFailureReason.LOCKED_OUT;
            default:
                return AuthenticationFailureReason.UNKNOWN;
        }
    }
}

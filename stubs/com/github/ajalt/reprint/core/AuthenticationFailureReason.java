// Stand-in for Reprint (com.github.ajalt.reprint.core), not served by the registry.
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    NO_HARDWARE, NO_FINGERPRINTS_REGISTERED, HARDWARE_UNAVAILABLE, TIMEOUT, LOCKED_OUT, AUTHENTICATION_FAILED, UNKNOWN
}

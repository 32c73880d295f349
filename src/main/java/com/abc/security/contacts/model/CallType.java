/*
 * Call kinds declared so that each ordinal plus one equals the number passed to its constant.
 */
package com.abc.security.contacts.model;

public enum CallType {
    INCOMING_CALL(1),
    OUTGOING_CALL(2),
    MISSED_CALL(3),
    VOICE_MAIL(4),
    REJECTED_CALL(5),
    BLOCKED_CALL(6),
    UNKNOWN(7);

    CallType(int type) {
    }
}

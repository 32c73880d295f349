/*
 * An immutable value holder: all four fields are set once in the constructor and only read
 * afterwards.
 */
package com.abc.security.contact.model;

import com.abc.security.contacts.model.CallType;

/**
 * One call of the call-log page: who, which kind of call, and when (epoch milliseconds as text).
 */
public final class CallLogModel {
    private final String name;
    private final String phoneNumber;
    private final CallType callType;
    /**
     * Kept as text. CallLogAdapter treats an empty value as "no time" and otherwise parses it as a
     * long, so "0" means the epoch start.
     */
    private final String date;

    public CallLogModel(String name, String phoneNumber, CallType callType, String date) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.callType = callType;
        this.date = date;
    }

    public final String getName() {
        return name;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final CallType getCallType() {
        return callType;
    }

    public final String getDate() {
        return date;
    }
}

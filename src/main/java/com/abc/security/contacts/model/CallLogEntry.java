/*
 * Immutable value holding a call's name, number, CallType and date exactly as handed in; nothing
 * is parsed, so the date stays a string in whatever form the data source produced it.
 */
package com.abc.security.contacts.model;

/**
 * One row of the device call log as the call-log page shows it, so the duration is not kept;
 * CallLogDataSourceImpl stores empty strings for missing columns.
 */
public final class CallLogEntry {
    private final String name;
    private final String number;
    private final CallType type;
    private final String date;

    public CallLogEntry(String name, String number, CallType type, String date, String duration) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.date = date;
    }

    public final String getName() {
        return name;
    }

    public final String getNumber() {
        return number;
    }

    public final CallType getType() {
        return type;
    }

    public final String getDate() {
        return date;
    }
}

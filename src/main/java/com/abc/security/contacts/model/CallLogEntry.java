package com.abc.security.contacts.model;

/**
 * One row of the device call log; CallLogDataSourceImpl stores empty strings for missing columns.
 */
public final class CallLogEntry {
    private final String name;
    private final String number;
    private final CallType type;
    private final String date;
    private final String duration;

    public CallLogEntry(String name, String number, CallType type, String date, String duration) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.date = date;
        this.duration = duration;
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

    public final String getDuration() {
        return duration;
    }
}

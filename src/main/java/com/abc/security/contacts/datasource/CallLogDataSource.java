package com.abc.security.contacts.datasource;

import com.abc.security.contacts.model.CallLogEntry;

import java.util.List;

/**
 * The shown implementation never returns null; without permission it returns an empty list.
 */
public interface CallLogDataSource {
    /**
     * Return list of available call logs
     */
    List<CallLogEntry> getCallLogs();
}

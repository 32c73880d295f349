/*
 * Reads the device call log through the platform content resolver and turns each row into a
 * CallLogEntry. getCallLogs first checks READ_CALL_LOG through the injected PermissionHelper;
 * without it no query runs and an empty list comes back. With it, a five-column query is handed to
 * toCallLogEntries, which walks and closes the cursor, reading every column through
 * getCursorString so that null cells become empty strings.
 */
package com.abc.security.contacts.datasource;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.abc.security.contacts.model.CallLogEntry;
import com.abc.security.contacts.model.CallType;

import app.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data source class required to get list
 * of call log entries
 */
public final class CallLogDataSourceImpl implements CallLogDataSource {
    private final Context context;
    private final PermissionHelper systemPermissionUtil;

    public CallLogDataSourceImpl(Context context, PermissionHelper systemPermissionUtil) {
        this.context = context;
        this.systemPermissionUtil = systemPermissionUtil;
    }

    /**
     * The lint check is silenced because the query is only reached after the hasPermission test
     * below.
     */
    @SuppressLint("MissingPermission")
    @Override
    public List<CallLogEntry> getCallLogs() {
        if (systemPermissionUtil.hasPermission(context, Manifest.permission.READ_CALL_LOG)) {
            String[] projection = {
                    CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.TYPE,
                    CallLog.Calls.DATE,
                    CallLog.Calls.DURATION
            };

            Context c = context.getApplicationContext();

            return toCallLogEntries(c.getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, projection, null, null, null, null));
        }
        // This path returns the shared immutable empty list, so adding to the result throws
        // UnsupportedOperationException here but not on the query path.
        return Collections.emptyList();
    }

    /**
     * Converts the cursor {@link Cursor} to
     * the entity class {@link CallLogEntry} in a null safe way
     * and closes the cursor afterwards
     */
    private List<CallLogEntry> toCallLogEntries(Cursor cursor) {
        List<CallLogEntry> callLogEntries = new ArrayList<>();
        // A null cursor from the query yields an empty mutable list rather than an exception.
        if (cursor != null) {
            // try-with-resources closes the cursor even when parsing a row throws.
            try (Cursor rows = cursor) {
                while (rows.moveToNext()) {
                    // TYPE is parsed and used as an index into CallType.values(), so "3" gives
                    // index 2, MISSED_CALL; an empty TYPE makes parseInt throw
                    // NumberFormatException. Date and duration stay raw strings.
                    callLogEntries.add(
                            new CallLogEntry(
                                    getCursorString(rows, CallLog.Calls.CACHED_NAME),
                                    getCursorString(rows, CallLog.Calls.NUMBER),
                                    // call log types start at 1
                                    CallType.values()[Integer.parseInt(getCursorString(rows, CallLog.Calls.TYPE)) - 1],
                                    getCursorString(rows, CallLog.Calls.DATE),
                                    getCursorString(rows, CallLog.Calls.DURATION)
                            )
                    );
                }
            }
        }
        return callLogEntries;
    }

    /**
     * Null cells become "", so CallLogEntry never receives null from this helper.
     */
    private String getCursorString(Cursor cursor, String columnName) {
        String value = cursor.getString(cursor.getColumnIndex(columnName));
        return value == null ? "" : value;
    }
}

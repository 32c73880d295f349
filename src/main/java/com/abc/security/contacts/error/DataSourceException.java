/*
 * Checked exception whose null message falls back to a fixed default text.
 */
package com.abc.security.contacts.error;

public final class DataSourceException extends Exception {
    public DataSourceException(String message) {
        super(message == null ? "Something went wrong while interacting with the datasource" : message);
    }
}

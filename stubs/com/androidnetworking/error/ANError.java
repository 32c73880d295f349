// Stand-in for Fast Android Networking (com.androidnetworking), not served by the registry.
package com.androidnetworking.error;

/** A failed request: the HTTP status code and response body, or code 0 and no body when no answer came. */
public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody, Throwable cause) {
        super(cause != null ? cause.toString() : "HTTP " + errorCode, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}

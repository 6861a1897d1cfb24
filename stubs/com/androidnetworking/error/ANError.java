// Replacement for Fast Android Networking's error: error code 0 for a failed connection or an
// unreadable body, else the HTTP status.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

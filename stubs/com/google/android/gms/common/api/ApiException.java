// Stand-in for Google Play services' ApiException (Play services cannot run here).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /** The status code of a request made with a missing key. */
    public static final int DEVELOPER_ERROR = 10;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

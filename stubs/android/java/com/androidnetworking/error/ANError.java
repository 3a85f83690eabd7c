/*
 * Stand-in for Fast Android Networking's ANError: the failed request's answer text.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;

    public ANError(String errorBody, Throwable cause) {
        super(cause);
        this.errorBody = errorBody;
    }

    /**
     * The answer's text, or "" when no answer came.
     */
    public String getErrorBody() {
        return errorBody;
    }
}

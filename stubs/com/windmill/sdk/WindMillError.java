/*
 * Holds only the message it is given.
 */
package com.windmill.sdk;

/**
 * Stands in for the WindMill ad SDK's WindMillError.
 */
public class WindMillError {
    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

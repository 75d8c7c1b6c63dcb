/*
 * Checked exception pairing a caller-supplied key with the message; the key is stored as given,
 * even when null.
 */
package com.fenralia.jude.api.inf.exception;

/**
 * Carries a key naming the error and an English message.
 */
public class InvalidUsingException extends Exception {
    private final String key;

    public InvalidUsingException(String key, String message) {
        super(message);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

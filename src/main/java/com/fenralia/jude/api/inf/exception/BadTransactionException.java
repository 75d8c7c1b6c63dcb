package com.fenralia.jude.api.inf.exception;

/**
 * No usable transaction. Unchecked: it is caught around host calls that declare nothing.
 */
public class BadTransactionException extends RuntimeException {
}

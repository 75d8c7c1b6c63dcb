/*
 * Checked exception with no members, carrying no message or key of its own.
 */
package com.fenralia.jude.api.inf.exception;

public class NonCompatibleException extends Exception {
}

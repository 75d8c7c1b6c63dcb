/*
 * Checked exception with no members; callers can tell it apart only by its type.
 */
package com.fenralia.jude.api.inf.exception;

public class LicenseNotFoundException extends Exception {
}

/*
 * Checked exception with no members; only its type carries meaning.
 */
package com.fenralia.jude.api.inf.exception;

public class ProjectLockedException extends Exception {
}

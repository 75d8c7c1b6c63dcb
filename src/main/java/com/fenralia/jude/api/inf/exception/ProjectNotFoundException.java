/*
 * Checked exception with no members, distinguished from the others by type alone.
 */
package com.fenralia.jude.api.inf.exception;

public class ProjectNotFoundException extends Exception {
}

/*
 * An IClass subtype that adds no members.
 */
package com.fenralia.jude.api.inf.model;

public interface IArtifact extends IClass {
}

/*
 * A facet; it is an IEntity with no members of its own.
 */
package com.fenralia.jude.api.inf.model;

public interface IFacet extends IEntity {
}

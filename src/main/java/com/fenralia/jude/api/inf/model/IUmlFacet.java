/*
 * A facet that gives the project's model as its root.
 */
package com.fenralia.jude.api.inf.model;

public interface IUmlFacet extends IFacet {
    IModel getProjectModel();
}

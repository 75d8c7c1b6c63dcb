/*
 * The model, a package with nothing added; IUmlFacet hands it out as the project model.
 */
package com.fenralia.jude.api.inf.model;

public interface IModel extends IPackage {
}

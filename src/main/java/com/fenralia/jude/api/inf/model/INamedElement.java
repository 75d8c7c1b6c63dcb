/*
 * Adds to IElement a name and what hangs off a named element: a definition, two aliases,
 * constraints, visibility, diagrams and hyperlinks. Dependencies, realizations and usages are each
 * split by whether this element is their supplier or their client. Visibility is read through four
 * boolean checks but set with one string.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/** A model element with a name. */
public interface INamedElement extends IElement {
    String getName();
    void setName(String name) throws InvalidEditingException;
    /**
     * The caller passes the delimiter placed between namespace names, so the same element can be
     * named with "::" or ".".
     */
    String getFullName(String namespaceDelimiter);
    String getFullNamespace(String delimiter);
    String getDefinition();
    void setDefinition(String definition) throws InvalidEditingException;
    IConstraint[] getConstraints();
    /**
     * Supplier lists hold the relations in which this element is the supplier; client lists hold
     * those in which it is the client.
     */
    IDependency[] getSupplierDependencies();
    IDependency[] getClientDependencies();
    IRealization[] getSupplierRealizations();
    IRealization[] getClientRealizations();
    IUsage[] getSupplierUsages();
    IUsage[] getClientUsages();
    boolean isPublicVisibility();
    boolean isProtectedVisibility();
    boolean isPrivateVisibility();
    boolean isPackageVisibility();
    void setVisibility(String visibility) throws InvalidEditingException;
    IDiagram[] getDiagrams();
    String getAlias1();
    String getAlias2();
    void setAlias1(String alias1) throws InvalidEditingException;
    void setAlias2(String alias2) throws InvalidEditingException;
    IHyperlink[] getHyperlinks();
    /**
     * Hyperlinks are created one kind at a time, each with a description, and are removed by
     * passing the IHyperlink back to deleteHyperlink.
     */
    IHyperlink createFileHyperlink(String fileName, String macro, String description) throws InvalidEditingException;
    IHyperlink createURLHyperlink(String url, String description) throws InvalidEditingException;
    IHyperlink createElementHyperlink(IElement element, String description) throws InvalidEditingException;
    void deleteHyperlink(IHyperlink hyperlink) throws InvalidEditingException;
}

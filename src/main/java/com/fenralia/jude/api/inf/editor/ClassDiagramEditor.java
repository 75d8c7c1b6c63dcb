/*
 * Adds class diagram operations to the structure editor: creating the diagram itself, placing
 * instance specifications and linking them, and drawing an association class between two class
 * nodes.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;

public interface ClassDiagramEditor extends StructureDiagramEditor {
    /**
     * Returns an array of presentations rather than a single one, all for the association class
     * drawn between the two given class nodes.
     */
    IPresentation[] createAssociationClassPresentation(IAssociationClass associationSpec, INodePresentation firstClass, INodePresentation secondClass) throws InvalidEditingException;
    IClassDiagram createClassDiagram(INamedElement context, String name) throws InvalidEditingException;
    /**
     * The classifier is given as a String; the shorter overload below omits it.
     */
    INodePresentation createInstanceSpecification(String name, String classifier, Point2D location) throws InvalidEditingException;
    INodePresentation createInstanceSpecification(String name, Point2D location) throws InvalidEditingException;
    ILinkPresentation createInstanceSpecificationLink(INodePresentation source, INodePresentation target) throws InvalidEditingException;
}

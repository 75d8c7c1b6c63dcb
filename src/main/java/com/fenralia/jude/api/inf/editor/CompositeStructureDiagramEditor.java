/*
 * Builds composite structure diagrams: the diagram itself, structured classes, ports on them,
 * required and provided interfaces hanging off a port, and named connectors between nodes. Most
 * factories come in overloads that add an optional location, an existing model element or a parent
 * node. All of them return the new presentation or presentations, and every one declares
 * InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface CompositeStructureDiagramEditor extends StructureDiagramEditor {
    ICompositeStructureDiagram createCompositeStructureDiagram(INamedElement namedElement, String diagramName) throws InvalidEditingException;
    /**
     * Three port overloads: from a name and a behaviour string, from an existing IPort, or from
     * the owner alone with no name or point.
     */
    INodePresentation createPortPresentation(INodePresentation owner, String name, String behavior, Point2D point) throws InvalidEditingException;
    INodePresentation createPortPresentation(INodePresentation owner, IPort portElement, Point2D point) throws InvalidEditingException;
    INodePresentation createPortPresentation(INodePresentation owner) throws InvalidEditingException;
    /**
     * Required and provided interfaces each hang off a port presentation, with optional point and
     * optional interface class in increasing overloads.
     */
    INodePresentation createRequiredInterfacePresentation(INodePresentation pinPresentation) throws InvalidEditingException;
    INodePresentation createRequiredInterfacePresentation(INodePresentation pinPresentation, Point2D pointPresentation) throws InvalidEditingException;
    INodePresentation createRequiredInterfacePresentation(INodePresentation pinPresentation, IClass requiredInterface, Point2D pointPresentation) throws InvalidEditingException;
    INodePresentation createProvidedInterfacePresentation(INodePresentation pinPresentation) throws InvalidEditingException;
    INodePresentation createProvidedInterfacePresentation(INodePresentation pinPresentation, Point2D pointPresentation) throws InvalidEditingException;
    /**
     * Returns nothing, unlike the interface factories around it, so the caller gets no handle to
     * what it shows.
     */
    void showInterfacePresentations(INodePresentation portPresentation, Point2D point) throws InvalidEditingException;
    INodePresentation createProvidedInterfacePresentation(INodePresentation pinPresentation, IClass providedInterface, Point2D pointPresentation) throws InvalidEditingException;
    /**
     * A structured class is placed from any IElement, optionally inside a parent node
     * presentation.
     */
    INodePresentation createStructuredClassPresentation(IElement element, Point2D point) throws InvalidEditingException;
    INodePresentation createStructuredClassPresentation(IElement element, INodePresentation nodeParent, Point2D point) throws InvalidEditingException;
    /**
     * Unlike the model-level createConnector, this one joins two node presentations and takes a
     * name.
     */
    ILinkPresentation createConnectorPresentation(INodePresentation sourceNode, INodePresentation targetNode, String name) throws InvalidEditingException;
}

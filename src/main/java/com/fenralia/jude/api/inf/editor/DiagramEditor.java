/*
 * Root editor interface: it holds the diagram it works on through getDiagram and setDiagram,
 * deletes diagrams and presentations, and creates free text, images, rectangles and lines. Every
 * method except getDiagram declares InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.io.File;

public interface DiagramEditor {
    IDiagram getDiagram();
    void setDiagram(IDiagram diagram) throws InvalidEditingException;
    /**
     * delete names the diagram to remove, while deleteDiagram takes none.
     */
    void delete(IDiagram diagram) throws InvalidEditingException;
    void deleteDiagram() throws InvalidEditingException;
    void deletePresentation(IPresentation presentation) throws InvalidEditingException;
    INodePresentation createText(String text, Point2D location) throws InvalidEditingException;
    /**
     * Two image overloads accept either an in-memory java.awt.Image or a File.
     */
    INodePresentation createImage(Image image, Point2D location) throws InvalidEditingException;
    INodePresentation createImage(File imageFile, Point2D location) throws InvalidEditingException;
    /**
     * A rectangle gets an explicit size, while a line is fixed by its two end points.
     */
    INodePresentation createRect(Point2D location, double width, double height) throws InvalidEditingException;
    ILinkPresentation createLine(Point2D start, Point2D end) throws InvalidEditingException;
}

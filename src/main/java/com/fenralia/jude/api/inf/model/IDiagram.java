/*
 * Gives a diagram's presentations, its bounding rectangle and its string properties.
 * getPresentations can throw InvalidUsingException, and the rest declare no checked exception.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/** A diagram; its presentations are the nodes and links drawn on it. */
public interface IDiagram extends INamedElement {
    IPresentation[] getPresentations() throws InvalidUsingException;
    Rectangle2D getBoundRect();
    /**
     * Properties are read as one whole map of name to value but written one name at a time through
     * setProperty, which can refuse the edit.
     */
    HashMap<String, String> getProperties();
    void setProperty(String name, String value) throws InvalidEditingException;
}

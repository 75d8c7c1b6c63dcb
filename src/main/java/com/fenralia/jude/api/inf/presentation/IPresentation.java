/*
 * Describes something drawn on one diagram and tied to a model element. It has an id, a type
 * string, a label, a depth and string properties. Properties are read as a HashMap or by key and
 * are written singly or as a Map. Stereotype visibility is set per stereotype name. Hyperlinks are
 * created per kind and removed in the same way as on INamedElement.
 */
package com.fenralia.jude.api.inf.presentation;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.IHyperlink;

import java.util.HashMap;
import java.util.Map;

/** Something drawn on a diagram. */
public interface IPresentation extends IEntity {
    /**
     * Spelled getID here, unlike getId on IElement.
     */
    String getID();
    IElement getModel();
    IDiagram getDiagram();
    String getType();
    HashMap<String, String> getProperties();
    String getProperty(String key);
    /**
     * Returns a Boolean object rather than a boolean primitive.
     */
    Boolean isStereotypeVisible(String stereotypeName);
    void setProperty(String key, String value) throws InvalidEditingException;
    void setProperties(Map<String, String> properties) throws InvalidEditingException;
    void setStereotypeVisibility(String stereotypeName, boolean visible) throws InvalidEditingException;
    String getLabel();
    void setLabel(String label) throws InvalidEditingException;
    int getDepth();
    IHyperlink[] getHyperlinks();
    /**
     * Unlike the file hyperlink on INamedElement, this one takes a name and a path.
     */
    IHyperlink createFileHyperlink(String name, String path, String description) throws InvalidEditingException;
    IHyperlink createURLHyperlink(String url, String description) throws InvalidEditingException;
    IHyperlink createElementHyperlink(IElement element, String description) throws InvalidEditingException;
    void deleteHyperlink(IHyperlink hyperlink) throws InvalidEditingException;
}

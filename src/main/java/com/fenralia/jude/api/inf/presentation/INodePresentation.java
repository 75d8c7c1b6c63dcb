/*
 * Describes a shape's geometry and neighbours: its location, width, height and rectangle, its
 * parent chain and children, and the links attached to it. Location, height and width are set
 * separately, and each setter can throw InvalidEditingException. A shape's full bounds come from
 * getRectangle, not from separate setters.
 */
package com.fenralia.jude.api.inf.presentation;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A node (shape) on a diagram. */
public interface INodePresentation extends IPresentation {
    INodePresentation[] getChildren();
    double getHeight();
    double getWidth();
    Point2D getLocation();
    INodePresentation getParent();
    INodePresentation[] getParents();
    ILinkPresentation[] getLinks();
    Rectangle2D getRectangle();
    void setLocation(Point2D location) throws InvalidEditingException;
    void setHeight(double height) throws InvalidEditingException;
    void setWidth(double width) throws InvalidEditingException;
}

/*
 * Gives a link's two ends and its points. The ends come either as any presentation or, through
 * getSource and getTarget, as node presentations. Points are read and written as Point2D arrays,
 * either the plain set or all points, and both setters can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.presentation;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import java.awt.geom.Point2D;

/** A link (line) between two presentations on a diagram. */
public interface ILinkPresentation extends IPresentation {
    IPresentation getSourceEnd();
    IPresentation getTargetEnd();
    INodePresentation getSource();
    INodePresentation getTarget();
    Point2D[] getPoints();
    void setPoints(Point2D[] points) throws InvalidEditingException;
    Point2D[] getAllPoints();
    void setAllPoints(Point2D[] points) throws InvalidEditingException;
}

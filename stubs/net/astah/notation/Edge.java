// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.di.DiagramElement;

/** An edge between two diagram elements; bNg() is its line constraint (line, curve, ...). */
public interface Edge extends net.astah.notation.DiagramElement, net.astah.dd.di.Edge {
    default DiagramElement getSourceElement() {
        return (DiagramElement) f$("start");
    }

    default DiagramElement getTargetElement() {
        return (DiagramElement) f$("end");
    }

    default void setSourceAnchor(RatioAnchor a) {
        f$("sourceAnchor", a);
    }

    default void setTargetAnchor(RatioAnchor a) {
        f$("targetAnchor", a);
    }

    default LineConstraint bNg() {
        return (LineConstraint) f$("constraint");
    }

    default void setEdgeStyle(LineConstraint style) {
        f$("constraint", style);
    }
}

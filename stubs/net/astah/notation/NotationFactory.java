// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.dd.di.impl.Model;

public interface NotationFactory {
    NotationFactory eINSTANCE = new NotationFactory() {
    };

    default Point createLocation(double x, double y) {
        return DCFactory.eINSTANCE.createPoint(x, y);
    }

    default Size createSize(double w, double h) {
        Size s = Model.create(Size.class);
        s.f$("width", w);
        s.f$("height", h);
        return s;
    }

    default RatioAnchor createRatioAnchor(double x, double y) {
        RatioAnchor a = Model.create(RatioAnchor.class);
        a.f$("x", x);
        a.f$("y", y);
        return a;
    }

    default LineConstraint createEdgeStyle() {
        return (LineConstraint) org.eclipse.emf.ecore.util.EcoreUtil.create(NotationPackage.a.kSb);
    }
}

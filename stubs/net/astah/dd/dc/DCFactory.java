// Stand-in for the modelling tool's core: diagram common types.
package net.astah.dd.dc;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.common.util.URI;

/** nM is the host's other name for eINSTANCE; a(..) creates points and bounds, y(rgb) a colour URI. */
public interface DCFactory {
    DCFactory eINSTANCE = new DCFactory() {
    };
    DCFactory nM = eINSTANCE;

    default Point createPoint(double x, double y) {
        Point p = Model.create(Point.class);
        p.f$("x", x);
        p.f$("y", y);
        return p;
    }

    default Dimension createDimension(double w, double h) {
        Dimension d = Model.create(Dimension.class);
        d.f$("width", w);
        d.f$("height", h);
        return d;
    }

    default Bounds createBounds(double x, double y, double w, double h) {
        Bounds b = Model.create(Bounds.class);
        b.f$("x", x);
        b.f$("y", y);
        b.f$("width", w);
        b.f$("height", h);
        return b;
    }

    default Point a(double x, double y) {
        return createPoint(x, y);
    }

    default Bounds a(double x, double y, double w, double h) {
        return createBounds(x, y, w, h);
    }

    default URI y(int argb) {
        return URI.createURI(String.format("color:#%08X", argb));
    }
}

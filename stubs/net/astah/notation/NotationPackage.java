// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/** a is the host's other name: kRL the graphical shape class, kSb..kSh the line constraint classes. */
public interface NotationPackage {
    interface Literals {
        EReference SHAPE__BOUNDS = Model.r("bounds");
        EReference SHAPE__SIZE = Model.r("size");
        EReference EDGE__BENDPOINTS = Model.r("bendpoints");
        EReference EDGE__LINE_CONSTRAINT = Model.r("constraint");
        EReference EDGE__SOURCE_POINT = Model.r("startPoint");
        EReference EDGE__TARGET_POINT = Model.r("endPoint");
    }

    interface a {
        EClass kRL = Model.c("notation_GraphicalShape");
        EClass kSb = Model.c("notation_Line");
        EClass kSd = Model.c("notation_RightAngleLine");
        EClass kSf = Model.c("notation_Curve");
        EClass kSh = Model.c("notation_RightAngleCurve");
    }
}

// Stand-in for the modelling tool's core: the features of diagram graphics.
package net.astah.dd.dg;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;

/** a is the host's other name for Literals (zT: an image's source, zU: a graphic's bounds). */
public interface DGPackage {
    interface Literals {
        EAttribute LINE_WIDTH = Model.a("lineWidth");
        EAttribute LINE_PATTERN = Model.a("linePattern");
        EAttribute LINE_START = Model.a("lineStart");
        EAttribute LINE_END = Model.a("lineEnd");
        EAttribute CORNER_RADIUS = Model.a("cornerRadius");
        EAttribute TEXT_CONTENT = Model.a("text");
        EReference LINE__START = Model.r("startPoint");
        EReference LINE__END = Model.r("endPoint");
    }

    interface a {
        EAttribute zT = Model.a("source");
        EReference zU = Model.r("bounds");
    }
}

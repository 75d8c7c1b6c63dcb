// Stand-in for the modelling tool's core: the features of diagram interchange.
package net.astah.dd.di;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;

/** a is the host's other name for Literals (Gp: a diagram element's owned elements). */
public interface DIPackage {
    interface Literals {
        EAttribute NAME = Model.a("name");
        EAttribute DIAGRAM_NAME = NAME;
        EAttribute DIAGRAM__NAME = NAME;
    }

    interface a {
        EReference Gp = Model.r("ownedElement");
    }
}

// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

import net.astah.dd.di.impl.Model;

import org.eclipse.emf.ecore.EAttribute;

/** a.lgb is the host's other name for the label text feature. */
public interface MMNotationPackage {
    interface Literals {
        EAttribute MM_TOPIC_SHAPE__LABEL = Model.a("text");
    }

    interface a {
        EAttribute lgb = Literals.MM_TOPIC_SHAPE__LABEL;
    }
}

// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.astah.golf.geom2D.e;

import org.eclipse.uml2.uml.Lifeline;

public interface LifelinePresentation extends ObjectPresentation {
    default Lifeline aox() {
        return (Lifeline) aoi();
    }

    /** The x of the lifeline's line. */
    default double kU() {
        return center$().x;
    }

    /** The y where the line starts, below the head. */
    default double amn() {
        return getMaxY();
    }

    default e amo() {
        return new e(kU(), amn());
    }

    default double aml() {
        return s$("lifeline.length") == null ? 300.0 : Double.parseDouble(s$("lifeline.length"));
    }

    default void an(double length) {
        s$("lifeline.length", length);
    }

    default double amp() {
        return 20.0;
    }

    default List<SequenceMessageEndPresentation> ends$() {
        List<SequenceMessageEndPresentation> r = new ArrayList<>();
        for (JomtPresentation p : children$()) {
            if (p instanceof SequenceMessageEndPresentation) {
                r.add((SequenceMessageEndPresentation) p);
            }
        }
        r.sort(Comparator.comparingDouble(Presentation::getMinY));
        return r;
    }

    /** The first and last message ends on the lifeline. */
    default SequenceMessageEndPresentation ame() {
        return ends$().isEmpty() ? null : ends$().get(0);
    }

    default SequenceMessageEndPresentation amf() {
        return ends$().isEmpty() ? null : ends$().get(ends$().size() - 1);
    }
}

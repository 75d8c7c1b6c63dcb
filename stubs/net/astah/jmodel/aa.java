// Stand-in for the modelling tool's core: sequence diagram layout.
package net.astah.jmodel;

public class aa {
    /** The length a new lifeline gets: that of the longest lifeline, at least 300. */
    public static double h(UMLDiagram diagram) {
        double l = 300.0;
        for (Presentation p : diagram.getPresentations()) {
            if (p instanceof LifelinePresentation) {
                l = Math.max(l, ((LifelinePresentation) p).aml());
            }
        }
        return l;
    }
}

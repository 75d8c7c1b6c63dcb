// Stand-in for the modelling tool's core: readies a new use case presentation.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UseCasePresentation;

public class PresentationSupport {
    /** Gives it at least its minimum size. */
    public static void prepare(UseCasePresentation presentation) {
        presentation.updateSize();
    }
}

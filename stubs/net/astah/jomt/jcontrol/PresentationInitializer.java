// Stand-in for the modelling tool's core: gives a new classifier presentation its default size.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.ClassifierPresentation;

public class PresentationInitializer {
    public static void initialize(ClassifierPresentation presentation) {
        presentation.initDefaults();
    }
}

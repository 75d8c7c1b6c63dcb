/*
 * Names sequence-diagram presentations: lifelines, messages and their ends, fragments, constraints
 * and frames each map to a fixed string. Any other presentation falls back to getBasicKindName.
 * Tests run in order, and the first match wins. The single instance is created when the class
 * loads and is shared through getInstance.
 */
package app.diagram;

import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.DurationConstraintPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.InteractionUsePresentation;
import net.astah.jmodel.LifelinePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SequenceDestructionPresentation;
import net.astah.jmodel.SequenceMessageEndPresentation;
import net.astah.jmodel.SequenceMessagePresentation;
import net.astah.jmodel.StateInvariantPresentation;
import net.astah.jmodel.TimeConstraintPresentation;

public class SequenceElementNamer extends PresentationAttributes {
    private static PresentationAttributes instance
            = new SequenceElementNamer();

    private SequenceElementNamer() {
    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    @Override
    public String getShapeKindName(Presentation presentation) {
        // SequenceMessageEndPresentation is tested before SequenceMessagePresentation and named
        // Activation, so a presentation passing both tests is reported as Activation, not Message.
        if (presentation instanceof LifelinePresentation) {
            return "Lifeline";
        } else if (presentation instanceof SequenceMessageEndPresentation) {
            return "Activation";
        } else if (presentation instanceof SequenceMessagePresentation) {
            return "Message";
        } else if (presentation instanceof SequenceDestructionPresentation) {
            // Destruction presentations are reported under the name Termination.
            return "Termination";
        } else if (presentation instanceof InteractionUsePresentation) {
            return "InteractionUse";
        } else if (presentation instanceof CombinedFragmentPresentation) {
            return "CombinedFragment";
        } else if (presentation instanceof StateInvariantPresentation) {
            return "StateInvariant";
        } else if (presentation instanceof DurationConstraintPresentation) {
            return "DurationConstraint";
        } else if (presentation instanceof TimeConstraintPresentation) {
            return "TimeConstraint";
        } else if (presentation instanceof FramePresentation) {
            return "Frame";
        } else {
            // Unmatched presentations take the name the base class's getBasicKindName gives.
            return getBasicKindName(presentation);
        }
    }
}

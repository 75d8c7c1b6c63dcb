/*
 * Names state-machine presentations. Pseudostates get names ending in Pseudostate, while states,
 * final states, submachine states, transitions and frames get plain names. The if-chain returns on
 * the first matching type, and unmatched presentations fall back to getBasicKindName. One shared
 * instance, made at class load, is handed out by getInstance.
 */
package app.diagram;

import net.astah.jmodel.ChoicePresentation;
import net.astah.jmodel.DeepHistoryPresentation;
import net.astah.jmodel.EntryPointPresentation;
import net.astah.jmodel.ExitPointPresentation;
import net.astah.jmodel.FinalStatePresentation;
import net.astah.jmodel.ForkPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.InitialStatePresentation;
import net.astah.jmodel.JoinPresentation;
import net.astah.jmodel.JunctionPointPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.ShallowHistoryPresentation;
import net.astah.jmodel.StatePresentation;
import net.astah.jmodel.SubmachineStatePresentation;
import net.astah.jmodel.TransitionPresentation;

public class StateElementNamer extends PresentationAttributes {

    private static PresentationAttributes instance = new StateElementNamer();

    private StateElementNamer() {
    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    @Override
    public String getShapeKindName(Presentation presentation) {
        // The returned names follow UML pseudostate kinds rather than the presentation class
        // names; for example, InitialStatePresentation gives InitialPseudostate and
        // JunctionPointPresentation gives JunctionPseudostate.
        if (presentation instanceof InitialStatePresentation) {
            return "InitialPseudostate";
        } else if (presentation instanceof ShallowHistoryPresentation) {
            return "ShallowHistoryPseudostate";
        } else if (presentation instanceof DeepHistoryPresentation) {
            return "DeepHistoryPseudostate";
        } else if (presentation instanceof JunctionPointPresentation) {
            return "JunctionPseudostate";
        } else if (presentation instanceof ChoicePresentation) {
            return "ChoicePseudostate";
        } else if (presentation instanceof ForkPresentation) {
            return "ForkPseudostate";
        } else if (presentation instanceof JoinPresentation) {
            return "JoinPseudostate";
        } else if (presentation instanceof FinalStatePresentation) {
            // FinalState and SubmachineState are tested before State, so a presentation passing
            // either of those tests and the State test keeps the more specific name; moving the
            // State test up would change that.
            return "FinalState";
        } else if (presentation instanceof SubmachineStatePresentation) {
            return "SubmachineState";
        } else if (presentation instanceof StatePresentation) {
            return "State";
        } else if (presentation instanceof TransitionPresentation) {
            return "Transition";
        } else if (presentation instanceof EntryPointPresentation) {
            return "EntryPointPseudostate";
        } else if (presentation instanceof ExitPointPresentation) {
            return "ExitPointPseudostate";
        } else if (presentation instanceof FramePresentation) {
            return "Frame";
        } else {
            // Anything unmatched, including a presentation of none of the listed types, gets the
            // base class's getBasicKindName result.
            return getBasicKindName(presentation);
        }
    }
}

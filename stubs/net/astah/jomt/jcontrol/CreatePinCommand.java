// Stand-in for the modelling tool's core: puts a new pin on an action.
package net.astah.jomt.jcontrol;

public class CreatePinCommand extends CreateActivityNodeCommand {
    public void setActionPresentation(Object actionPresentation) {
        parent = actionPresentation;
    }

    public void setAction(Object action) {
        owner = (org.eclipse.emf.ecore.EObject) action;
    }
}

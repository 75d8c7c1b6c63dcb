// Stand-in for the modelling tool's core: the project's transaction roles.
package net.astah.jmodel;

import org.eclipse.uml2.uml.Model;

public class m {
    /** The current project's UML model. */
    public static Model Ob() {
        return ProjectHolderManager.getInstance().getCurrentHolder().document.getModel();
    }
}

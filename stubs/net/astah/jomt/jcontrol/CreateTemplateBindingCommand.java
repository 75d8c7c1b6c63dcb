// Stand-in for the modelling tool's core: binds the bound element (source) to the template (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.TemplateableElement;

public class CreateTemplateBindingCommand extends CreateRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        return ((TemplateableElement) source).createTemplateBinding(((TemplateableElement) target).getOwnedTemplateSignature());
    }
}

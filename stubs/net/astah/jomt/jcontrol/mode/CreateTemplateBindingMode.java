// Stand-in for the modelling tool's core: whether a classifier can be the target of a template binding.
package net.astah.jomt.jcontrol.mode;

import org.eclipse.uml2.uml.Classifier;

public class CreateTemplateBindingMode {
    /** Only a template (a classifier with a template signature). */
    public boolean bZ(Classifier template) {
        return template != null && template.getOwnedTemplateSignature() != null;
    }
}

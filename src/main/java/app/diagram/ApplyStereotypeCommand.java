/*
 * Applies a stereotype to an element as an EMF command. prepare only checks for nulls. execute
 * works in a fixed order: it places the stereotype in a profile, gives it an extension, registers
 * the profile and then applies it, because applying needs a profile that contains the stereotype
 * and an extension. redo simply executes again, and every step except register checks before it
 * adds.
 */
package app.diagram;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Applies a stereotype to an element. A stereotype outside any profile is first placed in the
 * project's own profile (created in the element's root package when missing) and made to extend the
 * metaclass Element, so it applies to every element; the profile is then defined and applied.
 */
public class ApplyStereotypeCommand extends AbstractCommand {
    private final Element element;
    private final Stereotype stereotype;

    public ApplyStereotypeCommand(EditingDomain domain, Element element, Stereotype stereotype) {
        super("Apply Stereotype");
        this.element = element;
        this.stereotype = stereotype;
    }

    @Override
    protected boolean prepare() {
        return element != null && stereotype != null;
    }

    @Override
    public boolean canUndo() {
        // No undo is offered, because the changes to the profile, the extension and the
        // application are not recorded for reversal.
        return false;
    }

    @Override
    public void execute() {
        // The metaclass Element is looked up below in the element's resource set.
        ResourceSet resourceSet = UML2Util.getResourceSet(element);
        Profile profile = stereotype.getProfile();
        if (profile == null) {
            // A stereotype outside any profile reuses the profile that ProfileLookup finds for the
            // element, when it finds one.
            profile = ProfileLookup.getProfile(element);
            if (profile == null) {
                profile = UMLFactory.eINSTANCE.createProfile();
                profile.setName(ProfileLookup.PROFILE_NAME);
                // The root container is cast to a UML Package, so an element whose root is not a
                // package fails with ClassCastException.
                EObject root = EcoreUtil.getRootContainer(element);
                ((org.eclipse.uml2.uml.Package) root).getPackagedElements().add(profile);
            }
            profile.getPackagedElements().add(stereotype);
        }
        // An extension is added only when the stereotype extends nothing yet; existing extensions
        // are kept as they are.
        if (stereotype.getExtendedMetaclasses().isEmpty()) {
            org.eclipse.uml2.uml.Class metaclass = (org.eclipse.uml2.uml.Class) PrimitiveTypeLookup.libraryElement(
                    resourceSet, UMLResource.UML_METAMODEL_URI, "Element", UMLPackage.Literals.CLASS);
            // The metaclass reference is created once per profile, so a second stereotype that
            // extends Element reuses it.
            if (!profile.getReferencedMetaclasses().contains(metaclass)) {
                profile.createMetaclassReference(metaclass);
            }
            // Passing false makes the extension non-required, so the stereotype is applied only
            // where it is asked for.
            stereotype.createExtension(metaclass, false);
        }
        new ProfileManager().register(profile);
        // Skipping a stereotype that is already applied keeps redo from applying it twice.
        if (!element.isStereotypeApplied(stereotype)) {
            element.applyStereotype(stereotype);
        }
    }

    @Override
    public void redo() {
        execute();
    }
}

/*
 * Finds the profile named by PROFILE_NAME in an element's root package and tells whether it may be
 * changed. The lookup never creates the profile.
 */
package app.diagram;

import net.astah.emf.common.ecore.ReadOnlyChecker;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The project's own profile: the profile, owned by the project's root package, that holds the
 * stereotypes created for tagged values and stereotype names.
 */
public class ProfileLookup {
    static final String PROFILE_NAME = "default_profile";

    /** The project's own profile in the element's model; null until one is created. */
    public static Profile getProfile(Element element) {
        // The root container is the topmost object above the element, the element itself when it
        // has no container.
        EObject root = EcoreUtil.getRootContainer(element);
        // A root that is not a package yields null; the search matches the exact name and kind
        // and, with create set to false, never adds a profile.
        return root instanceof org.eclipse.uml2.uml.Package
                ? (Profile) ((org.eclipse.uml2.uml.Package) root).getPackagedElement(PROFILE_NAME, false,
                        UMLPackage.Literals.PROFILE, false)
                : null;
    }

    /** True when the profile exists and may be changed (it is not read-only, e.g. a library). */
    public static boolean isEditable(Profile profile) {
        // A missing profile counts as not editable, so callers need no separate null check.
        return profile != null && !ReadOnlyChecker.isReadOnly(profile);
    }
}

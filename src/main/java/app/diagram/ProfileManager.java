/*
 * Keeps a profile's definition and applications in step with its stereotypes. register defines the
 * profile when it is stale and then applies it to a fixed set of packages. That set is the root
 * package owning the profile plus every package that already has an application of it. update is
 * the same call, made after stereotypes or tags change.
 */
package app.diagram;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Keeps a profile's definition in step with its stereotypes: after a stereotype or tag is added the
 * profile is defined again and re-applied, so existing stereotype applications move to the new
 * definition with their values and new tags can be set.
 */
public class ProfileManager {

    /** A manager for the project of the resource set; null when there is no resource set. */
    public static ProfileManager forResourceSet(ResourceSet resourceSet) {
        // The resource set is only tested for null; every manager behaves the same way.
        return resourceSet == null ? null : new ProfileManager();
    }

    /**
     * Defines the profile when its definition is missing or stale, and applies it to the root
     * package that owns it and again to every package it is applied to.
     */
    public void register(Profile profile) {
        // Defining only when stale leaves an up-to-date definition in place, so existing
        // applications keep it.
        if (isStale(profile)) {
            profile.define();
        }
        // A LinkedHashSet applies each package once, with the root package first and the applying
        // packages in the order they are found.
        Set<org.eclipse.uml2.uml.Package> packages = new LinkedHashSet<>();
        EObject root = EcoreUtil.getRootContainer(profile);
        // A profile that is itself the root is not applied to itself.
        if (root != profile && root instanceof org.eclipse.uml2.uml.Package) {
            packages.add((org.eclipse.uml2.uml.Package) root);
        }
        // Finds the packages that apply this profile by walking the references to it and keeping
        // only profile applications' appliedProfile references.
        for (Setting setting : UML2Util.getInverseReferences(profile)) {
            if (setting.getEStructuralFeature() == UMLPackage.Literals.PROFILE_APPLICATION__APPLIED_PROFILE) {
                packages.add(((ProfileApplication) setting.getEObject()).getApplyingPackage());
            }
        }
        for (org.eclipse.uml2.uml.Package p : packages) {
            // Applying again to every such package moves existing stereotype applications onto the
            // current definition.
            p.applyProfile(profile);
        }
    }

    /** Brings the profile's definition and applications up to date after its stereotypes changed. */
    public void update(Profile profile) {
        register(profile);
    }

    private static boolean isStale(Profile profile) {
        // A profile that was never defined is always stale.
        if (!profile.isDefined()) {
            return true;
        }
        for (Stereotype stereotype : profile.getOwnedStereotypes()) {
            Object definition = profile.getDefinition(stereotype);
            // A stereotype is stale when its definition is missing, is not an EClass, or has a
            // different number of features than owned attributes; a stereotype with 3 attributes
            // and a 2-feature definition is stale. Only the counts are compared.
            if (!(definition instanceof EClass) || ((EClass) definition).getEStructuralFeatures()
                    .size() != stereotype.getOwnedAttributes().size()) {
                return true;
            }
        }
        return false;
    }
}

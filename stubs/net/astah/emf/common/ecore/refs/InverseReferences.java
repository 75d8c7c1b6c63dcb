// Stand-in for the modelling tool's core: EMF helpers.
package net.astah.emf.common.ecore.refs;

import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class InverseReferences {
    /** The objects of the target's resource set (or its tree) that refer to it through the reference. */
    public static Stream<EObject> referrers(EObject target, EReference reference) {
        Resource r = target.eResource();
        Object scope = r == null ? EcoreUtil.getRootContainer(target) : r.getResourceSet() == null ? r : r.getResourceSet();
        return EcoreUtil.UsageCrossReferencer.find(target, java.util.Collections.singleton(scope)).stream()
                .filter(s -> s.getEStructuralFeature() == reference).map(s -> s.getEObject());
    }
}

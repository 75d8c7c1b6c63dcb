/*
 * Finds diagrams in the annotation that an owner keeps for a given tree.
 */
package app.diagram;

import com.google.common.collect.Iterables;

import java.util.Collections;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Diagrams are listed in a tree view (e.g. "net.astah.StructureTree") under their owner: the owner
 * keeps them in its annotation whose source is the tree's id.
 */
public class DiagramFinder {

    public static <T> Iterable<T> findDiagrams(EditingDomain domain, String treeId, EModelElement owner, Class<T> type) {
        // domain is not used; an owner without the annotation gives an empty result.
        EAnnotation annotation = owner.getEAnnotation(treeId);
        // The filtered result is a live Guava view, so later changes to the annotation's contents
        // show through it.
        return annotation == null ? Collections.<T>emptyList() : Iterables.filter(annotation.getContents(), type);
    }
}

// Stand-in for the modelling tool's core: whether a state vertex may move into a namespace.
package net.astah.jomt.jcontrol.mode;

import net.astah.jmodel.StateVertexPresentation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;

public class StateMoveValidator {
    /** A region or state that is not the vertex itself nor inside it. */
    public static boolean canMoveTo(StateVertexPresentation vertex, Namespace namespace, boolean checkNesting) {
        EObject v = vertex.getModel();
        if (!(namespace instanceof Region || namespace instanceof State)) {
            return false;
        }
        return v == null || !checkNesting || !EcoreUtil.isAncestor(v, namespace);
    }
}

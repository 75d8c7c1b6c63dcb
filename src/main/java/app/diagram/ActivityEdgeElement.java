/*
 * Wraps a UML activity edge as the API's flow type, and the constructor hands the edge to the
 * named-element base, which answers every read.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IFlow;

import org.eclipse.uml2.uml.ActivityEdge;

/**
 * A flow of an activity (control or object flow); everything is read through AbstractNamedElement.
 */
public class ActivityEdgeElement extends AbstractNamedElement implements IFlow {

    public ActivityEdgeElement(ActivityEdge activityEdge) {
        super(activityEdge);
    }
}

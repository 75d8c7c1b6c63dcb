/*
 * Abstract API wrapper for a UML2 state machine vertex. It lists the vertex's incoming and
 * outgoing transitions and reports the vertex, if any, that contains it. The model element is
 * always read back from the superclass and cast to Vertex.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.ITransition;
import com.fenralia.jude.api.inf.model.IVertex;

import java.util.List;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

public abstract class VertexEntity extends AbstractNamedElement implements IVertex {
	
	public VertexEntity(Vertex vertex) {
		super(vertex);
	}
	
	public Vertex getVertex(){
		// The cast holds because the only constructor takes a Vertex.
		return (Vertex) super.getModelElement();
	}

	public ITransition[] getIncomings() {
		Vertex vertex = getVertex();
		List<Transition> incomings = vertex.getIncomings();
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(incomings).toArray(new ITransition[0]);
	}
	
	public ITransition[] getOutgoings() {
		Vertex vertex = getVertex();
		List<Transition> outgoings = vertex.getOutgoings();
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(outgoings).toArray(new ITransition[0]);
	}

	@Override
	public IElement getContainer() {
		Vertex vertex = getVertex();
		Region region = vertex.getContainer();
		if(region == null){
			return null;
		}
		// A region is owned by either a state machine or a state; only a state, which is a Vertex,
		// counts as a container, so top-level vertices return null.
		Element owner = region.getOwner();
		if(owner instanceof Vertex){
			Vertex ownerVertex = Vertex.class.cast(owner);
			return ElementCache.getInstance().wrapElement(ownerVertex);
		}
		return null;
	}

	@Override
	public IElement[] getContainers() {
		IElement container = getContainer();
		if(container == null){
			// Yields zero or one container and never returns null.
			return new IElement[]{};
		}
		return new IElement[]{container};
	}

	@Override
	public EModelElement getModelElement() {
		return getVertex();
	}
}

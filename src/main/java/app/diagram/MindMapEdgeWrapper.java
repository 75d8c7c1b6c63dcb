/*
 * Adapts a mind-map edge to the presentation API, reading and writing through the wrapped
 * MMDiagramElement instead of a Presentation. The type comes from the element's class. Properties
 * go through PresentationAttributes' mind-map methods, and writes first pass a read-only check on
 * the owning diagram. The label text lives in a child MMLabel: getMindMapLabel finds it, and
 * setLabel creates it inside the current transaction when it is missing.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.google.common.base.Strings;

import java.util.HashMap;

import net.astah.dd.di.Diagram;
import net.astah.notation.Edge;
import net.astah.notation.mindmap.MMDiagramElement;
import net.astah.notation.mindmap.MMEdge;
import net.astah.notation.mindmap.MMLabel;
import net.astah.notation.mindmap.MMLinkEdge;
import net.astah.notation.mindmap.MMNotationFactory;
import net.astah.notation.mindmap.MMNotationPackage;

import org.eclipse.emf.ecore.EObject;

/**
 * マインドマップの際にEdgeであるPresentationとしてのEdgeModel(MMDiagramElement経由)を扱うラッパー
 */
public class MindMapEdgeWrapper extends EdgePresentation {

	public MindMapEdgeWrapper(Edge edge) {
		super(edge);
	}
	
    /**
     * MMLinkEdge is tested first, so an element matching both checks reports "MMLink". An element
     * matching neither falls back to the inherited type.
     */
    @Override
    public String getType() {
        if (diagramElement instanceof MMLinkEdge) {
            return "MMLink";
            
        } else if (diagramElement instanceof MMEdge){
            return "Edge";
        }
        return super.getType();
    }

    @Override
    public HashMap<String, String> getProperties() {
    	// The cast is unconditional, so a wrapped element that is not an MMDiagramElement throws
    	// ClassCastException here.
    	return PresentationAttributes.getInstance().getMindMapProperties((MMDiagramElement) diagramElement);
    }
    
    @Override
    public void setProperty(String key, String value) throws InvalidEditingException {
    	// A read-only diagram is rejected with a "readOnly" InvalidEditingException before
    	// PresentationAttributes is called.
    	checkNotReadOnly();
		PresentationAttributes.getInstance().setMindMapProperty((MMDiagramElement) diagramElement, key, value);
    }
    
	private void checkNotReadOnly()
			throws InvalidEditingException {
		// Assumes getDiagram returns a DiagramWrapper. A null diagram model counts as writable;
		// otherwise l.Q alone decides.
		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		boolean readonly = diagram != null && net.astah.emf.common.ecore.l.Q(diagram);
		if (readonly) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
	}

	@Override
	public String getLabel() {
		final MMLabel label = getMindMapLabel();
		// A missing label and a label with null text both give the empty string, so this never
		// returns null.
		if (null != label) {
			return Strings.nullToEmpty(label.getText());
		}
		return "";
	}

	/**
	 * An edge with no label gets a new one, as a new link edge does, before the text is set.
	 */
	@Override
	public void setLabel(String label) throws InvalidEditingException {
		MMLabel mindMapLabel = getMindMapLabel();
		if (mindMapLabel == null) {
			// Only creating a label needs an open transaction and the read-only check. When a
			// label already exists, its text is set directly through ModelEditing.
			if (!TransactionManager.isInTransaction()) {
				throw new InvalidEditingException("badTransaction", "Transaction should be set.");
			}
			checkNotReadOnly();
			// The cast to MMEdge below means a non-MMEdge element without a label throws
			// ClassCastException here.
			mindMapLabel = MMNotationFactory.eINSTANCE.createMMLabel();
			((MMEdge) diagramElement).getOwnedElements().add(mindMapLabel);
		}
		ModelEditing.setAttributeValue(mindMapLabel, MMNotationPackage.a.lgb,
				label);
	}

	/**
	 * Returns the first MMLabel among ni(), or null. diagramElement must be an MMEdge.
	 */
	protected MMLabel getMindMapLabel() {
		return EmfQuery.streamOf(((MMEdge)diagramElement).ni(), MMLabel.class)
				.findFirst().orElse(null);
	}

	/**
	 * The model object of an edge is its label, so this is null for an edge that has none.
	 */
	@Override
	protected EObject getModelObject() {
		return getMindMapLabel();
	}

	
    
}

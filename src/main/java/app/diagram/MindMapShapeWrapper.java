/*
 * Adapts mind-map shapes (topics, boundaries, and labels returned as shapes) to the node
 * presentation API, falling back to StyledShape for any other element. Label, parent, children,
 * links and type are chosen by testing the wrapped element's class. Parent and child navigation
 * maps mind-map model references back to presentations through the shared ElementCache. Property
 * reads and writes use PresentationAttributes' mind-map methods, and writes are refused when the
 * owning diagram is read-only.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.astah.dd.di.Diagram;
import net.astah.notation.Shape;
import net.astah.notation.mindmap.MMBoundaryShape;
import net.astah.notation.mindmap.MMBranchEdge;
import net.astah.notation.mindmap.MMDiagramElement;
import net.astah.notation.mindmap.MMLabel;
import net.astah.notation.mindmap.MMNotationPackage;
import net.astah.notation.mindmap.MMTopicShape;

import org.eclipse.emf.common.util.EList;

/**
 * マインドマップの際にShapeであるPresentationとしてのShapeModel(MMDiagramElement経由)を扱うラッパー
 */
public class MindMapShapeWrapper extends StyledShape{

	public MindMapShapeWrapper(Shape shape) {
		super(shape);
	}

	@Override
	public String getLabel() {
		// An MMLabel's text is returned as is, without the null-to-empty conversion the edge
		// wrapper applies.
		if(diagramElement instanceof MMLabel) {
			return ((MMLabel)diagramElement).getText();
		} else {
			return super.getLabel();
		}
	}
	
	@Override
	public void setLabel(String label) throws InvalidEditingException {
		// Only an MMLabel has its text written directly through ModelEditing; every other shape
		// uses the inherited label handling.
		if(!(diagramElement instanceof MMLabel)) {
			super.setLabel(label);
		} else {
			ModelEditing.setAttributeValue(diagramElement, MMNotationPackage.a.lgb,
					label);
		}
	}
	
	@Override
	public INodePresentation getParent() {
		// A topic finds its parent through its branch edge bSV(), whose aRt() end is looked up in
		// the cache. Topics where amU() is true, and floating topics, use the inherited parent
		// instead.
		if (this.diagramElement instanceof MMTopicShape && !((MMTopicShape)this.diagramElement).amU() && !((MMTopicShape)this.diagramElement).isFloating()) {
			MMBranchEdge edge = ((MMTopicShape)this.diagramElement).bSV();
			// The cast assumes the cached presentation for aRt() is a node presentation.
			return (INodePresentation) ElementCache.getInstance().presentationOf(edge.aRt());
		} else if (this.diagramElement instanceof MMBoundaryShape) {
			MMBoundaryShape boundary = ((MMBoundaryShape) this.diagramElement);
			// A boundary's parent is the presentation the cache holds for aRs().
			return (INodePresentation) ElementCache.getInstance().presentationOf(boundary.aRs());
		}
		return super.getParent();
	}
	
	@Override
	public INodePresentation[] getChildren() {
		// Only topics list mind-map children.
		if (!(this.diagramElement instanceof MMTopicShape)) {
			return super.getChildren();
		}
		MMTopicShape topic = (MMTopicShape) this.diagramElement;
		// Children come from bSU() and are turned into presentations by the shared ElementCache.
		EList list = topic.bSU();
		return ElementCache.getInstance().wrapToArray(list,
				MindMapShapeWrapper.class);
	}
	
	@Override
	public ILinkPresentation[] getLinks() {
		if (!(this.diagramElement instanceof MMTopicShape)) {
			return super.getLinks();
		}			
		MMTopicShape topic = (MMTopicShape) this.diagramElement;
		// bSY() entries are added before bSX() entries, so they come first in the list passed to
		// wrapToArray.
		List list = new ArrayList();
		list.addAll(topic.bSY());
		list.addAll(topic.bSX());
		return ElementCache.getInstance().wrapToArray(list,
				ILinkPresentation.class);
	}
	
	@Override
	public String getType() {
		// PresentationWrapper.validateEditable compares getType() against names such as "Topic",
		// so changing these strings changes which shapes it rejects.
		if(diagramElement instanceof MMTopicShape){
			return "Topic";
		}
		else if (diagramElement instanceof MMBoundaryShape) {
			return "Boundary";
		}
		else if(diagramElement instanceof MMLabel) {
			// プレゼンテーションとしてMMLabelが戻ってきた場合は、便宜的にLabel型を返す。
			return "Label";
		}
		else {
			return super.getType();
		}
	}
	
	@Override
	public HashMap<String, String> getProperties() {
		return PresentationAttributes.getInstance().getMindMapProperties((MMDiagramElement) diagramElement); 
	}
	
	@Override
	public String getProperty(String key) {
		// The whole property map is built for a single lookup, so an unknown key yields null.
		HashMap<String, String> properties = getProperties();
		return properties.get(key);
	}
	
	@Override
	public void setProperty(String key, String value) throws InvalidEditingException {
    	// The read-only guard runs before PresentationAttributes writes the value.
    	checkNotReadOnly();
    	PresentationAttributes.getInstance().setMindMapProperty((MMDiagramElement) diagramElement, key, value);
	}
	

	private void checkNotReadOnly() throws InvalidEditingException {
		// Reaches the diagram model through the DiagramWrapper from getDiagram. A null model
		// counts as writable; otherwise l.Q decides.
		Diagram diagram = ((DiagramWrapper)getDiagram()).getDiagramModel();
		boolean readonly = diagram != null && net.astah.emf.common.ecore.l.Q(diagram);
		if (readonly) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
	}
}

package app.diagram;

import com.fenralia.jude.api.inf.model.IMindMapDiagram;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.ITopicPresentation;

import net.astah.notation.Diagram;
import net.astah.notation.mindmap.MMDiagram;

import org.eclipse.emf.common.util.EList;

/**
 * Mind map view over a diagram. getDiagramModel() is cast to MMDiagram on use, so a different Diagram
 * type fails at the first call, not at construction.
 */
public class MindMapDiagramAdapter extends AbstractDiagramEntity implements
        IMindMapDiagram {

    public MindMapDiagramAdapter(Diagram diagram){
        super(diagram);
    }
    @Override
    public ITopicPresentation getRootTopic() {
        throw new UnsupportedOperationException("getRootTopic is not supported");
    }

    @Override
    public INodePresentation getRoot() {
        MMDiagram diagram = (MMDiagram)getDiagramModel();
        return (INodePresentation) ElementCache.getInstance().presentationOf(diagram.bQY());
    }

    @Override
    public INodePresentation[] getFloatingTopics() {
        MMDiagram diagram = (MMDiagram)getDiagramModel();
        // The raw EList is converted by wrapToArray into an INodePresentation array.
        EList floatingTopics = diagram.bQZ();
        return ElementCache.getInstance().wrapToArray(floatingTopics, INodePresentation.class);
    }


}

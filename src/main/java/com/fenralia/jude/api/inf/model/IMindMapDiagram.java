/*
 * A mind map diagram, giving its root topic, its root node and its floating topics, all as
 * presentations rather than model elements.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.ITopicPresentation;

public interface IMindMapDiagram extends IDiagram {
    ITopicPresentation getRootTopic();
    INodePresentation getRoot();
    INodePresentation[] getFloatingTopics();
}

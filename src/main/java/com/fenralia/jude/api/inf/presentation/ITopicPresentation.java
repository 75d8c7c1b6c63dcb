/*
 * A mind map topic node, a node presentation with nothing added.
 */
package com.fenralia.jude.api.inf.presentation;

public interface ITopicPresentation extends INodePresentation {
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/**
 * Hears a document: additions go to onElementAdded (kind 0) and so does the closing of the
 * document (kind 1); removals and changed values go to onElementRemoved (kind 0).
 */
public interface ModelListener {
    void onElementAdded(ModelChangeEvent event);

    void onElementRemoved(ModelChangeEvent event);
}

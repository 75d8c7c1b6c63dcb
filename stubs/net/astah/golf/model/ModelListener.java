// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/**
 * Hears a document, in the roles its callers give the two methods: each committed transaction's
 * edits of the model (added, removed or changed, as each edit unit says) go at once to
 * onElementRemoved (kind 0); the closing of the document, with its model, goes to onElementAdded (kind 1).
 */
public interface ModelListener {
    void onElementAdded(ModelChangeEvent event);

    void onElementRemoved(ModelChangeEvent event);
}

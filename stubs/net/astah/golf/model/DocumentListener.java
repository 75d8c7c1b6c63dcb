// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** Listens to a document; it is told nothing beyond what ModelListener hears. */
public interface DocumentListener {
}

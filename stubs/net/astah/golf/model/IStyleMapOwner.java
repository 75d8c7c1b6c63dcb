// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** A presentation or diagram that keeps a style map. */
public interface IStyleMapOwner {
}

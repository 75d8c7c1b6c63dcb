// Stand-in for the modelling tool's core: the project's transaction roles.
package net.astah.jmodel;

/** The current project's transaction session (getDomain() is its editing domain). */
public interface s extends net.astah.golf.model.x, net.astah.golf.model.Transaction {
}

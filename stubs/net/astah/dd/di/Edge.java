// Stand-in for the modelling tool's core: diagram interchange.
package net.astah.dd.di;

public interface Edge extends DiagramElement {
}

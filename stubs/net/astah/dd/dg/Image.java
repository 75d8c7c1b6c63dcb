// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

public interface Image extends GraphicalElement {
}

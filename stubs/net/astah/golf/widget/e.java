// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

/** A colour. */
public interface e {
}

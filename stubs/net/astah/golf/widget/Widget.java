// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

public interface Widget {
}

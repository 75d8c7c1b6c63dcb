/*
 * Lets a tool widget expose the Swing component it is built on.
 */
package app.diagram;

import java.awt.Component;

/** A tool widget backed by a Swing component. */
public interface ComponentWrapper {
    Component getComponent();
}

// Stand-in for the modelling tool's core: a widget over a Swing component that the host made.
package net.astah.golf.widget;

import app.diagram.ComponentWrapper;
import java.awt.Component;

public class ComponentWidget implements Widget, ComponentWrapper {
    private final Component component;

    public ComponentWidget(Component component) {
        this.component = component;
    }

    @Override
    public Component getComponent() {
        return component;
    }
}

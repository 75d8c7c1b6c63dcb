// Stand-in for the modelling tool's core: a presentation implementation whose label is its own text.
package net.astah.jmodel.impl;

import net.astah.dd.di.impl.DiagramElementImpl;
import net.astah.jmodel.JomtPresentation;

public abstract class be extends DiagramElementImpl implements JomtPresentation {
    public String aGW() {
        return getText() == null ? "" : getText();
    }
}

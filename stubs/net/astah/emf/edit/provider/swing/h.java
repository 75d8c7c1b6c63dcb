// Stand-in for the modelling tool's core: EMF edit helpers for Swing.
package net.astah.emf.edit.provider.swing;

import java.awt.Color;

import org.eclipse.emf.common.util.URI;

/** Converts colour URIs ("color:#AARRGGBB") to colours. */
public class h {
    public h(Object a, Object b) {
    }

    public Color u(URI uri) {
        String s = uri.toString();
        return new Color((int) Long.parseLong(s.substring(s.lastIndexOf('#') + 1), 16), true);
    }
}

/*
 * Reports whether the look and feel is dark or light, and resolves resource URLs through a given
 * ClassLoader in a theme-aware way.
 */
package com.fenralia.jude.api.inf.view;

import java.net.URL;

public interface ILookAndFeelManager {
    boolean isDarkLookAndFeel();
    boolean isLightLookAndFeel();
    URL getResourceWithThemeAware(ClassLoader target, String resource);
}

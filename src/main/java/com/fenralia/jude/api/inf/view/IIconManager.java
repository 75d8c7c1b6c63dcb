/*
 * Maps an IconDescription, a view type plus a description, to a Swing Icon.
 */
package com.fenralia.jude.api.inf.view;

import javax.swing.Icon;

public interface IIconManager {
    Icon getIcon(IconDescription desc);
}

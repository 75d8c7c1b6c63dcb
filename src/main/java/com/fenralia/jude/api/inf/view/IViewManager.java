/*
 * Entry point to the view side: it hands out the diagram, project, extra, icon and look-and-feel
 * managers and the main JFrame, and holds a restrain-message flag with a setter and a getter.
 */
package com.fenralia.jude.api.inf.view;

import javax.swing.JFrame;

public interface IViewManager {
    IDiagramViewManager getDiagramViewManager();
    IProjectViewManager getProjectViewManager();
    IExtraViewManager getExtraViewManager();
    IIconManager getIconManager();
    ILookAndFeelManager getLookAndFeelManager();
    JFrame getMainFrame();
    void setRestrainMessage(boolean restrain);
    boolean isRestrainMessage();
}

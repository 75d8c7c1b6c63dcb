// Stand-in for the modelling tool's core: the project tree view (no window, no tree).
package net.astah.jomt.jview;

public class ProjectBrowser {
    public BrowserTree getBrowserTree() {
        return new BrowserTree();
    }

    public void refreshNode(Object node) {
    }

    public static class BrowserTree {
        /** The stand-in shows no tree, so there is no root. */
        public <T> T getRootRef() {
            return null;
        }
    }
}

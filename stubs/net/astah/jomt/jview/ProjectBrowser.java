// Stand-in for the modelling tool's core: the project tree view (no window; the tree keeps the element shown).
package net.astah.jomt.jview;

public class ProjectBrowser {
    private Object shown;

    /** Shows (selects) the element in the tree. */
    public void show(Object element) {
        shown = element;
    }

    public Object getShown() {
        return shown;
    }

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

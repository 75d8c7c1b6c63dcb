// Stand-in for the modelling tool's core: shows an element in the project tree (the tree keeps the element shown).
package net.astah.jomt.jcontrol;

public class ShowInStructTreeCommand extends BaseCommand {
    public void setElementId(String id) {
        value = id;
    }

    @Override
    protected void run() {
        if (holder() != null && value != null) {
            net.astah.jomt.jview.EditorFrame.getInstance().getProjectBrowser()
                    .show(holder().document.getResource().getEObject((String) value));
        }
    }
}

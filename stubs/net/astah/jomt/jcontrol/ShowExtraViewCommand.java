// Stand-in for the modelling tool's core: shows the extra view.
package net.astah.jomt.jcontrol;

import net.astah.jomt.jview.EditorFrame;

public class ShowExtraViewCommand extends BaseCommand {
    @Override
    protected void run() {
        EditorFrame.getInstance().getExtraView().setVisible(true);
    }
}

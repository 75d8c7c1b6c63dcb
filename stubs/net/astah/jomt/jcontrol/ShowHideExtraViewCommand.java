// Stand-in for the modelling tool's core: shows the extra view when hidden, hides it when shown.
package net.astah.jomt.jcontrol;

import net.astah.jomt.jview.ExtraView;
import net.astah.jomt.jview.EditorFrame;

public class ShowHideExtraViewCommand extends BaseCommand {
    @Override
    protected void run() {
        ExtraView v = EditorFrame.getInstance().getExtraView();
        v.setVisible(!v.isVisible());
    }
}

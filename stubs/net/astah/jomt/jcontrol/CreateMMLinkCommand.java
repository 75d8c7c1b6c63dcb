// Stand-in for the modelling tool's core: adds a link edge between two topics of a mind map.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.DiagramElement;

public class CreateMMLinkCommand extends BaseCommand {
    public void setLinkEdge(Object edge) {
        presentation = edge;
    }

    public void setNotifyOnCreate(boolean b) {
    }

    @Override
    protected void run() {
        checkTransaction();
        DiagramElement e = (DiagramElement) presentation;
        e.f$("start", source);
        e.f$("end", target);
        ((DiagramElement) diagram).getOwnedElements().add(e);
    }
}

// Stand-in for the modelling tool's core: shows a port's provided and required interfaces, each linked to the port.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.UsagePresentation;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.Usage;

public class ShowInterfaceCommand extends BaseCommand {
    public void setShowAll(boolean b) {
    }

    public void setUseDefaultLocation(boolean b) {
    }

    public void setLocation(Object location) {
        value = location;
    }

    /**
     * Each interface that the port or its type uses (required) or realizes (provided), through a
     * relationship not yet on the diagram, goes at the location, one under another, linked to the port.
     */
    @Override
    protected void run() {
        checkTransaction();
        Presentation port = (Presentation) presentation;
        Port p = (Port) port.getModel();
        List<Dependency> deps = new ArrayList<>(p.getClientDependencies());
        if (p.getType() != null) {
            deps.addAll(p.getType().getClientDependencies());
        }
        Point2D at = (Point2D) value;
        double y = at.getY();
        for (Dependency dep : deps) {
            if (!(dep instanceof Usage || dep instanceof Realization) || shown(dep)) {
                continue;
            }
            for (NamedElement supplier : dep.getSuppliers()) {
                if (supplier instanceof Interface) {
                    ClassifierPresentation i = JmodelFactory.INSTANCE.createClassifierPresentation();
                    i.setInterfaceNotation(dep instanceof Usage ? 3 : 1);
                    i.setLocation(new Point2D.Double(at.getX(), y));
                    y += 50;
                    Presentations.show(diagram, i, null, supplier);
                    UsagePresentation link = JmodelFactory.INSTANCE.createUsagePresentation();
                    Presentations.show(diagram, link, null, dep);
                    Presentations.link(link, i, port);
                }
            }
        }
    }

    private boolean shown(Dependency dep) {
        for (Object o : ((DiagramElement) diagram).getOwnedElements()) {
            if (Presentations.modelOf(o) == dep) {
                return true;
            }
        }
        return false;
    }
}

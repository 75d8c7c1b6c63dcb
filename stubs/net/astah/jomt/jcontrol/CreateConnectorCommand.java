// Stand-in for the modelling tool's core: builds a connector between two parts or ports and shows it.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.StructuredClassifier;

public class CreateConnectorCommand extends CreateRelationCommand {
    private List<?> partWithPorts = new ArrayList<>();

    /** The part of each end's port, in end order (null for an end that is no port on a part). */
    public void setRoles(List<?> roles) {
        partWithPorts = roles;
    }

    public void setPartWithPorts(List<?> parts) {
        partWithPorts = parts;
    }

    public void setEnds(Object end1, Object end2) {
        source = end1;
        target = end2;
    }

    public Element createConnector(Object model) {
        execute();
        return (Element) created;
    }

    @Override
    protected EObject relate(EObject end1, EObject end2) {
        ConnectableElement[] ends = {(ConnectableElement) end1, (ConnectableElement) end2};
        // The first end's part (the part with the port, else the role itself) lies in the structured
        // classifier that gets the connector: its class, or for an association end the other end's type.
        Property part = (Property) (!partWithPorts.isEmpty() && partWithPorts.get(0) != null ? partWithPorts.get(0) : end1);
        EObject home = part.getClass_() != null ? part.getClass_() : part.getOtherEnd() != null ? part.getOtherEnd().getType() : part.eContainer();
        Connector con = ((StructuredClassifier) home).createOwnedConnector(name);
        for (int i = 0; i < 2; i++) {
            ConnectorEnd e = con.createEnd();
            e.setRole(ends[i]);
            if (i < partWithPorts.size() && partWithPorts.get(i) != null) {
                e.setPartWithPort((Property) partWithPorts.get(i));
            }
        }
        return con;
    }
}

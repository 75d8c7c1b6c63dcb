/*
 * Adapts a UML2 Connector to IConnector, covering its association type, the parts, parts-with-port
 * and ports at its ends, and the information flows it realizes. The three end queries walk the
 * ends in order, insert each element found at the front, and insert a null where one of the first
 * two ends has none. For a two-ended connector, the array therefore holds the second end's entry
 * first. setType validates a non-null association before writing the reference inside a
 * transaction.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IConstraintParameter;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IInformationFlow;
import com.fenralia.jude.api.inf.model.IPort;

import java.util.ArrayList;
import java.util.List;

import net.astah.golf.model.NoTransactionException;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.InformationFlow;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;

public class UmlConnector extends AbstractNamedElement implements IConnector {

    /**
     * Holds the same object as the base class's model element; getConnector reads it from the base
     * class.
     */
    @Deprecated
    Connector connector;

    public UmlConnector(Connector connector) {
        super(connector);
        this.connector = connector;
    }

    public Connector getConnector() {
        return (Connector) super.getModelElement();
    }

    @Override
    public IAssociation getType() {
        return (IAssociation) ElementCache.getInstance().wrapElement(
            connector.getType()
        );
    }

    /**
     * Returns the property through which each end reaches its port, one slot per end.
     */
    public IAttribute[] getPartsWithPort() {

        List<ConnectorEnd> ends = this.connector.getEnds();
        List<IElement> ret = new ArrayList<IElement>();
        for (int i = 0; i < ends.size(); i++) {
            ConnectorEnd connectorEnd = ends.get(i);
            Property prop = connectorEnd.getPartWithPort();
            if (prop != null) {
                ret.add(0, ElementCache.getInstance().wrapElement(prop));
            }
            // keep one slot per end, null where the end has none
            if (i == 0 && ret.size() == 0 || i == 1 && ret.size() == 1) {
                ret.add(0, null);
            }
        }
        return ret.toArray(new IAttribute[0]);
    }

    @Override
    public IAttribute[] getParts() {

        List<ConnectorEnd> ends = this.connector.getEnds();
        List<IElement> ret = new ArrayList<IElement>();
        for (int i = 0; i < ends.size(); i++) {
            ConnectorEnd connectorEnd = ends.get(i);
            ConnectableElement element = connectorEnd.getRole();
            // Port roles are left to getPorts, so only non-port roles count as parts.
            if (element != null && !(element instanceof Port)) {
                IElement wrappedElement = ElementCache.getInstance().wrapElement(element);

                // constraint parameters are not reported as parts
                if (!(wrappedElement instanceof IConstraintParameter)) {
                    ret.add(0, wrappedElement);
                }
            }
            // keep one slot per end, null where the end has none
            if (i == 0 && ret.size() == 0 || i == 1 && ret.size() == 1) {
                ret.add(0, null);
            }

        }

        return ret.toArray(new IAttribute[0]);
    }

    @Override
    public IPort[] getPorts() {
        List<ConnectorEnd> ends = this.connector.getEnds();
        List<Port> ret = new ArrayList<Port>();
        for (int i = 0; i < ends.size(); i++) {
            ConnectorEnd connectorEnd = ends.get(i);
            ConnectableElement element = connectorEnd.getRole();
            if (element != null) {
                if (element instanceof Port) {
                    // Raw UML ports are collected, with the same front insertion and null padding
                    // as the other end queries, and are wrapped together after the loop.
                    ret.add(0, (Port) element);
                }
            }
            // keep one slot per end, null where the end has none
            if (i == 0 && ret.size() == 0 || i == 1 && ret.size() == 1) {
                ret.add(0, null);
            }

        }

        return ElementCache.getInstance().wrapToArray(ret, IPort.class);
    }

    public void setType(IAssociation type) throws InvalidEditingException {
        checkWritable();

        // A null type skips validation and goes straight to the write.
        if (type != null) {
            Connector connector = getConnector();
            // Only association wrappers are accepted; the UML association is taken out of the
            // wrapper so AssociationValidator can check it against this connector.
            Association assoc = (Association) ((AssociationWrapper) type).getModelElement();
            if (!AssociationValidator.isValidType(connector, assoc)) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }

        try {
            ModelEditing.setReferenceValue(
                getConnector(), UMLPackage.Literals.CONNECTOR__TYPE, type
            );
        } catch (NoTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public IInformationFlow[] getInformationFlows() {

        // The connector does not hold its information flows; they are found as the objects whose
        // realizingConnector reference points at it.
        Iterable informationFlows = 
            ConnectorQuery.INSTANCE.getReferencingObjects(
                getConnector(),
                UMLPackage.Literals.INFORMATION_FLOW__REALIZING_CONNECTOR,
                InformationFlow.class
            );

        return ElementCache.getInstance().wrapToArray(informationFlows, IInformationFlow.class);
    }

    @Override
    public EModelElement getModelElement() {
        return getConnector();
    }
}

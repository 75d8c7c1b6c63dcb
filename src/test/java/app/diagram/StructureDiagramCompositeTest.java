/*
 * Tests the composite structure diagram editor on a Car with engine and wheel parts. A
 * structured-class node holds the part nodes, and ports are added to parts. Provided and required
 * interfaces are drawn as class nodes linked to ports, and a connector joins two ports. Unlike the
 * class diagram editor, createCompositeStructureDiagram also makes the new diagram the editor's
 * target, so no setDiagram call follows it. The second test pins the error keys for bad owners,
 * ports, interfaces and connectors, plus badTransaction after end().
 */
package app.diagram;

import static app.diagram.StructureDiagramClassTest.key;
import static app.diagram.StructureDiagramClassTest.pt;
import static app.diagram.StructureDiagramClassTest.types;
import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.util.List;

import org.junit.Test;

/** Issue 13, job 6: the composite structure diagram, through CompositeStructureDiagramEditorImpl. */
public class StructureDiagramCompositeTest extends ApiTestBase {

    @Test
    public void compositeStructureJob() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass c = me.createClass(p, "Car");
        IClass e = me.createClass(p, "Engine");
        IClass w = me.createClass(p, "Wheel");
        IClass drive = me.createInterface(p, "Drive");
        IAttribute pe = me.createAttribute(c, "engine", e);
        IAttribute pw = me.createAttribute(c, "wheel", w);
        CompositeStructureDiagramEditorImpl de = new CompositeStructureDiagramEditorImpl();
        // The diagram is owned by the class whose structure it shows; an attribute as owner is
        // refused with illegalModelType.
        ICompositeStructureDiagram d = de.createCompositeStructureDiagram(c, "csd");
        INodePresentation sc = de.createStructuredClassPresentation(c, pt(0, 0));
        // Parts must be placed inside the structured-class node; given no parent,
        // createNodePresentation fails with invalidOwner.
        INodePresentation ne = de.createNodePresentation(pe, sc, pt(10, 10));
        INodePresentation nw = de.createNodePresentation(pw, sc, pt(200, 10));
        // The port's model is owned by the part's type, Engine, rather than by Car, as asserted
        // below.
        INodePresentation po1 = de.createPortPresentation(ne, "out", null, null);
        INodePresentation po2 = de.createPortPresentation(nw, "in", null, null);
        // With no interface given, a new interface is created and provided by the port; it appears
        // as "Class:Interface", followed by a Realization link from the interface node to the
        // port.
        INodePresentation prov = de.createProvidedInterfacePresentation(po1);
        INodePresentation req = de.createRequiredInterfacePresentation(po2, drive, null);
        ILinkPresentation con = de.createConnectorPresentation(po1, po2, "shaft");
        INodePresentation po3 = de.createPortPresentation(nw, "p3", null, null);
        new CompositeStructureModelEditorImpl().createUsage((IPort) po3.getModel(), drive, "u3");
        // Draws the interfaces already attached to p3's model, here Drive through usage u3, as a
        // new Drive node and a Usage link.
        de.showInterfacePresentations(po3, pt(400, 400));
        end();

        assertSame(d, de.getDiagram());
        assertEquals(List.of("StructuredClass:Car", "Part:engine", "Part:wheel", "Port:out", "Port:in", "Class:Interface",
                "Realization:", "Class:Drive", "Usage:", "Connector:shaft", "Port:p3", "Class:Drive", "Usage:u3"), types(d));
        assertSame(ne, po1.getParent());
        assertSame(e, ((IPort) po1.getModel()).getOwner());
        // Indices follow the types list: 6 is the realization, 8 the usage for Drive, 11 the
        // second Drive node.
        assertSame(prov, ((ILinkPresentation) d.getPresentations()[6]).getSource());
        assertSame(po1, ((ILinkPresentation) d.getPresentations()[6]).getTarget());
        assertArrayEquals(new IClass[] { (IClass) prov.getModel() }, ((IPort) po1.getModel()).getProvidedInterfaces());
        assertSame(drive, req.getModel());
        assertSame(po2, ((ILinkPresentation) d.getPresentations()[8]).getTarget());
        assertSame(po1, con.getSource());
        assertSame(po2, con.getTarget());
        // getPartsWithPort lists wheel before engine, which is not the connector's
        // source-to-target order.
        assertArrayEquals(new IAttribute[] { pw, pe }, ((IConnector) con.getModel()).getPartsWithPort());
        assertSame(drive, d.getPresentations()[11].getModel());
    }

    @Test
    public void compositeStructureRules() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass c = me.createClass(p, "C");
        IClass t = me.createClass(p, "T");
        IAttribute a1 = me.createAttribute(c, "a1", t);
        IAttribute a2 = me.createAttribute(c, "a2", t);
        CompositeStructureDiagramEditorImpl de = new CompositeStructureDiagramEditorImpl();
        assertEquals("parameterError", key(() -> de.createCompositeStructureDiagram(c, "")));
        assertEquals("illegalModelType", key(() -> de.createCompositeStructureDiagram(a1, "d")));
        ClassDiagramEditorImpl cde = new ClassDiagramEditorImpl();
        IClassDiagram cd = cde.createClassDiagram(p, "cd");
        // setDiagram accepts only composite structure diagrams; a class diagram is a
        // parameterError.
        assertEquals("parameterError", key(() -> de.setDiagram(cd)));
        de.createCompositeStructureDiagram(c, "d");
        INodePresentation sc = de.createStructuredClassPresentation(c, pt(0, 0));
        assertEquals("invalidOwner", key(() -> de.createNodePresentation(a1, pt(0, 0))));
        INodePresentation n1 = de.createNodePresentation(a1, sc, pt(10, 10));
        INodePresentation n2 = de.createNodePresentation(a2, sc, pt(100, 10));
        // A part cannot be nested under another part's node, only under the structured class.
        assertEquals("invalidOwner", key(() -> de.createNodePresentation(a2, n1, pt(0, 0))));
        INodePresentation port = de.createPortPresentation(n1);
        assertEquals("noTargetDiagram", key(() -> new CompositeStructureDiagramEditorImpl().createPortPresentation(n2)));
        // A port cannot carry another port, and interfaces attach only to ports, so the
        // structured-class node is refused.
        assertEquals("parameterError", key(() -> de.createPortPresentation(port)));
        assertEquals("parameterError", key(() -> de.createProvidedInterfacePresentation(port, t, null)));
        assertEquals("parameterError", key(() -> de.createRequiredInterfacePresentation(sc)));
        // Connector ends must be two distinct part nodes, and a null name is refused though an
        // empty one is accepted.
        assertEquals("parameterError", key(() -> de.createConnectorPresentation(n1, n1, "x")));
        assertEquals("parameterError", key(() -> de.createConnectorPresentation(sc, n1, "x")));
        assertEquals("parameterError", key(() -> de.createConnectorPresentation(n1, n2, null)));
        ILinkPresentation con = de.createConnectorPresentation(n1, n2, "");
        // Reusing the connector's model for a link must match its own ends; n1 to itself or the
        // structured class to n1 give invalidRelationKey.
        assertEquals("invalidRelationKey", key(() -> de.createLinkPresentation(con.getModel(), n1, n1)));
        assertEquals("invalidRelationKey", key(() -> de.createLinkPresentation(con.getModel(), sc, n1)));
        end();
        assertSame(n1, con.getSource());
        assertEquals("badTransaction", key(() -> de.createConnectorPresentation(n1, n2, "y")));
        assertEquals("badTransaction", key(() -> de.createPortPresentation(n2)));
        assertEquals("badTransaction", key(() -> de.createCompositeStructureDiagram(c, "d2")));
        // Only the five successful presentations remain: the structured class, two parts, the port
        // and the connector.
        assertEquals(5, de.getDiagram().getPresentations().length);
    }
}

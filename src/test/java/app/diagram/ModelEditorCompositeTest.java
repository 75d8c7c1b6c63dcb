/*
 * Tests the composite-structure editor's connectors, usages and realizations on the parts of a
 * whole class. The parts helper builds the fixture with the model editor inside the caller's
 * transaction, and the fields share it with the test body. The composite editor then links parts,
 * ports and interfaces, and refusals are matched by error key.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.*;
import org.junit.Test;

public class ModelEditorCompositeTest extends ApiTestBase {
    private final ModelEditor2 ed = new ModelEditor2();
    private final CompositeStructureModelEditorImpl cs = new CompositeStructureModelEditorImpl();
    private IClass w, p, q, i;
    private IAttribute ap, aq;
    private IPort pt;

    /** W holds parts p:P and q:Q (association ends); P has port pt; I is an interface. */
    private void parts() throws Exception {
        IModel project = accessor.getProject();
        w = ed.createClass(project, "W");
        p = ed.createClass(project, "P");
        q = ed.createClass(project, "Q");
        i = ed.createInterface(project, "I");
        // The fourth name labels the end owned by W, so W gains attributes p and q in that order;
        // the indices below rely on this.
        ed.createAssociation(p, w, null, "p", null);
        ed.createAssociation(q, w, null, "q", null);
        ap = w.getAttributes()[0];
        aq = w.getAttributes()[1];
        // the model editor has no port creator yet (createPort is unimplemented): UML2 gives the port
        ((org.eclipse.uml2.uml.Class) ((UmlClass) p).getClassifier()).createOwnedPort("pt", null);
        pt = p.getPorts()[0];
    }

    @Test
    public void createsConnectorUsageRealization() throws Exception {
        begin();
        parts();
        // Both connectors are owned by W; the port connector registers on pt and aq but not on ap,
        // whose list holds only the direct one.
        IConnector direct = cs.createConnector(ap, null, aq, null);
        IConnector viaPort = cs.createConnector(ap, pt, aq, null);
        IUsage u = cs.createUsage(pt, i, "u");
        IRealization r = cs.createRealization(pt, i, "r");
        end();
        assertEquals("p", ap.getName());
        assertSame(w, direct.getOwner());
        assertSame(w, viaPort.getOwner());
        assertArrayEquals(new IConnector[] { direct }, ap.getConnectors());
        assertArrayEquals(new IConnector[] { direct, viaPort }, aq.getConnectors());
        assertArrayEquals(new IConnector[] { viaPort }, pt.getConnectors());
        assertTrue(java.util.Arrays.asList(direct.getParts()).containsAll(java.util.Arrays.asList(ap, aq)));
        assertSame(pt, viaPort.getPorts()[0]);
        assertTrue(java.util.Arrays.asList(viaPort.getPartsWithPort()).contains(ap));
        assertEquals("u", u.getName());
        assertSame(pt, u.getClient());
        assertSame(i, u.getSupplier());
        assertArrayEquals(new IUsage[] { u }, i.getSupplierUsages());
        assertArrayEquals(new IClass[] { i }, pt.getRequiredInterfaces());
        // the realization goes to the port's type, made for the untyped port
        assertNotNull(pt.getType());
        assertSame(pt.getType(), r.getClient());
        assertSame(i, r.getSupplier());
        assertEquals("r", r.getName());
    }

    @Test
    public void refusesBadEndsAndTargets() throws Exception {
        begin();
        parts();
        IClass c = ed.createClass(p, "Inner");
        IAttribute plain = ed.createAttribute(w, "plain", c);
        assertCode("parameterError", () -> cs.createConnector(ap, null, ap, null));
        // Plain is an ordinary attribute, not an association end, so it cannot end a connector.
        assertCode("parameterError", () -> cs.createConnector(plain, null, aq, null));
        // The second pt sits on aq, whose type Q does not own it.
        assertCode("parameterError", () -> cs.createConnector(ap, pt, aq, pt));
        // a port that the end's type does not own
        assertCode("parameterError", () -> cs.createConnector(aq, pt, ap, null));
        // usage and realization need an interface
        assertCode("parameterError", () -> cs.createUsage(pt, p, "u"));
        assertCode("parameterError", () -> cs.createRealization(pt, null, "r"));
        end();
        // Outside a transaction all three are refused, and the counts show no connector, usage or
        // realization was left by any refused call.
        assertCode("badTransaction", () -> cs.createConnector(ap, null, aq, null));
        assertCode("badTransaction", () -> cs.createUsage(pt, i, "u"));
        assertCode("badTransaction", () -> cs.createRealization(pt, i, "r"));
        assertEquals(0, ap.getConnectors().length);
        assertEquals(0, i.getSupplierUsages().length);
        assertEquals(0, i.getSupplierRealizations().length);
    }
}

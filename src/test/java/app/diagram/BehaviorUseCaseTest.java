/*
 * Tests the use case model editor: it creates use cases, actors, extension points and extend and
 * include relations, then reads each relation from both of its ends. It also checks the name
 * rules. makeReadOnly, defined here, is reused by the state machine test to mark an element's
 * resource read-only.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.*;
import java.util.HashMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.junit.Test;

public class BehaviorUseCaseTest extends ApiTestBase {
    private final UseCaseModelEditorImpl ed = new UseCaseModelEditorImpl();

    /** Marks the element's project resource read-only, as a project opened read-only. */
    static void makeReadOnly(IElement element) {
        EObject o = ((ModelElementAdapter) element).getModelElement();
        // The cast expects the element's editing domain to be an AdapterFactoryEditingDomain,
        // which is where the read-only map is kept.
        AdapterFactoryEditingDomain d = (AdapterFactoryEditingDomain) AdapterFactoryEditingDomain.getEditingDomainFor(o);
        // The map may start out unset, so one is made before the first entry.
        if (d.getResourceToReadOnlyMap() == null) {
            d.setResourceToReadOnlyMap(new HashMap<>());
        }
        // The map is keyed by resource, so every element stored in that resource becomes
        // read-only, not just this one.
        d.getResourceToReadOnlyMap().put(o.eResource(), true);
    }

    @Test
    public void useCasesSeeTheirRelationsFromBothEnds() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IUseCase order = ed.createUseCase(project, "Order");
        IUseCase pay = ed.createUseCase(project, "Pay");
        IUseCase cancel = ed.createUseCase(project, "Cancel");
        IExtentionPoint ep = ed.createExtensionPoint(order, "payment");
        // Pay extends Order, so Order lists this extend in getExtendedCaseInvs and Pay lists it in
        // getExtends.
        IExtend e1 = ed.createExtend(pay, order, "x");
        IExtend e2 = ed.createExtend(cancel, order, "");
        // Order includes Pay, so Order lists this include in getIncludes and Pay lists it in
        // getAdditionInvs.
        IInclude include = ed.createInclude(order, pay, "i");
        end();
        assertArrayEquals(new IExtentionPoint[] { ep }, order.getExtensionPoints());
        assertArrayEquals(new IExtend[] { e1, e2 }, order.getExtendedCaseInvs());
        assertArrayEquals(new IExtend[] { e1 }, pay.getExtends());
        assertEquals(0, order.getExtends().length);
        assertSame(cancel, e2.getExtension());
        assertEquals("", e2.getName());
        assertArrayEquals(new IInclude[] { include }, order.getIncludes());
        assertArrayEquals(new IInclude[] { include }, pay.getAdditionInvs());
        assertEquals(0, order.getAdditionInvs().length);
        // Found in creation order, and the extension points and relations are not counted as use
        // cases.
        assertArrayEquals(new INamedElement[] { order, pay, cancel }, accessor.findElements(IUseCase.class));
    }

    @Test
    public void nameRules() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IUseCase order = ed.createUseCase(project, "Order");
        IUseCase pay = ed.createUseCase(project, "Pay");
        // an actor is told apart from a use case of the same name
        assertEquals("Pay", ed.createActor(project, "Pay").getName());
        // extension point names are unique per use case only
        ed.createExtensionPoint(order, "p");
        ed.createExtensionPoint(pay, "p");
        assertCode("parameterError", () -> ed.createUseCase(project, "a\nb"));
        assertCode("parameterError", () -> ed.createInclude(order, pay, "a\nb"));
        assertCode("parameterError", () -> ed.createExtensionPoint(order, "a\nb"));
        end();
        // The three are Order, Pay and the actor Pay; the refused use case was not added.
        assertEquals(3, project.getOwnedElements().length);
        assertEquals(0, pay.getAdditionInvs().length);
        assertEquals("p", pay.getExtensionPoints()[0].getName());
    }
}

/*
 * Exercises the use-case editor against the project model. One test builds an actor, two use
 * cases, an extension point and extend and include relations inside one transaction, then checks
 * what the model reads back. The other test checks the error key each bad call is refused with,
 * and that refused calls leave the model unchanged. Both tests open and close the transaction with
 * begin() and end() from the base class, and read results back only after end().
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import org.junit.Test;

public class ModelEditorUseCaseTest extends ApiTestBase {
    private final UseCaseModelEditorImpl ed = new UseCaseModelEditorImpl();

    @Test
    public void createsActorUseCaseAndRelations() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass actor = ed.createActor(project, "Clerk");
        IUseCase order = ed.createUseCase(project, "Order");
        IUseCase pay = ed.createUseCase(project, "Pay");
        IExtentionPoint ep = ed.createExtensionPoint(order, "payment");
        // createExtend takes the extension first and the extended case second, while createInclude
        // takes the including case first; the asserts on extend and include below pin down that
        // argument order.
        IExtend extend = ed.createExtend(pay, order, "ext");
        IInclude include = ed.createInclude(order, pay, "inc");
        end();
        assertEquals("Clerk", actor.getName());
        assertTrue(((UmlClass) actor).getClassifier() instanceof org.eclipse.uml2.uml.Actor);
        assertArrayEquals(new IElement[] { actor, order, pay }, project.getOwnedElements());
        assertArrayEquals(new IExtentionPoint[] { ep }, order.getExtensionPoints());
        assertEquals("ext", extend.getName());
        assertSame(pay, extend.getExtension());
        assertSame(order, extend.getExtendedCase());
        assertEquals("inc", include.getName());
        assertSame(order, include.getIncludingCase());
        assertSame(pay, include.getAddition());
    }

    @Test
    public void refusesBadNamesClashesAndNoTransaction() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IUseCase order = ed.createUseCase(project, "Order");
        IUseCase pay = ed.createUseCase(project, "Pay");
        ed.createExtensionPoint(order, "payment");
        ed.createActor(project, "Clerk");
        // A null name gives parameterError but an empty name gives noNameError, so the two are
        // told apart. Names clash per owner, including extension points within one use case.
        assertCode("parameterError", () -> ed.createActor(project, null));
        assertCode("parameterError", () -> ed.createExtend(pay, order, null));
        assertCode("nameDoubleError", () -> ed.createActor(project, "Clerk"));
        assertCode("nameDoubleError", () -> ed.createUseCase(project, "Pay"));
        assertCode("nameDoubleError", () -> ed.createExtensionPoint(order, "payment"));
        assertCode("noNameError", () -> ed.createUseCase(project, ""));
        assertCode("noNameError", () -> ed.createActor(project, ""));
        end();
        assertCode("badTransaction", () -> ed.createActor(project, "A"));
        assertCode("badTransaction", () -> ed.createUseCase(project, "U"));
        assertCode("badTransaction", () -> ed.createExtensionPoint(order, "e"));
        assertCode("badTransaction", () -> ed.createExtend(pay, order, "x"));
        assertCode("badTransaction", () -> ed.createInclude(order, pay, "i"));
        // None of the refused calls added anything: the project still owns only Order, Pay and
        // Clerk, Order keeps its single extension point, and no include or extend exists.
        assertEquals(3, project.getOwnedElements().length);
        assertEquals(1, order.getExtensionPoints().length);
        assertEquals(0, order.getIncludes().length);
        assertEquals(0, pay.getExtends().length);
    }
}

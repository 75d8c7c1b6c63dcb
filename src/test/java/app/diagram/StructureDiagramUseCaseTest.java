/*
 * Tests the use case diagram editor: actors and use cases made with the use-case model editor are
 * placed as nodes and joined by extend and include links in one transaction. As with the composite
 * structure editor, createUseCaseDiagram also makes the new diagram the target for later create
 * calls. The rules test pins the error keys for diagram names and owners, and shows that a class
 * may own a use case diagram while a use case may not. It also shows that an include drawn with
 * its ends reversed gets the same source and target as the forward one.
 */
package app.diagram;

import static app.diagram.StructureDiagramClassTest.key;
import static app.diagram.StructureDiagramClassTest.pt;
import static app.diagram.StructureDiagramClassTest.types;
import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Issue 13, job 2: the use case diagram, through UseCaseDiagramEditorImpl as EditorFactoryImpl builds it. */
public class StructureDiagramUseCaseTest extends ApiTestBase {

    @Test
    public void useCaseDiagramJob() throws Exception {
        begin();
        UseCaseModelEditorImpl ue = new UseCaseModelEditorImpl();
        IModel p = accessor.getProject();
        IClass actor = ue.createActor(p, "Customer");
        IUseCase buy = ue.createUseCase(p, "Buy");
        IUseCase pay = ue.createUseCase(p, "Pay");
        IUseCase gift = ue.createUseCase(p, "Gift");
        UseCaseDiagramEditorImpl de = new UseCaseDiagramEditorImpl();
        IUseCaseDiagram d = de.createUseCaseDiagram(p, "ucd");
        // The actor is a class and appears as "Class:Customer" in the presentation list.
        de.createNodePresentation(actor, pt(0, 0));
        INodePresentation nBuy = de.createNodePresentation(buy, pt(100, 0));
        INodePresentation nPay = de.createNodePresentation(pay, pt(300, 0));
        INodePresentation nGift = de.createNodePresentation(gift, pt(100, 200));
        ILinkPresentation ext = de.createLinkPresentation(ue.createExtend(buy, gift, "ext"), nBuy, nGift);
        ILinkPresentation inc = de.createLinkPresentation(ue.createInclude(buy, pay, "inc"), nBuy, nPay);
        end();

        assertSame(d, de.getDiagram());
        assertArrayEquals(new IDiagram[] {d}, p.getDiagrams());
        assertEquals(List.of("Class:Customer", "UseCase:Buy", "UseCase:Pay", "UseCase:Gift", "Extend:ext", "Include:inc"),
                types(d));
        assertEquals(Set.of(nBuy, nGift), Set.of(ext.getSource(), ext.getTarget()));
        assertEquals(Set.of(nBuy, nPay), Set.of(inc.getSource(), inc.getTarget()));
        // The point given to createNodePresentation is kept as the node's location.
        assertEquals(100, nBuy.getLocation().getX(), 0);
    }

    @Test
    public void useCaseDiagramRules() throws Exception {
        begin();
        UseCaseModelEditorImpl ue = new UseCaseModelEditorImpl();
        IModel p = accessor.getProject();
        IUseCase a = ue.createUseCase(p, "A");
        IUseCase b = ue.createUseCase(p, "B");
        IUseCase c = ue.createUseCase(p, "C");
        UseCaseDiagramEditorImpl de = new UseCaseDiagramEditorImpl();
        // A null name is a parameterError while an empty one is noNameError, whereas the composite
        // structure editor reports parameterError for an empty name.
        assertEquals("parameterError", key(() -> de.createUseCaseDiagram(p, null)));
        assertEquals("noNameError", key(() -> de.createUseCaseDiagram(p, "")));
        assertEquals("illegalModelType", key(() -> de.createUseCaseDiagram(a, "d")));
        IClass k = new ModelEditor2().createClass(p, "K");
        de.createUseCaseDiagram(k, "d");
        INodePresentation na = de.createNodePresentation(a, pt(0, 0));
        INodePresentation nb = de.createNodePresentation(b, pt(100, 0));
        INodePresentation nc = de.createNodePresentation(c, pt(200, 0));
        IInclude inc = ue.createInclude(a, b, "");
        // The nodes must show the include's own ends, and C is not one of them.
        assertEquals("invalidRelationKey", key(() -> de.createLinkPresentation(inc, na, nc)));
        ILinkPresentation fwd = de.createLinkPresentation(inc, na, nb);
        ILinkPresentation rev = de.createLinkPresentation(inc, nb, na);
        end();
        assertSame(fwd.getSource(), rev.getSource());
        assertSame(fwd.getTarget(), rev.getTarget());
        assertEquals("badTransaction", key(() -> de.createUseCaseDiagram(p, "d2")));
        assertEquals("badTransaction", key(() -> de.createNodePresentation(c, pt(0, 0))));
        // The diagram was created under class K, so the project owns none, and the refused call
        // after end() adds nothing.
        assertEquals(0, p.getDiagrams().length);
        assertEquals(1, k.getDiagrams().length);
    }
}

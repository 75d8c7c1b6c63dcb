/*
 * Tests the class diagram editor: it builds node, link, instance-specification and group
 * presentations inside a transaction, then checks the diagram's presentation list and the model
 * links behind them. The editor needs a target diagram from setDiagram before any create call, or
 * the call fails with noTargetDiagram. Any create call made outside a transaction fails with
 * badTransaction. The static helpers key, pt and types are shared with the other structure-diagram
 * tests. key turns a call into its InvalidEditingException key or an exception class name, pt
 * builds points, and types flattens a diagram into "type:label" strings.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Issue 13, job 1: the class diagram, through ClassDiagramEditorImpl as EditorFactoryImpl builds it. */
public class StructureDiagramClassTest extends ApiTestBase {

    /**
     * Lets a lambda that throws checked exceptions be handed to key.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Returns null when the call succeeds, so an assertEquals against a key also fails on
     * unexpected success; any other exception becomes its simple class name, such as
     * ProjectNotFoundException.
     */
    static String key(Call c) {
        try {
            c.run();
            return null;
        } catch (InvalidEditingException e) {
            return e.getKey();
        } catch (Exception e) {
            return e.getClass().getSimpleName();
        }
    }

    static Point2D pt(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /**
     * Presentations are read in diagram order, so the expected lists below also pin the order in
     * which they were created.
     */
    static List<String> types(IDiagram d) throws Exception {
        List<String> r = new ArrayList<>();
        for (IPresentation p : d.getPresentations()) {
            r.add(p.getType() + ":" + p.getLabel());
        }
        return r;
    }

    @Test
    public void classDiagramJob() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass a = me.createClass(p, "A");
        IClass b = me.createClass(p, "B");
        IClass c = me.createClass(p, "C");
        IClass i = me.createInterface(p, "I");
        IPackage pk = me.createPackage(p, "pk");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(p, "cd");
        de.setDiagram(d);
        INodePresentation na = de.createNodePresentation(a, pt(10, 10));
        INodePresentation nb = de.createNodePresentation(b, pt(200, 10));
        INodePresentation nc = de.createNodePresentation(c, pt(200, 100));
        de.createNodePresentation(i, pt(10, 200));
        INodePresentation np = de.createNodePresentation(pk, pt(300, 300));
        ILinkPresentation as = de.createLinkPresentation(me.createAssociation(a, b, "ab", "", ""), na, nb);
        ILinkPresentation g1 = de.createLinkPresentation(me.createGeneralization(b, a, "g1"), nb, na);
        // g2 is drawn from na to nc, the reverse of the generalization's c-to-a direction, and the
        // editor still accepts the ends in that order.
        ILinkPresentation g2 = de.createLinkPresentation(me.createGeneralization(c, a, "g2"), na, nc);
        de.createLinkPresentation(me.createDependency(a, b, "d"), na, nb);
        // The one-string form reads "name:Classifier" from a single argument, while the two-string
        // form takes the name and the classifier name separately.
        INodePresentation o = de.createInstanceSpecification("obj:A", pt(5, 400));
        INodePresentation o2 = de.createInstanceSpecification("o2", "B", pt(200, 400));
        // The link between the two instances ends up typed by the existing association ab, with
        // one member end typed by each instance, as asserted below.
        ILinkPresentation ol = de.createInstanceSpecificationLink(o, o2);
        // g1 and g2 then share one group node, which getGeneralizationGroup returns for either
        // member.
        INodePresentation gg = de.createGeneralizationGroup(new ILinkPresentation[] {g1, g2}, "horizontal");
        // Drawing containment from the package node to C's node also moves C into pk, as the last
        // assertion checks.
        ILinkPresentation con = de.createContainmentLinkPresentation(np, nc);
        INodePresentation cg = de.createContainmentGroup(new ILinkPresentation[] {con}, "vertical");
        end();

        assertEquals("cd", d.getName());
        assertSame(p, d.getOwner());
        // Labels come from element names, so unnamed generalizations and links show an empty label
        // and "obj:A" shows as obj; the interface is listed with type Class.
        assertEquals(List.of("Class:A", "Class:B", "Class:C", "Class:I", "Package:pk", "Association:ab",
                "Generalization:", "Generalization:", "Dependency:d", "InstanceSpecification:obj",
                "InstanceSpecification:o2", "Link:", "GeneralizationGroup:", "Containment:", "ContainmentGroup:"),
                types(d));
        assertSame(na, as.getSource());
        assertSame(nb, as.getTarget());
        assertSame(a, ((IInstanceSpecification) o.getModel()).getClassifier());
        assertSame(b, ((IInstanceSpecification) o2.getModel()).getClassifier());
        assertSame(o, ol.getSource());
        ILink link = (ILink) ol.getModel();
        assertSame(as.getModel(), link.getAssociation());
        assertEquals(Set.of(o.getModel(), o2.getModel()),
                Set.of(link.getMemberEnds()[0].getType(), link.getMemberEnds()[1].getType()));
        assertSame(gg, de.getGeneralizationGroup(g2));
        assertSame(cg, de.getContainmentGroup(con));
        assertSame(pk, c.getOwner());
    }

    @Test
    public void instanceSpecificationRules() throws Exception {
        begin();
        IClass a = new ModelEditor2().createClass(accessor.getProject(), "A");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        assertEquals("noTargetDiagram", key(() -> de.createInstanceSpecification("x", pt(0, 0))));
        de.setDiagram(de.createClassDiagram(accessor.getProject(), "cd"));
        assertEquals("parameterError", key(() -> de.createInstanceSpecification(null, pt(0, 0))));
        assertEquals("parameterError", key(() -> de.createInstanceSpecification("x", null)));
        // Whitespace around name and classifier is trimmed: " o1 : A " gives name o1 and
        // classifier A.
        IInstanceSpecification s1 = (IInstanceSpecification) de.createInstanceSpecification(" o1 : A ", pt(0, 0)).getModel();
        // An empty or unknown classifier name leaves the classifier null rather than failing.
        IInstanceSpecification s2 = (IInstanceSpecification) de.createInstanceSpecification("o2:", pt(0, 0)).getModel();
        IInstanceSpecification s3 = (IInstanceSpecification) de.createInstanceSpecification("o3:Nope", pt(0, 0)).getModel();
        // Only the last colon separates the classifier, so " a:b:A" gives name "a:b" and
        // classifier A.
        INodePresentation n4 = de.createInstanceSpecification(" a:b:A", pt(0, 0));
        IInstanceSpecification s4 = (IInstanceSpecification) n4.getModel();
        assertEquals("parameterError", key(() -> de.createInstanceSpecificationLink(n4, null)));
        assertEquals("noTargetDiagram", key(() -> new ClassDiagramEditorImpl().createInstanceSpecificationLink(n4, n4)));
        end();
        assertEquals("o1", s1.getName());
        assertSame(a, s1.getClassifier());
        assertEquals("o2", s2.getName());
        assertNull(s2.getClassifier());
        assertEquals("o3", s3.getName());
        assertNull(s3.getClassifier());
        assertEquals("a:b", s4.getName());
        assertSame(a, s4.getClassifier());
        // After end() the same editor rejects further creation with badTransaction.
        assertEquals("badTransaction", key(() -> de.createInstanceSpecification("x", pt(0, 0))));
    }

    @Test
    public void linkRules() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass a = me.createClass(p, "A");
        IClass b = me.createClass(p, "B");
        IClass c = me.createClass(p, "C");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d1 = de.createClassDiagram(p, "d1");
        IClassDiagram d2 = de.createClassDiagram(p, "d2");
        IAssociation ab = me.createAssociation(a, b, "ab", "", "");
        // setDiagram rejects null even before any diagram has been set.
        assertEquals("parameterError", key(() -> de.setDiagram(null)));
        de.setDiagram(d2);
        INodePresentation nb2 = de.createNodePresentation(b, pt(0, 0));
        de.setDiagram(d1);
        INodePresentation na = de.createNodePresentation(a, pt(0, 0));
        INodePresentation nb = de.createNodePresentation(b, pt(100, 0));
        assertEquals("noTargetDiagram", key(() -> new ClassDiagramEditorImpl().createLinkPresentation(ab, na, nb)));
        INodePresentation nc = de.createNodePresentation(c, pt(200, 0));
        assertEquals("parameterError", key(() -> de.createLinkPresentation(ab, na, null)));
        // Both ends must be on the editor's current diagram; nb2 is on d2, so this is a
        // parameterError.
        assertEquals("parameterError", key(() -> de.createLinkPresentation(ab, na, nb2)));
        // The nodes must show the association's own ends; C takes no part in ab, so the key is
        // invalidRelationKey.
        assertEquals("invalidRelationKey", key(() -> de.createLinkPresentation(ab, na, nc)));
        // Ends passed in reverse are accepted and put back in the association's order, so rev's
        // source is still A's node.
        ILinkPresentation rev = de.createLinkPresentation(ab, nb, na);
        IModel m = me.createModel(p, "m");
        IAttribute at = me.createAttribute(a, "at", b);
        INodePresentation np = de.createNodePresentation(me.createPackage(p, "pk"), pt(0, 300));
        // Models, attributes and operations cannot become nodes, whether placed alone or under a
        // parent node.
        assertEquals("parameterError", key(() -> de.createNodePresentation(m, na, pt(0, 0))));
        assertEquals("parameterError", key(() -> de.createNodePresentation(at, pt(0, 0))));
        assertEquals("parameterError", key(() -> de.createNodePresentation(at, np, pt(0, 0))));
        assertEquals("invalidRelationKey", key(() -> de.createContainmentLinkPresentation(na, na)));
        assertEquals("noTargetDiagram", key(() -> new ClassDiagramEditorImpl().createNodePresentation(c, pt(0, 0))));
        assertEquals("parameterError", key(() -> de.createNodePresentation(me.createOperation(a, "f", "int"), pt(0, 0))));
        ClassDiagramEditorImpl inPackage = new ClassDiagramEditorImpl();
        inPackage.setDiagram(inPackage.createClassDiagram(me.createPackage(p, "pk2"), "d3"));
        // A model is refused as a node on a package-owned diagram as well.
        assertEquals("parameterError", key(() -> inPackage.createNodePresentation(m, pt(0, 0))));
        end();
        assertSame(na, rev.getSource());
        assertEquals("badTransaction", key(() -> de.createLinkPresentation(ab, na, nb)));
        assertEquals("badTransaction", key(() -> de.createNodePresentation(c, pt(0, 0))));
        // The failed calls leave nothing behind: d1 holds the three class nodes, the package node
        // and rev, five in all.
        assertEquals(5, d1.getPresentations().length);
    }

    @Test
    public void groupRules() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass a = me.createClass(p, "A");
        IClass b = me.createClass(p, "B");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        de.setDiagram(de.createClassDiagram(p, "d1"));
        INodePresentation na = de.createNodePresentation(a, pt(0, 0));
        INodePresentation nb = de.createNodePresentation(b, pt(100, 0));
        ILinkPresentation g = de.createLinkPresentation(me.createGeneralization(b, a, ""), na, nb);
        ILinkPresentation as = de.createLinkPresentation(me.createAssociation(a, b, "ab", "", ""), na, nb);
        ILinkPresentation[] gs = {g};
        assertNull(de.getGeneralizationGroup(g));
        assertNull(de.getContainmentGroup(as));
        // An empty member array yields null without an error.
        assertNull(de.createGeneralizationGroup(new ILinkPresentation[0], "vertical"));
        // The direction string is case-sensitive: "Vertical" is refused while "vertical" and
        // "horizontal" are accepted.
        assertEquals("parameterError", key(() -> de.createGeneralizationGroup(gs, "Vertical")));
        // Generalization groups take only generalization links, and containment groups take only
        // containment links.
        assertEquals("parameterError", key(() -> de.createGeneralizationGroup(new ILinkPresentation[] {as}, "vertical")));
        assertEquals("parameterError", key(() -> de.createContainmentGroup(new ILinkPresentation[] {g}, "vertical")));
        ClassDiagramEditorImpl other = new ClassDiagramEditorImpl();
        other.setDiagram(other.createClassDiagram(p, "d2"));
        // Links that are not on the editor's own diagram cannot be grouped.
        assertEquals("parameterError", key(() -> other.createGeneralizationGroup(gs, "vertical")));
        end();
        assertEquals("badTransaction", key(() -> de.createGeneralizationGroup(gs, "vertical")));
        // The refused call after end() leaves g ungrouped.
        assertNull(de.getGeneralizationGroup(g));
    }
}

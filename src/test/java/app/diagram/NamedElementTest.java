/*
 * Checks the named-element side of elements built with ModelEditor2: renaming, visibility,
 * definition, full names, dependencies, owned diagrams, hyperlinks, stereotypes and constraints.
 * The first test makes every edit inside one transaction and reads the results back after end().
 * It then deletes a hyperlink outside and then inside a transaction, to show that only the second
 * call takes effect. The second test pins the error key for each invalid value, shows that a class
 * bound to a template refuses every edit with readOnly, and shows that nothing changes once the
 * transaction has ended.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import java.awt.geom.Point2D;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

public class NamedElementTest extends ApiTestBase {
    private final ModelEditor2 ed = new ModelEditor2();

    @Test
    public void readsAndEditsNamedElementParts() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IPackage pkg = ed.createPackage(project, "p");
        IClass a = ed.createClass(pkg, "A");
        IClass b = ed.createClass(pkg, "B");
        IAttribute x = ed.createAttribute(a, "x", b);
        a.setName("A2");
        x.setVisibility("private");
        a.setDefinition("the A");
        IDependency d = ed.createDependency(b, a, "d");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram dia = de.createClassDiagram(a, "cd");
        IHyperlink file = a.createFileHyperlink("f.txt", "/tmp/docs", "a file");
        IHyperlink url = a.createURLHyperlink("http://example.org/x", "a url");
        IHyperlink elem = a.createElementHyperlink(b, "an element");
        ed.createTaggedValue(a, "k", "v");
        de.setDiagram(dia);
        INodePresentation note = de.createNote("hello", new Point2D.Double(0, 0));
        // the editors make no constraint (createConstraint is unimplemented): UML2 gives it
        ((UmlClass) a).getClassifier().createOwnedRule("inv").getConstrainedElements().add(((UmlClass) a).getClassifier());
        // The constraint was added directly through UML2 and constrains a itself, so it is a's
        // first constraint; b, which it does not constrain, reports none.
        IConstraint inv = a.getConstraints()[0];
        inv.setSpecification("x <> null");
        // An empty name is accepted on a constraint, unlike on classes and attributes, which
        // refuse it with noNameError in the second test.
        inv.setName("");
        end();
        assertEquals("x <> null", inv.getSpecification());
        assertEquals("", inv.getName());
        assertArrayEquals(new IElement[] { a }, inv.getConstrainedElement());
        assertEquals(0, b.getConstraints().length);
        assertEquals("A2", a.getName());
        // Full names join the owning package chain with the given separator. getFullNamespace
        // stops at the owner, so for x it yields p/A2 without the attribute's own name.
        assertEquals("p::A2", a.getFullName("::"));
        assertEquals("p.A2.x", x.getFullName("."));
        assertEquals("p/A2", x.getFullNamespace("/"));
        assertEquals("A2", ((INamedElement) pkg.getOwnedElements()[0]).getName());
        assertTrue(x.isPrivateVisibility());
        assertFalse(x.isPublicVisibility());
        assertEquals("the A", a.getDefinition());
        assertEquals("", b.getDefinition());
        assertArrayEquals(new IDependency[] { d }, a.getClientDependencies());
        assertArrayEquals(new IDependency[] { d }, b.getSupplierDependencies());
        assertEquals(0, a.getSupplierDependencies().length);
        assertArrayEquals(new IElement[] { dia }, a.getDiagrams());
        assertSame(a, dia.getOwner());
        // Hyperlinks come back in creation order: file, URL, then element. The element link's name
        // ends with the target's id rather than its name.
        IHyperlink[] links = a.getHyperlinks();
        assertEquals(3, links.length);
        assertTrue(links[0].isFile() && !links[0].isURL());
        assertEquals("f.txt", links[0].getName());
        assertEquals("/tmp/docs", links[0].getPath());
        assertEquals("a file", links[0].getComment());
        assertTrue(links[1].isURL());
        assertEquals("http://example.org/x", links[1].getName());
        assertTrue(links[2].isModel());
        assertTrue(links[2].getName().endsWith(b.getId()));
        assertEquals("an element", links[2].getComment());
        // a carries exactly one stereotype, a default one, although no stereotype was set on it
        // here.
        assertArrayEquals(new String[] { "astah_default_stereotype" }, a.getStereotypes());
        assertEquals("hello", ((IComment) note.getModel()).getBody());
        // Outside a transaction the delete is refused and all three links stay. The same call
        // inside begin()/end() removes the URL link, which moves the element link to index 1.
        assertCode("badTransaction", () -> a.deleteHyperlink(url));
        assertEquals(3, a.getHyperlinks().length);
        begin();
        a.deleteHyperlink(url);
        end();
        assertEquals(2, a.getHyperlinks().length);
        assertTrue(a.getHyperlinks()[1].isModel());
    }

    @Test
    public void refusesBadValuesReadOnlyAndNoTransaction() throws Exception {
        IModel project = accessor.getProject();
        begin();
        IClass a = ed.createClass(project, "A");
        IClass b = ed.createClass(project, "B");
        IAttribute x = ed.createAttribute(a, "x", b);
        assertCode("noNameError", () -> a.setName(""));
        assertCode("noNameError", () -> x.setName(""));
        assertCode("parameterError", () -> x.setName(null));
        assertCode("nameDoubleError", () -> a.setName("B"));
        assertCode("parameterError", () -> a.setVisibility("Public"));
        assertCode("parameterError", () -> a.setDefinition(null));
        // A URL hyperlink on an attribute is refused with invalidHyperlinkModelError, while the
        // same call on a class only fails below, with readOnly or badTransaction.
        assertCode("invalidHyperlinkModelError", () -> x.createURLHyperlink("http://example.org", ""));
        // a class bound to a template is read-only
        IClass t = ed.createClass(project, "T");
        ((UmlClass) t).getClassifier().createOwnedTemplateSignature(UMLPackage.Literals.REDEFINABLE_TEMPLATE_SIGNATURE);
        // Binding b to t, which was given a template signature, is what makes b read-only; the
        // next four edits on b are all refused with readOnly.
        ed.createTemplateBinding(b, t);
        assertCode("readOnly", () -> b.setName("C"));
        assertCode("readOnly", () -> b.setVisibility("public"));
        assertCode("readOnly", () -> b.setDefinition("d"));
        assertCode("readOnly", () -> b.createURLHyperlink("http://example.org", ""));
        end();
        assertCode("badTransaction", () -> a.setName("C"));
        assertCode("badTransaction", () -> a.setDefinition("d"));
        assertCode("badTransaction", () -> a.createURLHyperlink("http://example.org", ""));
        // The refused edits after end() left a as it was: its original name, an empty definition
        // and no hyperlinks.
        assertEquals("A", a.getName());
        assertEquals("", a.getDefinition());
        assertEquals(0, a.getHyperlinks().length);
    }
}

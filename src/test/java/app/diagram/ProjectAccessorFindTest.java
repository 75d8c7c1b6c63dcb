/*
 * Tests the accessor's read-only lookups against a small model built between begin() and end().
 * The lookups covered are finding named elements by class and name or by predicate, resolving
 * model and presentation ids, listing facets, and checking for duplicate names. A second test pins
 * the edge rules for empty names and unknown ids. It also shows that after close() the facet and
 * id lookups answer empty or null, while the find calls throw ProjectNotFoundException. The third
 * test checks the version and edition getters when no enabler is present, and that the project
 * model version getter also throws once the project is closed.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IUmlFacet;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.io.File;

import org.junit.Test;

public class ProjectAccessorFindTest extends ApiTestBase {

    @Test
    public void findsTheElementsOfTheProject() throws Exception {
        // Model and diagram edits need an open transaction, and end() commits it before any of the
        // lookups below run.
        begin();
        IPackage shop = new ModelEditor2().createPackage(accessor.getProject(), "shop");
        IClass order = new ModelEditor2().createClass(shop, "Order");
        IClass item = new ModelEditor2().createClass(shop, "Item");
        ClassDiagramEditorImpl diagrams = new ClassDiagramEditorImpl();
        IDiagram diagram = diagrams.createClassDiagram(shop, "d");
        diagrams.setDiagram(diagram);
        INodePresentation node = diagrams.createNodePresentation(item, new Point2D.Double(0, 0));
        end();

        assertArrayEquals(new INamedElement[] { order }, accessor.findElements(IClass.class, "Order"));
        // Results come back in creation order, so Order precedes Item, and only IClass instances
        // count, which leaves out the package and the diagram.
        assertArrayEquals(new INamedElement[] { order, item }, accessor.findElements(IClass.class));
        assertArrayEquals(new INamedElement[] { shop },
            accessor.findElements(e -> e instanceof IPackage && "shop".equals(e.getName())));
        assertArrayEquals(new INamedElement[] { diagram }, accessor.findElements(e -> e instanceof IDiagram));
        assertSame(item, accessor.getEntity(item.getId()));
        // getEntity resolves presentation ids as well as model element ids, so one call serves
        // both kinds.
        assertEquals(node.getID(), ((IPresentation) accessor.getEntity(node.getID())).getID());
        assertTrue(accessor.containsElement(item));
        assertEquals(1, accessor.getFacets().size());
        assertSame(accessor.getProject(), ((IUmlFacet) accessor.getFacets().get(0)).getProjectModel());
        assertSame(accessor.getProject(), ((IUmlFacet) accessor.getFacet("net.astah.uml2.uml")).getProjectModel());
        // hasSameElement reports a clash by throwing InvalidEditingException with key
        // nameDoubleError instead of returning true; it returns false only when no element of that
        // class has the name.
        try {
            accessor.hasSameElement("Order", IClass.class);
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("nameDoubleError", e.getKey());
        }
        assertFalse(accessor.hasSameElement("Sale", IClass.class));
    }

    @Test
    public void findRules() throws Exception {
        begin();
        IPackage shop = new ModelEditor2().createPackage(accessor.getProject(), "shop");
        IClass order = new ModelEditor2().createClass(shop, "Order");
        end();
        // an empty name matches every name; only elements of the class count
        assertArrayEquals(new INamedElement[] { order }, accessor.findElements(IClass.class, ""));
        assertEquals(0, accessor.findElements(IClass.class, "shop").length);
        // An unknown id yields null rather than an exception.
        assertNull(accessor.getEntity("no such id"));
        // a package is not a class and an empty name never matches; asked with no class, any element counts
        assertFalse(accessor.hasSameElement("shop", IClass.class));
        assertFalse(accessor.hasSameElement("", IClass.class));
        assertCode("nameDoubleError", () -> accessor.hasSameElement("Order"));
        assertFalse(accessor.hasSameElement("Sale"));

        // Once the project is closed, facet and entity lookups fall back to empty or null, but
        // both forms of findElements need a project and throw.
        accessor.close();
        assertTrue(accessor.getFacets().isEmpty());
        assertNull(accessor.getFacet("net.astah.uml2.uml"));
        assertNull(accessor.getEntity(order.getId()));
        try {
            accessor.findElements(IClass.class, "Order");
            fail();
        } catch (ProjectNotFoundException e) {
        }
        try {
            accessor.findElements(e -> true);
            fail();
        } catch (ProjectNotFoundException e) {
        }
    }

    @Test
    public void answersVersionsAndEditionWithoutAnEnabler() throws Exception {
        // With no enabler the string getters answer the literal <N/A> and the API model version
        // answers -1, while the project and application model versions still agree.
        assertEquals("<N/A>", accessor.getAstahVersion());
        assertEquals("<N/A>", accessor.getAstahEdition());
        assertEquals("<N/A>", accessor.getAstahAPIVersion());
        assertEquals(-1, accessor.getAstahAPIModelVersion());
        assertEquals(accessor.getAstahModelVersion(), accessor.getProjectModelVersion());
        // The returned path ends with the platform separator and names a directory that exists.
        assertTrue(accessor.getAstahInstallPath().endsWith(File.separator));
        assertTrue(new File(accessor.getAstahInstallPath()).isDirectory());
        accessor.close();
        try {
            accessor.getProjectModelVersion();
            fail();
        } catch (ProjectNotFoundException e) {
        }
    }
}

/*
 * Reads and changes presentations through the presentation interfaces on a class diagram and a
 * mind map, covering geometry, nesting, links, stereotype visibility, properties and hyperlinks.
 * Each test builds shapes in one transaction and checks their defaults after end(). It then edits
 * them in a second transaction and checks the results. The rules test pins which property keys and
 * values are refused with parameterError, which point lists a link accepts, and that nothing moves
 * once the transaction has ended.
 */
package app.diagram;

import static app.diagram.StructureDiagramClassTest.key;
import static app.diagram.StructureDiagramClassTest.pt;
import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Issue 13, job 9: reading and changing presentations and diagrams through the presentation interfaces. */
public class PresentationReadWriteTest extends ApiTestBase {

    @Test
    public void presentationsJob() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass a = me.createClass(p, "A");
        IClass b = me.createClass(p, "B");
        me.createTaggedValue(a, "tag", "v");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(p, "cd");
        de.setDiagram(d);
        INodePresentation npk = de.createNodePresentation(me.createPackage(p, "pk"), pt(0, 0));
        // na is created inside the package node npk. This makes npk its parent, puts na among
        // npk's children and gives na a smaller depth than npk.
        INodePresentation na = de.createNodePresentation(a, npk, pt(10, 10));
        INodePresentation nb = de.createNodePresentation(b, pt(200, 10));
        // The association and the dependency both join na and nb, so both show up among nb's
        // links.
        ILinkPresentation as = de.createLinkPresentation(me.createAssociation(a, b, "ab", "", ""), na, nb);
        ILinkPresentation dp = de.createLinkPresentation(me.createDependency(b, a, "d"), na, nb);
        INodePresentation tx = de.createText("tx", pt(300, 300));
        end();
        // st is read after end() and is a's first stereotype; the stereotype visibility checks use
        // it.
        String st = a.getStereotypes()[0];

        assertEquals("Class", na.getType());
        assertEquals("A", na.getLabel());
        assertSame(a, na.getModel());
        assertSame(d, na.getDiagram());
        assertEquals("#FFFFFF", na.getProperty("fill.color"));
        assertEquals("solid", dp.getProperties().get("line.type"));
        assertEquals(new Point2D.Double(10, 10), na.getLocation());
        assertEquals(80, na.getWidth(), 0);
        // The association starts at x 50, the centre of na: its left edge 10 plus half its width
        // of 80.
        assertArrayEquals(new Point2D[] {pt(50, 30), pt(240, 30)}, as.getPoints());
        assertSame(npk, na.getParent());
        assertArrayEquals(new INodePresentation[] {na}, npk.getChildren());
        assertEquals(Set.of(as, dp), Set.of(nb.getLinks()));
        assertTrue(na.getDepth() < npk.getDepth());
        assertTrue(na.isStereotypeVisible(st));
        assertEquals("Dialog", tx.getProperty("font.name"));
        assertEquals("12", tx.getProperty("font.size"));
        assertNotNull(d.getId());
        assertEquals("false", d.getProperties().get("frame_visibility"));
        // Presentations are listed in creation order, with nodes and links mixed.
        assertEquals(List.of(npk, na, nb, as, dp, tx), List.of(d.getPresentations()));

        begin();
        // Setting a class node's label renames its model, so a becomes A2.
        na.setLabel("A2");
        na.setProperty("fill.color", "#FF0000");
        // namaspace_visibility is the key as spelled here; it takes full but refuses all in the
        // rules test.
        na.setProperty("namaspace_visibility", "full");
        na.setProperty("operation_return_type_visibility", "false");
        dp.setProperty("line.type", "dashed");
        dp.setProperty("line.color", "#112233");
        as.setProperty("line.shape", "curve");
        na.setStereotypeVisibility(st, false);
        na.setLocation(pt(20, 30));
        na.setWidth(100);
        nb.setHeight(60);
        // setAllPoints replaces the whole path including both ends; the middle point (150, 150)
        // adds a bend.
        as.setAllPoints(new Point2D[] {pt(30, 40), pt(150, 150), pt(240, 30)});
        IHyperlink file = tx.createFileHyperlink("a.txt", "/tmp", "f");
        IHyperlink url = tx.createURLHyperlink("http://x", "u");
        IHyperlink el = tx.createElementHyperlink(b, "e");
        // Of the three links on tx, deleting the URL one leaves file then element, so the element
        // link sits at index 1.
        tx.deleteHyperlink(url);
        d.setProperty("frame_visibility", "true");
        end();

        assertEquals("A2", a.getName());
        assertEquals("A2", na.getLabel());
        Map<String, String> props = na.getProperties();
        assertEquals("#FF0000", props.get("fill.color"));
        assertEquals("full", props.get("namaspace_visibility"));
        assertEquals("false", props.get("operation_return_type_visibility"));
        assertEquals("dashed", dp.getProperty("line.type"));
        assertEquals("#112233", dp.getProperty("line.color"));
        assertEquals("curve", as.getProperty("line.shape"));
        assertFalse(na.isStereotypeVisible(st));
        assertEquals(new Point2D.Double(20, 30), na.getLocation());
        assertEquals(100, na.getWidth(), 0);
        assertEquals(60, nb.getHeight(), 0);
        assertArrayEquals(new Point2D[] {pt(30, 40), pt(150, 150), pt(240, 30)}, as.getAllPoints());
        IHyperlink[] links = tx.getHyperlinks();
        assertEquals(2, links.length);
        assertEquals("e", links[1].getComment());
        assertTrue(file.isFile());
        assertEquals("a.txt", file.getName());
        assertEquals("/tmp", file.getPath());
        assertTrue(el.isModel());
        assertEquals("e", el.getComment());
        assertEquals("true", d.getProperties().get("frame_visibility"));
    }

    @Test
    public void mindMapPresentations() throws Exception {
        begin();
        MindmapEditorImpl mm = new MindmapEditorImpl();
        IMindMapDiagram d = mm.createMindmapDiagram(accessor.getProject(), "root");
        // Creating the mind map diagram also creates its root topic, labelled with the diagram
        // name.
        INodePresentation root = d.getRoot();
        INodePresentation t1 = mm.createTopic(root, "t1");
        end();
        assertEquals("Topic", root.getType());
        assertEquals("root", root.getLabel());
        assertEquals("t1", t1.getLabel());
        assertSame(root, t1.getParent());
        assertArrayEquals(new INodePresentation[] {t1}, root.getChildren());
        // Index 2 of the mind map's presentations is an edge.
        assertEquals("Edge", d.getPresentations()[2].getType());
        assertEquals("12", t1.getProperty("font.size"));
        begin();
        t1.setLabel("t2");
        t1.setProperty("fill.color", "#FF0000");
        t1.setProperty("font.size", "20");
        end();
        assertEquals("20", t1.getProperty("font.size"));
        assertEquals("t2", t1.getLabel());
        assertEquals("#FF0000", t1.getProperties().get("fill.color"));
    }

    @Test
    public void presentationRules() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        IClass a = me.createClass(p, "A");
        IClass b = me.createClass(p, "B");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(p, "cd");
        de.setDiagram(d);
        INodePresentation na = de.createNodePresentation(a, pt(0, 0));
        INodePresentation nb = de.createNodePresentation(b, pt(200, 0));
        ILinkPresentation dp = de.createLinkPresentation(me.createDependency(b, a, "d"), na, nb);
        ILinkPresentation line = de.createLine(pt(0, 0), pt(10, 10));
        INodePresentation note = de.createNote("n", pt(0, 200));
        INodePresentation rect = de.createRect(pt(0, 300), 30, 30);
        // font.name is refused on a class node although text nodes report one, colours must be in
        // the hex form so red is refused, and fill.color does not apply to a link.
        assertEquals("parameterError", key(() -> na.setProperty("font.name", "Serif")));
        assertEquals("parameterError", key(() -> na.setProperty("fill.color", "red")));
        assertEquals("parameterError", key(() -> dp.setProperty("fill.color", "#000000")));
        assertEquals("parameterError", key(() -> na.setProperty("namaspace_visibility", "all")));
        assertEquals("parameterError", key(() -> na.setProperty(null, "x")));
        assertEquals("parameterError", key(() -> dp.setProperty("line.type", "banana")));
        assertEquals("parameterError", key(() -> rect.setProperty("rect.type", "triangle")));
        assertEquals("parameterError", key(() -> line.setProperty("line.width", "thick")));
        // oval and a decimal width of 2.5 are valid values, stored and read back as strings.
        rect.setProperty("rect.type", "oval");
        line.setProperty("line.width", "2.5");
        assertEquals("parameterError", key(() -> na.setStereotypeVisibility("none", false)));
        // dp refuses this point list and a null one. The plain line refuses three points but takes
        // the two-point list set below.
        assertEquals("parameterError", key(() -> dp.setAllPoints(new Point2D[] {pt(300, 300), pt(200, 10)})));
        assertEquals("parameterError", key(() -> dp.setAllPoints(null)));
        assertEquals("parameterError", key(() -> line.setAllPoints(new Point2D[] {pt(1, 1), pt(2, 2), pt(3, 3)})));
        assertEquals("invalidHyperlinkModelError", key(() -> line.createURLHyperlink("http://x", "")));
        // On a class node, a URL hyperlink with an empty comment returns null instead of throwing,
        // and nothing is added, as the empty list after end() shows.
        assertNull(na.createURLHyperlink("http://x", ""));
        line.setAllPoints(new Point2D[] {pt(5, 5), pt(20, 30)});
        note.setLabel("m");
        end();
        // Asking about a stereotype the class does not have returns null rather than false.
        assertNull(na.isStereotypeVisible("none"));
        assertArrayEquals(new Point2D[] {pt(5, 5), pt(20, 30)}, line.getAllPoints());
        assertEquals("m", ((IComment) note.getModel()).getBody());
        assertEquals("oval", rect.getProperty("rect.type"));
        assertEquals("2.5", line.getProperties().get("line.width"));
        assertEquals("#FFFFFF", na.getProperty("fill.color"));
        assertEquals(0, na.getHyperlinks().length);
        assertEquals("badTransaction", key(() -> na.setLocation(pt(1, 1))));
        assertEquals("badTransaction", key(() -> dp.setAllPoints(dp.getAllPoints())));
        assertEquals("badTransaction", key(() -> line.setAllPoints(new Point2D[] {pt(1, 1), pt(2, 2)})));
        // No refused edit went through, so na keeps label A.
        assertEquals("A", na.getLabel());
    }
}

/*
 * Tests the basic drawing calls of ClassDiagramEditorImpl on a class diagram. These calls place a
 * model node, a note with its anchor, free text, images from memory and from a file, a rectangle
 * and a line, then delete presentations and finally the diagram. setDiagram chooses the target
 * diagram that later calls draw on. Every creating or deleting call needs both a target diagram
 * and an open transaction. A second test checks that images take the pixel size of their source
 * and keep it across a save and reopen.
 */
package app.diagram;

import static app.diagram.StructureDiagramClassTest.key;
import static app.diagram.StructureDiagramClassTest.pt;
import static app.diagram.StructureDiagramClassTest.types;
import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Issue 13, job 8: basic diagram editing (DiagramEditor2 and DiagramEditorBase) on a class diagram. */
public class PresentationBasicEditingTest extends ApiTestBase {
    /**
     * TemporaryFolder gives each test its own directory for the image files and the saved project.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void basicEditingJob() throws Exception {
        File png = tmp.newFile("i.png");
        ImageIO.write(new BufferedImage(5, 6, BufferedImage.TYPE_INT_ARGB), "png", png);
        begin();
        IModel p = accessor.getProject();
        IClass a = new ModelEditor2().createClass(p, "A");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(p, "cd");
        de.setDiagram(d);
        INodePresentation na = de.createNodePresentation(a, pt(10, 10));
        INodePresentation note = de.createNote("hello", pt(100, 100));
        ILinkPresentation anchor = de.createNoteAnchor(note, na);
        INodePresentation text = de.createText("txt", pt(200, 200));
        INodePresentation img = de.createImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), pt(300, 300));
        INodePresentation img2 = de.createImage(png, pt(350, 350));
        INodePresentation rect = de.createRect(pt(400, 400), 5, 50);
        ILinkPresentation line = de.createLine(pt(0, 0), pt(50, 60));
        end();

        // The expected list is in creation order; the anchor, images, rectangle and line carry
        // nothing after the colon.
        assertEquals(List.of("Class:A", "Note:hello", "NoteAnchor:", "Text:txt", "Image:", "Image:", "Rectangle:", "Line:"),
                types(d));
        assertSame(note, anchor.getSource());
        assertSame(na, anchor.getTarget());
        // Anchoring the note to na also records the class a as the annotated element of the note's
        // comment model.
        assertArrayEquals(new IElement[] {a}, ((IComment) note.getModel()).getAnnotatedElements());
        assertEquals(new Point2D.Double(200, 200), text.getLocation());
        assertEquals(new Point2D.Double(300, 300), img.getLocation());
        assertEquals(new Point2D.Double(350, 350), img2.getLocation());
        // The rectangle was asked for width 5 but reads back 20, while the requested height of 50
        // is kept as given.
        assertEquals(20, rect.getWidth(), 0);
        assertEquals(50, rect.getHeight(), 0);
        assertArrayEquals(new Point2D[] {pt(0, 0), pt(50, 60)}, line.getPoints());

        begin();
        // Two of the eight presentations go, leaving six. The class a stays in the project because
        // only its node was deleted.
        de.deletePresentation(text);
        de.deletePresentation(na);
        end();
        assertEquals(6, d.getPresentations().length);
        assertArrayEquals(new IElement[] {a}, p.getOwnedElements());
        begin();
        // deleteDiagram removes the editor's target diagram from the project and clears the
        // target, so getDiagram() returns null afterwards.
        de.deleteDiagram();
        end();
        assertNull(de.getDiagram());
        assertEquals(0, p.getDiagrams().length);
    }

    @Test
    public void imagesTakeTheirSizeAndKeepItWhenReopened() throws Exception {
        File png = tmp.newFile("p.png");
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        begin();
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        de.setDiagram(de.createClassDiagram(accessor.getProject(), "cd"));
        INodePresentation img = de.createImage(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB), pt(0, 0));
        INodePresentation img2 = de.createImage(png, pt(50, 50));
        // A missing image file fails with hasException and leaves no presentation behind; only two
        // presentations are found after reopening.
        assertEquals("hasException", key(() -> de.createImage(new File(tmp.getRoot(), "none.png"), pt(0, 0))));
        end();
        assertArrayEquals(new double[] {30, 20, 12, 8},
                new double[] {img.getWidth(), img.getHeight(), img2.getWidth(), img2.getHeight()}, 0);
        String path = new File(tmp.getRoot(), "images.uml").getPath();
        // Saving and opening again replaces the project, so the presentations are fetched anew
        // from the reopened project's first diagram.
        accessor.saveAs(path);
        accessor.open(path);
        IPresentation[] ps = accessor.getProject().getDiagrams()[0].getPresentations();
        assertEquals(2, ps.length);
        img = (INodePresentation) ps[0];
        img2 = (INodePresentation) ps[1];
        assertArrayEquals(new double[] {30, 20, 12, 8},
                new double[] {img.getWidth(), img.getHeight(), img2.getWidth(), img2.getHeight()}, 0);
    }

    @Test
    public void basicEditingRules() throws Exception {
        begin();
        IModel p = accessor.getProject();
        ModelEditor2 me = new ModelEditor2();
        IClass a = me.createClass(p, "A");
        IAttribute at = me.createAttribute(a, "at", a);
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        // With no target diagram set, every drawing call and deleteDiagram fails with
        // noTargetDiagram. This holds even when the image file does not exist, so the diagram
        // check comes first.
        assertEquals("noTargetDiagram", key(() -> de.createNote("n", pt(0, 0))));
        assertEquals("noTargetDiagram", key(() -> de.deleteDiagram()));
        assertEquals("noTargetDiagram", key(() -> de.createText("t", pt(0, 0))));
        assertEquals("noTargetDiagram", key(() -> de.createRect(pt(0, 0), 30, 30)));
        assertEquals("noTargetDiagram", key(() -> de.createLine(pt(0, 0), pt(1, 1))));
        assertEquals("noTargetDiagram", key(() -> de.createImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), pt(0, 0))));
        assertEquals("noTargetDiagram", key(() -> de.createImage(new File(tmp.getRoot(), "none.png"), pt(0, 0))));
        IClassDiagram d2 = de.createClassDiagram(p, "d2");
        de.setDiagram(d2);
        // other is drawn on d2 and then the target switches to d1, which is why
        // deletePresentation(other) later fails with invalidDiagram.
        INodePresentation other = de.createText("t", pt(0, 0));
        de.setDiagram(de.createClassDiagram(p, "d1"));
        INodePresentation na = de.createNodePresentation(a, pt(10, 10));
        INodePresentation note = de.createNote("n", pt(100, 100));
        INodePresentation text = de.createText("t", pt(0, 0));
        // A fresh editor has no target diagram, so it refuses to anchor even presentations that
        // exist on d1.
        assertEquals("noTargetDiagram", key(() -> new ClassDiagramEditorImpl().createNoteAnchor(note, na)));
        assertEquals("parameterError", key(() -> de.createNote(null, pt(0, 0))));
        assertEquals("parameterError", key(() -> de.createNoteAnchor(note, null)));
        // Passing the project as the anchored element is refused. An attribute of the anchored
        // class is accepted and becomes the note's annotated element.
        assertEquals("parameterError", key(() -> de.createNoteAnchor(note, na, p)));
        // A note cannot be anchored to itself or to free text; both give invalidNoteAnchor.
        assertEquals("invalidNoteAnchor", key(() -> de.createNoteAnchor(note, note)));
        assertEquals("invalidNoteAnchor", key(() -> de.createNoteAnchor(note, text)));
        ILinkPresentation toAttr = de.createNoteAnchor(note, na, at);
        assertEquals("parameterError", key(() -> de.deletePresentation(null)));
        assertEquals("invalidDiagram", key(() -> de.deletePresentation(other)));
        assertEquals("parameterError", key(() -> de.delete(null)));
        end();
        assertSame(na, toAttr.getTarget());
        assertArrayEquals(new IElement[] {at}, ((IComment) note.getModel()).getAnnotatedElements());
        assertEquals("badTransaction", key(() -> de.createNote("n", pt(0, 0))));
        assertEquals("badTransaction", key(() -> de.createNoteAnchor(note, na)));
        assertEquals("badTransaction", key(() -> de.createText("t", pt(0, 0))));
        assertEquals("badTransaction", key(() -> de.createRect(pt(0, 0), 30, 30)));
        assertEquals("badTransaction", key(() -> de.createLine(pt(0, 0), pt(1, 1))));
        assertEquals("badTransaction", key(() -> de.createImage(new File(tmp.getRoot(), "none.png"), pt(0, 0))));
        assertEquals("badTransaction", key(() -> de.deletePresentation(text)));
        assertEquals("badTransaction", key(() -> de.delete(d2)));
        // d1 still holds its four presentations (na, note, text and the anchor to the attribute),
        // and both diagrams remain.
        assertEquals(4, de.getDiagram().getPresentations().length);
        assertEquals(2, p.getDiagrams().length);
    }
}

/*
 * Tests merging another saved project file into the open one, along with project validation,
 * comparison and XMI import, all through the inherited accessor. The merge test saves one project
 * to two files and adds a class, an attribute and a diagram to only one of them. It then reopens
 * the smaller copy, adds a local class and merges the larger file in. It checks that owners,
 * attribute types and diagram presentations point at elements of the open project, and that
 * merging again adds nothing. The other tests pin error keys and exception types for bad paths,
 * missing files, an open transaction, the edition and the plugin host. Those last two are set on
 * AppContext and restored in finally blocks, so later tests see edition "U" and no host.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ProjectAccessorMergeTest extends ApiTestBase {

    /**
     * Each call makes a fresh temporary directory, so two calls never return the same path; the
     * file itself is not created, which the missing-file cases rely on.
     */
    private static String file() throws Exception {
        return new File(Files.createTempDirectory("m").toFile(), "other.uml").getPath();
    }

    /**
     * Sorting the names makes the comparison independent of the order in which merged elements are
     * listed.
     */
    private static String[] names(INamedElement[] elements) {
        return java.util.Arrays.stream(elements).map(INamedElement::getName).sorted().toArray(String[]::new);
    }

    @Test
    public void mergeBringsInTheElementsTheProjectLacks() throws Exception {
        begin();
        IPackage shop = new ModelEditor2().createPackage(accessor.getProject(), "shop");
        IClass order = new ModelEditor2().createClass(shop, "Order");
        end();
        String path = file();
        // path and copy start identical; only path is saved again after Item, its attribute and
        // the items diagram are added, so it holds exactly what copy lacks.
        accessor.saveAs(path);
        String copy = file();
        accessor.saveAs(copy);
        begin();
        IClass item = new ModelEditor2().createClass(shop, "Item");
        new ModelEditor2().createAttribute(item, "order", order);
        ClassDiagramEditorImpl diagrams = new ClassDiagramEditorImpl();
        diagrams.setDiagram(diagrams.createClassDiagram(accessor.getProject(), "items"));
        diagrams.createNodePresentation(item, new Point2D.Double(0, 0));
        end();
        accessor.saveAs(path);

        // Opening the copy replaces the project, so shop and order above belong to the old project
        // and are not compared against the merged result.
        accessor.open(copy);
        begin();
        new ModelEditor2().createClass(accessor.getProject(), "Mine");
        end();
        accessor.easyMerge(path, false);
        assertArrayEquals(new String[] { "Item", "Mine", "Order" }, names(accessor.findElements(IClass.class)));
        IClass merged = (IClass) accessor.findElements(IClass.class, "Item")[0];
        assertSame(accessor.findElements(IPackage.class, "shop")[0], merged.getOwner());
        // The merged attribute must be typed by the Order already in the open project, not by a
        // second Order brought in from the file.
        assertSame(accessor.findElements(IClass.class, "Order")[0], merged.getAttributes()[0].getType());
        IDiagram diagram = (IDiagram) accessor.findElements(IDiagram.class, "items")[0];
        assertSame(merged, diagram.getPresentations()[0].getModel());

        // Merging the same file again finds every element already present, so the class count
        // stays at three.
        accessor.easyMerge(path, false);
        assertEquals(3, accessor.findElements(IClass.class).length);
    }

    @Test
    public void mergeRefusesNoFileAMissingFileAndAnOpenTransaction() throws Exception {
        try {
            // A null path is refused with parameterError, and a path to a file that does not exist
            // throws ProjectNotFoundException.
            accessor.easyMerge(null, false);
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("parameterError", e.getKey());
        }
        try {
            accessor.easyMerge(file(), false);
            fail();
        } catch (ProjectNotFoundException e) {
        }
        String path = file();
        accessor.saveAs(path);
        begin();
        try {
            accessor.easyMerge(path, false);
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("CanNotMergeInTransaction", e.getKey());
        }
    }

    @Test
    public void validationFindsAnInvalidModel() throws Exception {
        begin();
        IClass a = new ModelEditor2().createClass(accessor.getProject(), "A");
        IClass b = new ModelEditor2().createClass(accessor.getProject(), "B");
        new ModelEditor2().createGeneralization(a, b, "");
        end();
        // A consistent model passes validation silently; once the generalization loses its
        // general, validation throws with key hasInvalidModel.
        accessor.validateProject();
        begin();
        new ModelEditor2().delete(b); // leaves the generalization without its general
        end();
        try {
            accessor.validateProject();
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("hasInvalidModel", e.getKey());
        }
        accessor.close();
        try {
            accessor.validateProject();
            fail();
        } catch (ProjectNotFoundException e) {
        }
    }

    @Test
    public void compareRunsOnlyForPlugins() throws Exception {
        String path = file();
        accessor.saveAs(path);
        // With no plugin host, comparison is refused with illegalUseErrorPlugin; with edition J,
        // the edition error is raised instead even though the host is still missing.
        try {
            accessor.easyCompare(path);
            fail();
        } catch (InvalidUsingException e) {
            assertEquals("illegalUseErrorPlugin", e.getKey());
        }
        AppContext.edition = "J";
        try {
            accessor.easyCompare(path);
            fail();
        } catch (InvalidEditingException e) { // the edition is checked first
            assertEquals("illegalVersionError", e.getKey());
        } finally {
            AppContext.edition = "U";
        }
        AppContext.pluginHost = new Object();
        try {
            accessor.easyCompare(path);
            try {
                // Once a host is set, an empty path is a parameterError and a nonexistent file a
                // ProjectNotFoundException.
                accessor.easyCompare("");
                fail();
            } catch (InvalidUsingException e) {
                assertEquals("parameterError", e.getKey());
            }
            try {
                accessor.easyCompare(file());
                fail();
            } catch (ProjectNotFoundException e) {
            }
        } finally {
            AppContext.pluginHost = null;
        }
    }

    @Test
    public void importIsRefusedInTheCommunityAndUmlEditions() throws Exception {
        String path = file();
        accessor.saveAs(path);
        try {
            for (String edition : new String[] { "J", "U" }) {
                AppContext.edition = edition;
                try {
                    accessor.importXMI(path);
                    fail();
                } catch (InvalidUsingException e) {
                    assertEquals("illegalUseXmiError", e.getKey());
                }
            }
            // Edition P gets past the edition check, so the call reaches the file and fails
            // because it does not exist.
            AppContext.edition = "P";
            try {
                accessor.importXMI(file());
                fail();
            } catch (ProjectNotFoundException e) {
            }
        } finally {
            AppContext.edition = "U";
        }
    }
}

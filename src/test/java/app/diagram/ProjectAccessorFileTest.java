/*
 * Tests how the project accessor creates, saves, reopens and closes project files, tracking the
 * modified flag and the current path. The helpers make a fresh temporary directory per file name,
 * add a class in its own transaction, and list the names of every class in the project. The tests
 * cover reopening from a path and from a stream, creating from a template, how saveAs settles the
 * file extension, that a failed save keeps the modified flag, and which calls throw when there is
 * no project or no file.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

public class ProjectAccessorFileTest extends ApiTestBase {

    /**
     * Each call makes a new temporary directory, so two names never share a folder unless a caller
     * derives one path from another.
     */
    private static String file(String name) throws IOException {
        return new File(Files.createTempDirectory("pa").toFile(), name).getPath();
    }

    private void addClass(String name) throws Exception {
        begin();
        new ModelEditor2().createClass(accessor.getProject(), name);
        end();
    }

    private String[] classNames() throws Exception {
        // Names come in the order findElements returns the classes; the asserts rely on that order
        // matching creation order.
        return java.util.Arrays.stream(accessor.findElements(IClass.class)).map(c -> c.getName()).toArray(String[]::new);
    }

    @Test
    public void savesAProjectAndReopensItFromTheFileAndFromAStream() throws Exception {
        String path = file("shop.uml");
        accessor.create(path);
        assertFalse(accessor.isProjectModified());
        addClass("Order");
        assertTrue(accessor.isProjectModified());
        accessor.save();
        assertFalse(accessor.isProjectModified());
        assertEquals(path, accessor.getProjectPath());
        accessor.close();
        assertFalse(accessor.hasProject());

        accessor.open(path);
        assertTrue(accessor.hasProject());
        assertFalse(accessor.isProjectModified());
        assertEquals(path, accessor.getProjectPath());
        assertArrayEquals(new String[] { "Order" }, classNames());
        addClass("Item");
        accessor.save();
        // Opening from a stream of the file saved just before shows both classes, Item after
        // Order.
        try (InputStream in = new FileInputStream(path)) {
            accessor.open(in);
        }
        assertArrayEquals(new String[] { "Order", "Item" }, classNames());
    }

    @Test
    public void createsFromATemplateAndRefusesAMissingOne() throws Exception {
        String template = file("template.uml");
        addClass("Base");
        accessor.saveAs(template);
        String path = file("new.uml");
        // The new project starts with the template's content, Base, and later saves go to path,
        // not to the template.
        accessor.create(path, template);
        assertArrayEquals(new String[] { "Base" }, classNames());
        accessor.save();
        accessor.open(path);
        assertArrayEquals(new String[] { "Base" }, classNames());

        try {
            accessor.create(path, template + ".missing");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("not exists"));
        }
        try {
            // A bare name is looked up under the install path's template/project folder, and the
            // failure message names that folder.
            accessor.create(path, "Java5.asta");
            fail();
        } catch (IOException e) { // a built-in template is looked for where the tool is installed
            assertTrue(e.getMessage().contains(accessor.getAstahInstallPath() + "template" + File.separator + "project"));
        }
        // The failed creates leave the current project and its path unchanged.
        assertEquals(path, accessor.getProjectPath());
    }

    @Test
    public void saveAsSettlesTheExtension() throws Exception {
        String dir = new File(file("x")).getParent() + File.separator;
        // Each pair is a requested path and the resulting one: .asta becomes .uml, an unknown or
        // missing extension gets .xmi appended, and .xmi, .uml and .axmp are kept.
        String[][] cases = { { "a.asta", "a.uml" }, { "b.txt", "b.txt.xmi" }, { "c", "c.xmi" },
            { "d.xmi", "d.xmi" }, { "e.uml", "e.uml" }, { "f.axmp", "f.axmp" } };
        for (String[] c : cases) {
            accessor.saveAs(dir + c[0]);
            assertEquals(dir + c[1], accessor.getProjectPath());
            assertTrue(c[1], new File(dir + c[1]).isFile());
        }
        addClass("Order"); // save() then writes to the file last saved as
        accessor.save();
        accessor.open(dir + "f.axmp");
        assertArrayEquals(new String[] { "Order" }, classNames());
    }

    @Test
    public void aSaveThatFailsLeavesTheProjectModified() throws Exception {
        String path = file("shop.uml");
        accessor.saveAs(path);
        addClass("Order");
        try {
            accessor.saveAs(new File(path, "a.uml").getPath()); // no folder can be made where a file is
            fail();
        } catch (IOException e) {
        }
        // Because the save failed, the added class still counts as unsaved.
        assertTrue(accessor.isProjectModified());
    }

    @Test
    public void refusesWhatCannotBeSavedOrOpened() throws Exception {
        try {
            // Each of these throws: save on an untitled project, an empty path, a null path and a
            // missing file, and the project stays open afterwards. Once the project is closed,
            // saving and reading the project or its path throw ProjectNotFoundException.
            accessor.save();
            fail("an untitled project has no file");
        } catch (IOException e) {
        }
        try {
            accessor.saveAs("");
            fail();
        } catch (FileNotFoundException e) {
        }
        try {
            accessor.saveAs(null);
            fail();
        } catch (NullPointerException e) {
        }
        try {
            accessor.open(file("missing.uml"));
            fail();
        } catch (ProjectNotFoundException e) {
        }
        assertTrue(accessor.hasProject());
        accessor.close();
        try {
            accessor.saveAs(file("a.uml"));
            fail();
        } catch (ProjectNotFoundException e) {
        }
        try {
            accessor.getProject();
            fail();
        } catch (ProjectNotFoundException e) {
        }
        try {
            accessor.getProjectPath();
            fail();
        } catch (ProjectNotFoundException e) {
        }
    }
}

/*
 * Runs the example's Start.main with System.out captured and checks the listing it prints: a
 * header with the project name, then each top-level element indented by two spaces.
 */
package app.diagram.example;

import static org.junit.Assert.assertEquals;

import app.diagram.ApiTestBase;
import app.diagram.ModelEditor2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends ApiTestBase {

    private String runStart(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured as UTF-8, and carriage returns are dropped so that \r\n line endings
        // compare equal to \n.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Start.main(args);
        } finally {
            // Restoring in finally means a failing main cannot leave the output captured.
            System.setOut(out);
        }
        return buffer.toString("UTF-8").replace("\r", "");
    }

    @Test
    public void printsTheElementsOfASavedProject() throws Exception {
        begin();
        new ModelEditor2().createClass(accessor.getProject(), "Order");
        new ModelEditor2().createPackage(accessor.getProject(), "shop");
        end();
        File file = new File(Files.createTempDirectory("start").toFile(), "shop.uml");
        accessor.saveAs(file.getPath());
        // The saved project is closed here so that Start opens the file by itself.
        accessor.close();

        assertEquals("Project: no_title\n  Order\n  shop\n", runStart(file.getPath()));
    }

    @Test
    public void printsANewProjectWhenNoFileIsNamed() throws Exception {
        accessor.close();
        assertEquals("Project: no_title\n", runStart());
    }
}

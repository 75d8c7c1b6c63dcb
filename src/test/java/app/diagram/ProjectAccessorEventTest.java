/*
 * Tests the transaction manager and the listeners on the project accessor. The first test shows
 * that edits are refused outside a transaction and that an abort undoes its edit. It also shows
 * that ending or aborting with no transaction open throws BadTransactionException, and that
 * beginning after close opens nothing. The second test registers a project listener and an entity
 * listener, then walks through a create, a rename through a node label, node and class deletes, an
 * aborted edit, and a save, close and open, recording in order what the listeners hear.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.project.EntityEditListener;
import com.fenralia.jude.api.inf.project.ProjectEditUnit;
import com.fenralia.jude.api.inf.project.ProjectEvent;
import com.fenralia.jude.api.inf.project.ProjectEventListener;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProjectAccessorEventTest extends ApiTestBase {

    @Test
    public void abortUndoesAnEditAndNoEditPassesOutsideATransaction() throws Exception {
        ITransactionManager manager = accessor.getTransactionManager();
        assertFalse(manager.isInTransaction());
        try {
            new ModelEditor2().createClass(accessor.getProject(), "Order");
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("badTransaction", e.getKey());
        }
        manager.beginTransaction();
        // The static TransactionManager calls see the same transaction as the accessor's manager
        // instance; the test begins on one and checks or aborts on the other.
        assertTrue(TransactionManager.isInTransaction());
        new ModelEditor2().createClass(accessor.getProject(), "Order");
        TransactionManager.abortTransaction();
        assertFalse(manager.isInTransaction());
        assertEquals(0, accessor.findElements(IClass.class).length);

        TransactionManager.beginTransaction();
        new ModelEditor2().createClass(accessor.getProject(), "Item");
        TransactionManager.endTransaction();
        assertFalse(TransactionManager.isInTransaction());
        assertEquals(1, accessor.findElements(IClass.class, "Item").length);
        try {
            manager.endTransaction();
            fail();
        } catch (BadTransactionException e) {
        }
        try {
            manager.abortTransaction();
            fail();
        } catch (BadTransactionException e) {
        }
        accessor.close(); // without a project there is nothing to begin
        manager.beginTransaction();
        assertFalse(manager.isInTransaction());
    }

    @Test
    public void listenersHearTheProjectAndItsEntities() throws Exception {
        List<String> heard = new ArrayList<>();
        List<ProjectEvent> changes = new ArrayList<>();
        ProjectEventListener listener = new ProjectEventListener() {
            public void projectOpened(ProjectEvent e) {
                heard.add("opened");
            }

            public void projectClosed(ProjectEvent e) {
                // The closed event carries the project as the entity of its first edit unit, so
                // the project's name can be read from it.
                heard.add("closed " + ((INamedElement) e.getProjectEditUnit()[0].getEntity()).getName());
            }

            public void projectChanged(ProjectEvent e) {
                heard.add("changed");
                changes.add(e);
            }
        };
        accessor.addProjectEventListener(listener);
        accessor.addEntityEditListener(new EntityEditListener() {
            public void preDeleteEntity(IEntity[] entities) {
                heard.add("deleted " + (entities[0] instanceof IPresentation ? "node " + ((IPresentation) entities[0]).getLabel()
                    : ((INamedElement) entities[0]).getName()));
            }

            public void preRenameEntity(IElement element, String newName) {
                heard.add("renamed " + ((INamedElement) element).getName() + " " + newName);
            }
        });
        begin();
        IClass order = new ModelEditor2().createClass(accessor.getProject(), "Order");
        ClassDiagramEditorImpl diagrams = new ClassDiagramEditorImpl();
        diagrams.setDiagram(diagrams.createClassDiagram(accessor.getProject(), "d"));
        INodePresentation node = diagrams.createNodePresentation(order, new Point2D.Double(0, 0));
        end();
        // The edits of one transaction arrive as a single projectChanged event. Its first unit is
        // the created class, reported with operation 0.
        assertEquals(1, changes.size());
        ProjectEditUnit added = changes.get(0).getProjectEditUnit()[0];
        assertEquals(0, added.getOperation());
        assertSame(order, added.getEntity());
        heard.clear();
        begin();
        node.setLabel("Sale");
        end();
        // preRenameEntity fires before projectChanged and sees both the old name Order and the new
        // name.
        assertEquals("renamed Order Sale", heard.get(0));
        assertTrue(heard.contains("changed"));
        heard.clear();
        begin();
        diagrams.deletePresentation(node);
        end();
        // Deleting the presentation reports the node by its label, now Sale.
        assertEquals("deleted node Sale", heard.get(0));
        heard.clear();
        begin();
        new ModelEditor2().delete(order);
        end();
        assertEquals("deleted Sale", heard.get(0));
        assertTrue(heard.contains("changed"));
        begin();
        new ModelEditor2().createClass(accessor.getProject(), "Gone");
        accessor.getTransactionManager().abortTransaction();
        assertEquals(4, changes.size());

        String path = new File(Files.createTempDirectory("ev").toFile(), "a.uml").getPath();
        accessor.saveAs(path);
        heard.clear();
        accessor.close();
        accessor.open(path);
        // Closing reports the project by its name no_title, then open reports opened; the entity
        // listener hears nothing in between.
        assertEquals(List.of("closed no_title", "opened"), heard);
        accessor.removeProjectEventListener(listener);
        heard.clear();
        accessor.close();
        // Once removed, the project listener hears no close.
        assertEquals(List.of(), heard);
    }
}

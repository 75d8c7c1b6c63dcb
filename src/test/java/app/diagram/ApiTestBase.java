/*
 * Before each test, builds an API with a new, empty running set, registers it and creates a
 * project through its ProjectAccessor. After each test, aborts any transaction still open, closes
 * the project and unregisters the API. Subclasses wrap edits in begin and end, and check refused
 * edits by key with assertCode.
 */
package app.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenralia.jude.api.imp.AstahAPIImp;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.project.ProjectAccessor;

import java.util.HashSet;

import org.junit.After;
import org.junit.Before;

/** Builds the API as the host does and gives each test a new project. */
public abstract class ApiTestBase {
    protected AstahAPIImp api;
    protected ProjectAccessor accessor;

    @Before
    public void createProject() throws Exception {
        api = new AstahAPIImp(new HashSet<>());
        api.register();
        accessor = api.getProjectAccessor();
        accessor.create();
    }

    @After
    public void closeProject() {
        // A test that fails between begin and end leaves its transaction open; aborting it rolls
        // back the partial edit before close runs.
        if (accessor.getTransactionManager().isInTransaction()) {
            accessor.getTransactionManager().abortTransaction();
        }
        accessor.close();
        api.unregister();
    }

    protected void begin() {
        accessor.getTransactionManager().beginTransaction();
    }

    protected void end() {
        accessor.getTransactionManager().endTransaction();
    }

    /**
     * Lets a test lambda throw checked exceptions, which Runnable does not allow.
     */
    protected interface Edit {
        void run() throws Exception;
    }

    /** Runs the edit and checks that it is refused with the given key. */
    protected static void assertCode(String key, Edit edit) throws Exception {
        try {
            edit.run();
            // fail raises an AssertionError, which the catch below does not take, so an edit that
            // succeeds fails the test; any exception other than InvalidEditingException also
            // passes straight out.
            fail("no " + key);
        } catch (InvalidEditingException e) {
            assertEquals(key, e.getKey());
        }
    }
}

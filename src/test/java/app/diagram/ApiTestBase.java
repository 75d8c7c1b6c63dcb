package app.diagram;

import com.fenralia.jude.api.imp.AstahAPIImp;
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
}

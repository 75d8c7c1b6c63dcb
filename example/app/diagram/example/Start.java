/*
 * Runs the API once from the command line. main passes a new empty set to the API constructor and
 * registers the API. It then opens the project file named by the first argument, or creates a
 * project when there is none. It prints the project's name and the names of its owned elements,
 * one per line, and finally closes the project and unregisters.
 */
package app.diagram.example;

import com.fenralia.jude.api.imp.AstahAPIImp;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.project.ProjectAccessor;

import java.util.HashSet;
import java.util.Set;

/**
 * Does the host's part: creates the API over the tool's core, registers it, opens the project file
 * named on the command line (or creates a new project) and prints what the API returns.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        Set<Object> runningApis = new HashSet<>();
        AstahAPIImp api = new AstahAPIImp(runningApis);
        api.register();

        ProjectAccessor accessor = api.getProjectAccessor();
        if (args.length > 0) {
            accessor.open(args[0]);
        } else {
            accessor.create();
        }
        IModel project = accessor.getProject();
        System.out.println("Project: " + project.getName());
        for (INamedElement element : project.getOwnedElements()) {
            System.out.println("  " + element.getName());
        }
        // These last two calls run only when every step above succeeded, because any exception
        // leaves main before close and unregister.
        accessor.close();
        api.unregister();
    }
}

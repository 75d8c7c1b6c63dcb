// Stand-in for the modelling tool's core: adds a typed parameter to an operation.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Type;

public class CreateParameterFromPropViewCommand extends BaseCommand {
    public void a(Object project, Object session, Operation operation, String name, Type type) {
        checkTransaction();
        created = operation.createOwnedParameter(name, type);
    }

    public Parameter aQN() {
        return (Parameter) created;
    }
}

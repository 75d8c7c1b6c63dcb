// Stand-in for the modelling tool's core: runs tool commands and EMF commands.
package net.astah.golf.control;

import org.eclipse.emf.edit.domain.EditingDomain;

public class CommandExecutor {
    private static final CommandExecutor INSTANCE = new CommandExecutor();

    public static CommandExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Command command) {
        command.execute();
    }

    /** Runs the EMF command in the transaction already open; false when it cannot run. */
    public static boolean execute(org.eclipse.emf.common.command.Command command) {
        if (command == null || !command.canExecute()) {
            return false;
        }
        command.execute();
        return true;
    }

    public static boolean execute(EditingDomain domain, org.eclipse.emf.common.command.Command command) {
        return execute(command);
    }

    public static boolean executeCommand(org.eclipse.emf.common.command.Command command) {
        return execute(command);
    }
}

// Stand-in for the modelling tool's core: runs commands on the calling thread.
package net.astah.golf.control;

public class CommandManager {
    private static final CommandManager INSTANCE = new CommandManager();

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    public void execute(Command command) {
        command.execute();
    }
}

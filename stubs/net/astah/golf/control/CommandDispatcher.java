// Stand-in for the modelling tool's core: runs command requests on the calling thread.
package net.astah.golf.control;

public class CommandDispatcher {
    private static final CommandDispatcher INSTANCE = new CommandDispatcher();

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(CommandRequest request) {
        execute(request.command);
    }

    public void execute(Command command) {
        command.execute();
    }
}

// Stand-in for the modelling tool's core: a request to run a command.
package net.astah.golf.control;

public class CommandRequest {
    final Command command;

    public CommandRequest(Object source, int id, String name, Command command, int modifiers, int createTime) {
        this.command = command;
    }
}

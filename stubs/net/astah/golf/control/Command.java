// Stand-in for the modelling tool's core: the base of the tool's commands.
package net.astah.golf.control;

public abstract class Command {
    public abstract void execute();
}

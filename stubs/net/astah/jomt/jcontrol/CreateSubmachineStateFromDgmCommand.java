// Stand-in for the modelling tool's core: makes a submachine state from the diagram.
package net.astah.jomt.jcontrol;

public class CreateSubmachineStateFromDgmCommand extends CreateSubmachineStateCommand {
}

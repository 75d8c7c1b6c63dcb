// Stand-in for the modelling tool's core: adds a region to a state (horizontal layout).
package net.astah.jomt.jcontrol;

public class AddHorizontalRegionCommand extends AddRegionCommand {
}

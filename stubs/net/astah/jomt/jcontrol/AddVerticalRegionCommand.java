// Stand-in for the modelling tool's core: adds a region to a state (vertical layout).
package net.astah.jomt.jcontrol;

public class AddVerticalRegionCommand extends AddRegionCommand {
}

// Stand-in for the modelling tool's core: sets a style value of presentations.
package net.astah.jomt.jcontrol;

public class SetLineArrowCommand extends SetStyleValueCommand {
}

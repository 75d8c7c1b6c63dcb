// Stand-in for the modelling tool's core: exports a diagram as EMF.
package net.astah.jomt.jcontrol;

public class JudeToEmfCommand extends JudeToImageCommand {
}

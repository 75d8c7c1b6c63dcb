// Stand-in for the modelling tool's core: exports a diagram as SVG.
package net.astah.jomt.jcontrol;

public class JudeToSvgCommand extends JudeToImageCommand {
}

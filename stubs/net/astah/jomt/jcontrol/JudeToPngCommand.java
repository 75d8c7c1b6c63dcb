// Stand-in for the modelling tool's core: exports a diagram as PNG.
package net.astah.jomt.jcontrol;

public class JudeToPngCommand extends JudeToImageCommand {
}

// Stand-in for the modelling tool's core: exports a diagram as JPEG.
package net.astah.jomt.jcontrol;

public class JudeToJpegCommand extends JudeToImageCommand {
}

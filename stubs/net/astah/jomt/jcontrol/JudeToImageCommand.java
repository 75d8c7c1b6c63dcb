// Stand-in for the modelling tool's core: exports a diagram as an image file.
package net.astah.jomt.jcontrol;

public class JudeToImageCommand extends BaseCommand {
}

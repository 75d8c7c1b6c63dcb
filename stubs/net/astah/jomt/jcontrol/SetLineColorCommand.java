// Stand-in for the modelling tool's core: sets the line colour of presentations.
package net.astah.jomt.jcontrol;

public class SetLineColorCommand extends SetColorCommand {
    {
        key = "line.color";
    }
}

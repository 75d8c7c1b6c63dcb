// Stand-in for the modelling tool's core: shows a port's interfaces (the stand-in draws none).
package net.astah.jomt.jcontrol;

public class ShowInterfaceCommand extends BaseCommand {
    public void setShowAll(boolean b) {
    }

    public void setUseDefaultLocation(boolean b) {
    }

    public void setLocation(Object location) {
        value = location;
    }
}

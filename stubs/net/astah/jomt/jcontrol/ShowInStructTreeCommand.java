// Stand-in for the modelling tool's core: shows an element in the project tree (the stand-in has no tree).
package net.astah.jomt.jcontrol;

public class ShowInStructTreeCommand extends BaseCommand {
    public void setElementId(String id) {
        value = id;
    }
}

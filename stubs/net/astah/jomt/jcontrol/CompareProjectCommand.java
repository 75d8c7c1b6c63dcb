// Stand-in for the modelling tool's core: compares the current project with a project file (without windows there is no comparison view to show).
package net.astah.jomt.jcontrol;

import java.io.File;

public class CompareProjectCommand extends BaseCommand {
    public void setCompareFile(File file) {
        value = file;
    }
}

// Stand-in for the modelling tool's core: compares the current project with a project file (the stand-in finds no differences).
package net.astah.jomt.jcontrol;

import java.io.File;

public class CompareProjectCommand extends BaseCommand {
    public void setCompareFile(File file) {
        value = file;
    }
}

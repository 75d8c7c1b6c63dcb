// Stand-in for the modelling tool's core: puts a rect figure on a diagram.
package net.astah.jomt.jcontrol;

public class CreateRectCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    @Override
    protected void run() {
        checkTransaction();
        Presentations.show(diagram, presentation, null, null);
    }
}

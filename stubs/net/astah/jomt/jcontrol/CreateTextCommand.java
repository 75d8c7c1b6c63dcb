// Stand-in for the modelling tool's core: puts a text figure on a diagram.
package net.astah.jomt.jcontrol;

public class CreateTextCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    @Override
    protected void run() {
        checkTransaction();
        Presentations.show(diagram, presentation, null, null);
    }
}

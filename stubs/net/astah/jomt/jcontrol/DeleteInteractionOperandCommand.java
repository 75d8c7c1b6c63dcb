// Stand-in for the modelling tool's core: deletes interaction operands.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Element;

public class DeleteInteractionOperandCommand extends CreateInteractionOperandCommand {
    public void setOperands(Object operands) {
        setTargets(operands);
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object o : targets) {
            ((Element) o).destroy();
        }
    }
}

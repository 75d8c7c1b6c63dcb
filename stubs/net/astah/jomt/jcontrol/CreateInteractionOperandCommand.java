// Stand-in for the modelling tool's core: adds an operand to a combined fragment.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.CombinedFragment;

public class CreateInteractionOperandCommand extends BaseCommand {
    public void setCombinedFragment(Object fragment) {
        owner = (CombinedFragment) fragment;
    }

    @Override
    protected void run() {
        checkTransaction();
        ((CombinedFragment) owner).createOperand(null);
    }

    @Override
    protected RuntimeException noTransaction() {
        return new net.astah.golf.model.NoTransactionException();
    }
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

import org.eclipse.emf.common.notify.Notifier;

/** One edit: its target and its operation (0 added, 1 removed, 2 changed). */
public class ModelEditUnit {
    private final Notifier target;
    private final int operation;

    public ModelEditUnit(Notifier target, int operation) {
        this.target = target;
        this.operation = operation;
    }

    public Notifier getTarget() {
        return target;
    }

    public int getOperation() {
        return operation;
    }
}

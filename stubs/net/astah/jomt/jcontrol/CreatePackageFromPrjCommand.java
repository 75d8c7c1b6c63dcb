// Stand-in for the modelling tool's core: makes a new package in a package of the project.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Package;

public class CreatePackageFromPrjCommand extends BaseCommand {
    /** Makes the package; without a transaction the model refuses the change (IllegalStateException). */
    public void h(Package parent, String name) {
        checkTransaction();
        created = parent.createNestedPackage(name);
    }

    @Override
    protected RuntimeException noTransaction() {
        return new IllegalStateException("Cannot modify resource set without a write transaction");
    }

    public Package aQL() {
        return (Package) created;
    }
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** A transaction session: begin, end (BZ, commits) and abort (rolls back). */
public interface x extends EditingModel {
    void beginTransaction();

    void BZ();

    void abortTransaction();

    boolean isInTransaction();
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

public interface TransactionalModel extends EditingModel {
    boolean isInTransaction();
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** A model edited through a transactional editing domain. */
public interface EditingModel {
    TransactionalEditingDomain getDomain();
}

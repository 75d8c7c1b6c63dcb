// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface EditingContext {
    TransactionalEditingDomain getDomain();
}

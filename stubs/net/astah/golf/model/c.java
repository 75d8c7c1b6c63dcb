// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** Missing transaction, in the form commands throw. */
public class c extends BadTransactionException {
}

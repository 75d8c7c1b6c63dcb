// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** Thrown when a write needs an open transaction and none is open. */
public class BadTransactionException extends TransactionException {
}

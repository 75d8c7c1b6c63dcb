// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** A transaction could not be started or committed. */
public class ModelTransactionException extends TransactionException {
    public ModelTransactionException(Throwable cause) {
        super(cause);
    }
}

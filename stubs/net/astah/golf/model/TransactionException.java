// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** Unchecked root of the transaction errors. */
public class TransactionException extends RuntimeException {
    public TransactionException() {
    }

    public TransactionException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

/** Unchecked root of the transaction errors; an illegal state of the transaction, as the editing domain reports it. */
public class TransactionException extends IllegalStateException {
    public TransactionException() {
    }

    public TransactionException(Throwable cause) {
        super(cause);
    }
}

/*
 * Begins, ends or aborts a transaction and reports whether one is open; failures raise the
 * unchecked BadTransactionException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.BadTransactionException;

public interface ITransactionManager {
    void beginTransaction() throws BadTransactionException;
    void endTransaction() throws BadTransactionException;
    void abortTransaction() throws BadTransactionException;
    boolean isInTransaction();
}

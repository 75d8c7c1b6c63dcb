/*
 * Static facade over the transaction manager of the running project accessor. It is never
 * instantiated, and it looks the manager up again on every call. Because BadTransactionException
 * is unchecked, its methods declare nothing.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

/**
 * Static access to the transaction manager of the running tool's project accessor.
 */
public final class TransactionManager {
    private TransactionManager() {
    }

    /**
     * Fetched fresh each time, so no manager reference is kept between calls.
     */
    private static ITransactionManager manager() {
        try {
            return ProjectAccessorFactory.getProjectAccessor().getTransactionManager();
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked IllegalStateException,
            // keeping it as the cause.
            throw new IllegalStateException(e);
        }
    }

    public static void beginTransaction() {
        manager().beginTransaction();
    }

    public static void endTransaction() {
        manager().endTransaction();
    }

    public static boolean isInTransaction() {
        return manager().isInTransaction();
    }

    public static void abortTransaction() {
        manager().abortTransaction();
    }
}

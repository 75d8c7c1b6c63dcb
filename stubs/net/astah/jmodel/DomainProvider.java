// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class DomainProvider {
    /** The current project's editing domain, or null without a project. */
    public static TransactionalEditingDomain getEditingDomain() {
        ProjectHolder holder = ProjectHolderManager.getInstance().getCurrentHolder();
        return holder == null ? null : holder.document.getDomain();
    }
}

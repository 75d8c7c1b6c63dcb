// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

/**
 * Holds one open project. The project API, for commands and callers alike:
 * <ul>
 * <li>create: {@code ProjectHolder h = new ProjectHolder(new DefaultDocument());} (a new document holds an empty
 * UML Model and is named "no_title"), then {@code ProjectHolderManager.getInstance().addHolder(h); h.activate();}</li>
 * <li>open: the same with {@code h.document.open(path)} before addHolder; save: {@code document.save()} (to its own
 * file) or {@code document.saveAs(path)} (XMI to that file); close: {@code document.closeDocument();
 * ProjectHolderManager.getInstance().removeHolder(h);}</li>
 * <li>the current project: {@code ProjectHolderManager.getInstance().getCurrentHolder()} (null without one); its
 * {@code document} gives getModel() (the UML Model), getResource() (diagrams go into its contents next to the Model),
 * getDomain() (the TransactionalEditingDomain), isInTransaction(), beginTransaction(), commitTransaction() (also
 * BZ()) and abortTransaction() (rolls back). Writes need an open transaction.</li>
 * <li>listeners: document.addModelListener / addDocumentListener / addPropertyChangeListener("documentName", ..);
 * the manager's property listeners hear "isLoadedPrj" (false to true when a project is added).</li>
 * </ul>
 * The fields model, project and transaction are the document itself, in the roles the callers name.
 */
public class ProjectHolder extends ProjectHandle {
    public static final String DEFAULT_EXTENSION = ".xmi";
    public static final String ASTAH_EXTENSION = ".uml";

    public final ProjectDocument document;
    public final ProjectDocument project;
    public final ProjectDocument transaction;
    final ProjectEditor editor;

    public ProjectHolder(ProjectDocument document) {
        super(document);
        this.document = document;
        this.project = document;
        this.transaction = document;
        this.editor = new ProjectEditor(document);
    }

    /** Makes this the current project. */
    public void activate() {
        ProjectHolderManager.getInstance().current = this;
    }

    /** Makes the project's resource read-only (or writable) in its editing domain, also after a later open. */
    public void setReadOnly(boolean readOnly) {
        document.readOnly = readOnly;
        ((org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain) document.getDomain()).getResourceToReadOnlyMap()
                .put(document.getResource(), readOnly);
    }
}

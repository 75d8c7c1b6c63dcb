// Stand-in for the modelling tool's core: the project document.
package net.astah.jmodel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.astah.golf.model.BadTransactionException;
import net.astah.golf.model.DocumentListener;
import net.astah.golf.model.DocumentSaveException;
import net.astah.golf.model.ModelChangeEvent;
import net.astah.golf.model.ModelDocument;
import net.astah.golf.model.ModelEditUnit;
import net.astah.golf.model.ModelListener;
import net.astah.golf.model.ModelTransactionException;
import net.astah.golf.model.NoTransactionException;
import net.astah.uml2.umlx.UmlxSetup;
import net.astah.uml2.umlx.provider.UmlxProviderSetup;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.ReadWriteValidatorImpl;
import org.eclipse.emf.transaction.impl.TransactionValidator;
import org.eclipse.emf.transaction.impl.TransactionChangeRecorder;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.emf.transaction.internal.EMFTransactionPlugin;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * A project: one UML Model in an XMI resource of its own resource set, edited through a real
 * transactional editing domain. It is also the project's model and transaction session. New, it
 * holds an empty Model and is named "no_title"; once opened or saved it is named by its file.
 */
public class ProjectDocument implements ProjectModel, ModelDocument {
    /** Commits run no live validation: the tool's validation constraints are not part of the stand-in. */
    private static final TransactionValidator.Factory VALIDATORS = new TransactionValidator.Factory() {
        @Override
        public TransactionValidator createReadOnlyValidator() {
            return TransactionValidator.Factory.INSTANCE.createReadOnlyValidator();
        }

        @Override
        public TransactionValidator createReadWriteValidator() {
            return new ReadWriteValidatorImpl() {
                @Override
                public IStatus validate(Transaction transaction) {
                    return Status.OK_STATUS;
                }
            };
        }
    };

    static {
        // The tool starts the transaction bundle under OSGi; standalone its plug-in is started here.
        if (EMFTransactionPlugin.getPlugin() == null) {
            ClassLoader cl = ProjectDocument.class.getClassLoader();
            // Each Bundle method except getSymbolicName answers null, unlike a real OSGi bundle. A
            // method with a primitive return type, such as getState, would throw
            // NullPointerException on this proxy, because a null result cannot be unboxed.
            Object bundle = Proxy.newProxyInstance(cl, new Class<?>[] { Bundle.class },
                    (p, m, a) -> "getSymbolicName".equals(m.getName()) ? "org.eclipse.emf.transaction" : null);
            // Likewise this BundleContext answers only getBundle; every other context method
            // answers null, where an OSGi framework would give a service, a registration or a
            // property.
            Object context = Proxy.newProxyInstance(cl, new Class<?>[] { BundleContext.class },
                    (p, m, a) -> "getBundle".equals(m.getName()) ? bundle : null);
            try {
                new EMFTransactionPlugin.Implementation().start((BundleContext) context);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TransactionalEditingDomain domain;
    private Resource resource;
    private String name = "no_title";
    private boolean modified;
    private boolean eventsEnabled = true;
    private boolean smartDeploy;
    boolean readOnly;
    private final List<ModelListener> modelListeners = new CopyOnWriteArrayList<ModelListener>();
    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<DocumentListener>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /** Tells the model listeners once per committed write transaction, with the units of its edits in the resource. */
    private final ResourceSetListenerImpl watcher = new ResourceSetListenerImpl() {
        @Override
        public void resourceSetChanged(ResourceSetChangeEvent e) {
            List<ModelEditUnit> units = new ArrayList<ModelEditUnit>();
            for (Object o : e.getNotifications()) {
                Notification n = (Notification) o;
                Object at = n.getNotifier();
                if (at == resource ? n.getFeatureID(Resource.class) != Resource.RESOURCE__CONTENTS
                        : !(at instanceof EObject) || ((EObject) at).eResource() != resource) {
                    continue;
                }
                int type = n.getEventType();
                boolean added = type == Notification.ADD || type == Notification.ADD_MANY;
                boolean removed = type == Notification.REMOVE || type == Notification.REMOVE_MANY;
                Object value = added ? n.getNewValue() : n.getOldValue();
                Notifier target = (added || removed) && value instanceof Notifier ? (Notifier) value : (Notifier) n.getNotifier();
                units.add(new ModelEditUnit(target, added ? 0 : removed ? 1 : 2));
            }
            if (units.isEmpty() || !eventsEnabled) {
                return;
            }
            setModified(true);
            ModelChangeEvent event = new ModelChangeEvent(0, units.toArray(new ModelEditUnit[0]));
            for (ModelListener l : modelListeners) {
                l.onElementRemoved(event);
            }
        }
    };

    public ProjectDocument() {
        try {
            load(null, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a new resource set and domain around the file read from uri or in, or around a new Model. */
    private void load(URI uri, InputStream in) throws IOException {
        ResourceSet set = new ResourceSetImpl();
        UmlxSetup.initialize(set);
        set.getPackageRegistry().put(net.astah.dd.di.impl.Model.PKG.getNsURI(), net.astah.dd.di.impl.Model.PKG);
        Resource r = set.createResource(uri != null ? uri : URI.createURI("no_title.uml"));
        if (in != null) {
            r.load(in, null);
        } else if (uri != null) {
            r.load(null);
        } else {
            Model model = UMLFactory.eINSTANCE.createModel();
            model.setName(name);
            r.getContents().add(model);
        }
        if (domain != null) {
            domain.removeResourceSetListener(watcher);
            domain.dispose();
        }
        domain = new TransactionalEditingDomainImpl(
                new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), set) {
            @Override
            protected TransactionChangeRecorder createChangeRecorder(ResourceSet resourceSet) {
                return new TransactionChangeRecorder(this, resourceSet) {
                    // A change made outside a write transaction is the host's NoTransactionException.
                    @Override
                    protected void assertWriting() {
                        try {
                            super.assertWriting();
                        } catch (IllegalStateException e) {
                            throw new NoTransactionException();
                        }
                    }
                };
            }
        };
        ((TransactionalEditingDomainImpl) domain).setValidatorFactory(VALIDATORS);
        ((ComposedAdapterFactory) ((AdapterFactoryEditingDomain) domain).getAdapterFactory())
                .addAdapterFactory(UmlxProviderSetup.initialize());
        set.eAdapters().add(new AdapterFactoryEditingDomain.EditingDomainProvider(domain));
        Map<Resource, Boolean> readOnlyMap = new HashMap<Resource, Boolean>();
        readOnlyMap.put(r, readOnly);
        ((AdapterFactoryEditingDomain) domain).setResourceToReadOnlyMap(readOnlyMap);
        resource = r;
        domain.addResourceSetListener(watcher);
        modified = false;
    }

    public void open(String path) throws IOException, ClassNotFoundException {
        File file = new File(path);
        load(URI.createFileURI(file.getAbsolutePath()), null);
        setName(file.getAbsolutePath());
    }

    public void open(InputStream in) throws IOException, ClassNotFoundException {
        load(null, in);
    }

    /** Writes the document to its own file; a document that has none throws DocumentSaveException. */
    public void save() throws IOException {
        if (!resource.getURI().isFile() || resource.getURI().isRelative()) {
            throw new DocumentSaveException();
        }
        resource.save(null);
        setModified(false);
    }

    /** Writes the document as XMI to path, which becomes its file and name. */
    public void saveAs(String path) throws IOException {
        String file = new File(path).getAbsolutePath();
        resource.setURI(URI.createFileURI(file));
        resource.save(null);
        setName(file);
        setModified(false);
    }

    public void closeDocument() {
        ModelChangeEvent event = new ModelChangeEvent(1, new ModelEditUnit(getModel(), 1));
        for (ModelListener l : modelListeners) {
            l.onElementAdded(event);
        }
        domain.removeResourceSetListener(watcher);
        domain.dispose();
        resource.unload();
    }

    public String getName() {
        return name;
    }

    private void setName(String newName) {
        String old = name;
        name = newName;
        changes.firePropertyChange("documentName", old, newName);
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setSmartDeploy(boolean smartDeploy) {
        this.smartDeploy = smartDeploy;
    }

    public void setEventsEnabled(boolean enabled) {
        eventsEnabled = enabled;
    }

    @Override
    public TransactionalEditingDomain getDomain() {
        return domain;
    }

    public Resource getResource() {
        return resource;
    }

    /** The project's UML Model. */
    public Model getModel() {
        for (EObject o : resource.getContents()) {
            if (o instanceof Model) {
                return (Model) o;
            }
        }
        return null;
    }

    @Override
    public Object getModelByKey(String key) {
        return "ProjectModel".equals(key) ? getModel() : null;
    }

    /** Every object in the project's resource. */
    public List<EObject> getAllElements() {
        List<EObject> all = new ArrayList<EObject>();
        resource.getAllContents().forEachRemaining(all::add);
        return all;
    }

    /** The objects of the project's resource that pass the filter, in tree order. */
    @Override
    public List<EObject> a(Predicate<EObject> filter) {
        List<EObject> all = getAllElements();
        all.removeIf(filter.negate());
        return all;
    }

    public boolean contains(Object element) {
        return element instanceof EObject && ((EObject) element).eResource() != null
                && ((EObject) element).eResource().getResourceSet() == domain.getResourceSet();
    }

    // ---- transactions

    private InternalTransaction active() {
        return ((InternalTransactionalEditingDomain) domain).getActiveTransaction();
    }

    @Override
    public boolean isInTransaction() {
        InternalTransaction t = active();
        return t != null && t.isActive();
    }

    /** Starts a real write transaction owned by the calling thread (nested in an open one). */
    @Override
    public void beginTransaction() {
        try {
            ((InternalTransactionalEditingDomain) domain).startTransaction(false, null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ModelTransactionException(e);
        }
    }

    public void commitTransaction() {
        if (!isInTransaction()) {
            throw new BadTransactionException();
        }
        try {
            active().commit();
        } catch (RollbackException e) {
            throw new ModelTransactionException(e);
        }
    }

    @Override
    public void BZ() {
        commitTransaction();
    }

    /** Rolls back the open transaction, undoing what it did. */
    @Override
    public void abortTransaction() {
        if (!isInTransaction()) {
            throw new BadTransactionException();
        }
        active().rollback();
    }

    // ---- listeners

    public void addModelListener(ModelListener l) {
        modelListeners.add(l);
    }

    public void removeModelListener(ModelListener l) {
        modelListeners.remove(l);
    }

    public void addDocumentListener(DocumentListener l) {
        documentListeners.add(l);
    }

    public void removeDocumentListener(DocumentListener l) {
        documentListeners.remove(l);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        changes.addPropertyChangeListener(property, l);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener l) {
        changes.removePropertyChangeListener(property, l);
    }
}

// Stand-in for the modelling tool's core: what the tool's commands share (setters, results, error flags).
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import net.astah.golf.control.Command;
import net.astah.golf.model.c;
import net.astah.jmodel.ProjectHolder;
import net.astah.jmodel.ProjectHolderManager;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * A command keeps what its setters are given and does its one effect in {@link #run()}. Setters
 * that the code reaches under several names and for several roles sort their argument by type:
 * a diagram, a UML element, a list, or else a presentation.
 */
public abstract class BaseCommand extends Command {
    protected Object diagram;
    protected Object presentation;
    protected Object parent;
    protected Object source;
    protected Object target;
    protected EObject owner;
    protected EObject element;
    protected String name;
    /** The kind of UML element the command creates. */
    protected EClass kind;
    protected Object value;
    protected final List<Object> targets = new ArrayList<>();
    protected Object created;
    /** Failures are kept for the flag getters instead of thrown (commands whose callers read flags). */
    protected boolean keepErrors;
    protected Throwable failure;

    @Override
    public void execute() {
        failure = null;
        try {
            run();
        } catch (RuntimeException | Error e) {
            failure = e;
            if (!keepErrors) {
                throw e;
            }
        }
    }

    protected void run() {
    }

    // ---- the current project and its transaction

    protected static ProjectHolder holder() {
        return ProjectHolderManager.getInstance().getCurrentHolder();
    }

    /** Throws {@link #noTransaction()} unless the current project has an open transaction. */
    protected void checkTransaction() {
        ProjectHolder h = holder();
        if (h == null || !h.document.isInTransaction()) {
            throw noTransaction();
        }
    }

    protected RuntimeException noTransaction() {
        return new c();
    }

    // ---- error flags

    public boolean isException() {
        return failure != null && !isBadTransaction();
    }

    public boolean isBadTransaction() {
        return failure instanceof net.astah.golf.model.BadTransactionException || failure instanceof IllegalStateException;
    }

    public boolean isTransactionMissing() {
        return isBadTransaction();
    }

    public boolean hasTransactionError() {
        return isBadTransaction();
    }

    public boolean hasError() {
        return failure != null;
    }

    public boolean hasFailed() {
        return failure != null;
    }

    // ---- model elements

    /** A new UML element of that kind, named, in the first containment that takes it, from start upwards. */
    @SuppressWarnings("unchecked")
    protected static <T extends EObject> T create(EClass kind, EObject start, String name) {
        EObject o = UMLFactory.eINSTANCE.create(kind);
        for (EObject c = start; c != null; c = c.eContainer()) {
            for (EReference r : c.eClass().getEAllContainments()) {
                if (r.isMany() && r.isChangeable() && !r.isDerived() && r.getEReferenceType().isSuperTypeOf(kind)) {
                    ((List<EObject>) c.eGet(r)).add(o);
                    if (name != null && o instanceof NamedElement) {
                        ((NamedElement) o).setName(name);
                    }
                    return (T) o;
                }
            }
        }
        throw new IllegalArgumentException("No owner takes a " + kind.getName());
    }

    /** The namespace a new element goes to: the parent's model, else the diagram's owner, else the project model. */
    protected EObject home() {
        EObject m = parent != null ? Presentations.modelOf(parent) : null;
        if (m == null && owner != null) {
            m = owner;
        }
        if (m == null && diagram != null) {
            m = Presentations.ownerOf(diagram);
        }
        if (m == null && holder() != null) {
            m = holder().document.getModel();
        }
        return m;
    }

    protected static EObject modelOrSelf(Object o) {
        EObject m = Presentations.modelOf(o);
        return m != null ? m : o instanceof EObject ? (EObject) o : null;
    }

    protected static boolean isModel(Object o) {
        return o instanceof Element || o instanceof EModelElement && !(o instanceof net.astah.dd.di.DiagramElement);
    }

    private void give(Object o) {
        if (o instanceof net.astah.dd.di.Diagram && !(o instanceof net.astah.jmodel.Presentation)) {
            diagram = o;
        } else if (o instanceof Object[]) {
            targets.addAll(Arrays.asList((Object[]) o));
        } else if (o instanceof Collection) {
            targets.addAll((Collection<?>) o);
        } else if (isModel(o)) {
            element = (EObject) o;
        } else if (o != null) {
            presentation = o;
        }
    }

    private void giveOwner(Object o) {
        if (isModel(o)) {
            owner = (EObject) o;
        } else {
            parent = o;
        }
    }

    // ---- setters the code reaches on many commands

    public void d(Object o) {
        give(o);
    }

    public void L(Object o) {
        give(o);
    }

    public void p(Object o) {
        give(o);
    }

    public void o(Object o) {
        give(o);
    }

    public void e(Object o) {
        give(o);
    }

    public void c(Object o) {
        give(o);
    }

    public void g(Object o) {
        give(o);
    }

    public void h(Object o) {
        give(o);
    }

    public void m(Object o) {
        give(o);
    }

    public void R(Object o) {
        give(o);
    }

    public void Q(Object o) {
        give(o);
    }

    public void ay(Object o) {
        give(o);
    }

    public void ab(Object o) {
        give(o);
    }

    public void a(Object o) {
        if (o instanceof org.eclipse.uml2.uml.Region) {
            owner = (EObject) o;
        } else {
            give(o);
        }
    }

    public void D(Object o) {
        if (isModel(o)) {
            element = (EObject) o;
        } else {
            parent = o;
        }
    }

    public void j(Object o) {
        giveOwner(o);
    }

    public void bs(Object o) {
        giveOwner(o);
    }

    public void I(Object o) {
        source = o;
    }

    public void J(Object o) {
        if (o instanceof Object[]) {
            give(o);
        } else {
            target = o;
        }
    }

    public void aw(Object o) {
        source = o;
    }

    public void ax(Object o) {
        target = o;
    }

    public void au(Object o) {
        source = o;
    }

    public void av(Object o) {
        target = o;
    }

    public void aM(Object o) {
        source = o;
    }

    public void aN(Object o) {
        target = o;
    }

    public void ad(Object o) {
        source = o;
    }

    public void ae(Object o) {
        target = o;
    }

    public void hf(String s) {
        name = s;
    }

    public void hj(String s) {
        name = s;
    }

    public void hm(String s) {
        name = s;
    }

    public void bz(Object v) {
        value = v;
    }

    public void k(Object v) {
        value = v;
    }

    public void bS(Object o) {
        give(o);
    }

    public void bU(Object o) {
        give(o);
    }

    public void dw(Object o) {
        give(o);
    }

    public void dA(Object o) {
        give(o);
    }

    public void setDiagram(Object o) {
        diagram = o;
    }

    public void setUMLDiagram(Object o) {
        diagram = o;
    }

    public void setTargetDiagram(Object o) {
        diagram = o;
    }

    public void setOwnerDiagram(Object o) {
        diagram = o;
    }

    public void setPresentation(Object o) {
        presentation = o;
    }

    public void setClassifierPresentation(Object o) {
        presentation = o;
    }

    public void setNodePresentation(Object o) {
        presentation = o;
    }

    public void setLinkPresentation(Object o) {
        presentation = o;
    }

    public void setNotePresentation(Object o) {
        presentation = o;
    }

    public void setNoteAnchorPresentation(Object o) {
        presentation = o;
    }

    public void setPartitionPresentation(Object o) {
        presentation = o;
    }

    public void setPortPresentation(Object o) {
        presentation = o;
    }

    public void setStatePresentation(Object o) {
        presentation = o;
    }

    public void setFinalStatePresentation(Object o) {
        presentation = o;
    }

    public void setParent(Object o) {
        giveOwner(o);
    }

    public void setParentPresentation(Object o) {
        parent = o;
    }

    public void setOwner(Object o) {
        giveOwner(o);
    }

    public void setNamespace(Object o) {
        giveOwner(o);
    }

    public void setParentRegion(Object o) {
        owner = (EObject) o;
    }

    public void setTargetState(Object o) {
        owner = (EObject) o;
    }

    public void setSource(Object o) {
        source = o;
    }

    public void setTarget(Object o) {
        target = o;
    }

    public void setSourcePresentation(Object o) {
        source = o;
    }

    public void setTargetPresentation(Object o) {
        target = o;
    }

    public void setClassifier(Object o) {
        element = (EObject) o;
    }

    public void setModelElement(Object o) {
        element = (EObject) o;
    }

    public void setName(String s) {
        name = s;
    }

    public void setElementName(String s) {
        name = s;
    }

    public void setDiagramName(String s) {
        name = s;
    }

    public void setLabel(String s) {
        name = s;
    }

    public void setTargets(Object o) {
        give(o);
    }

    public void setTopics(Object o) {
        give(o);
    }

    public void setElements(Object o) {
        give(o);
    }

    // ---- switches with no effect without a user interface

    public void N(boolean b) {
    }

    public void eQ(boolean b) {
    }

    public void ep(boolean b) {
    }

    public void eG(boolean b) {
    }

    public void eJ(boolean b) {
    }

    public void fO(boolean b) {
    }

    public void fi(boolean b) {
    }

    public void setInteractive(boolean b) {
    }

    public void setUndoable(boolean b) {
    }

    public void setNotifyChange(boolean b) {
    }

    public void setEditNameAfterCreate(boolean b) {
    }

    public void setSelectAfterCreate(boolean b) {
    }

    public void setSelectResult(boolean b) {
    }

    public void setStartEditing(boolean b) {
    }

    public void setBlock(boolean b) {
    }

    public void setBlockEnabled(boolean b) {
    }

    public void setNotifyEnabled(boolean b) {
    }

    public void setShowDialog(boolean b) {
    }

    public void setOpenAfterCreate(boolean b) {
    }

    public void setOpenAfterCreation(boolean b) {
    }

    public void setOpenDiagram(boolean b) {
    }

    public void setOpenEditor(boolean b) {
    }
}

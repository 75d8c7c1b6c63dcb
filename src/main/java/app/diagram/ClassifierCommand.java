/*
 * Runs as an EMF command over one instance specification, and prepare only checks that the
 * instance is not null. execute collects the features in classifier order, then pairs each feature
 * with an existing or new slot. Finally it destroys the leftover slots and reorders the slot list
 * to match the features.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.StructuralFeature;

/**
 * Brings an instance specification's slots in line with its classifiers: one slot per attribute of
 * each classifier (per member end for an association, i.e. a link), in feature order; slots of
 * features no classifier has any more are removed, existing slots keep their values.
 */
public class ClassifierCommand extends AbstractCommand {
    private final InstanceSpecification instance;

    public ClassifierCommand(EditingDomain domain, InstanceSpecification instance) {
        super("Classifier");
        this.instance = instance;
    }

    @Override
    protected boolean prepare() {
        return instance != null;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public void execute() {
        // Duplicates are dropped, so an attribute reached through two classifiers gets one slot,
        // placed where it first appears.
        List<StructuralFeature> features = new ArrayList<>();
        for (Classifier classifier : instance.getClassifiers()) {
            List<Property> properties = classifier instanceof Association
                    ? ((Association) classifier).getMemberEnds() : classifier.getAllAttributes();
            for (Property property : properties) {
                if (!features.contains(property)) {
                    features.add(property);
                }
            }
        }
        List<Slot> slots = new ArrayList<>();
        for (StructuralFeature feature : features) {
            Slot slot = null;
            // The loop does not stop at a match. When several slots share a feature, the last one
            // is kept and the others are destroyed below.
            for (Slot existing : instance.getSlots()) {
                if (existing.getDefiningFeature() == feature) {
                    slot = existing;
                }
            }
            if (slot == null) {
                // createSlot already adds the new slot to the instance's slots, so the final
                // setEList only reorders them.
                slot = instance.createSlot();
                slot.setDefiningFeature(feature);
            }
            slots.add(slot);
        }
        // The loop runs over a copy because destroy removes the slot from the live list.
        for (Slot old : new ArrayList<>(instance.getSlots())) {
            if (!slots.contains(old)) {
                old.destroy();
            }
        }
        // Leaves exactly the kept slots, in feature order. For example, features (a, b) with old
        // slots (b, x) end as slots (a, b), with x destroyed.
        ECollections.setEList(instance.getSlots(), slots);
    }

    @Override
    public void redo() {
        execute();
    }
}

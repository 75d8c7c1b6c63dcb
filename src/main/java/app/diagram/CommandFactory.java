/*
 * Builds EMF commands that set features, remove or delete objects, fix a new shape's bounds, and
 * replace edge bend points or line constraints. Except for the FeatureKey case, commands are made
 * through the given editing domain. None of them changes anything until it is executed, except
 * setSize, which edits the shape directly. Every undoable command keeps the old value it needs for
 * undo.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.notation.GraphicalShape;
import net.astah.notation.LineConstraint;
import net.astah.notation.NotationFactory;
import net.astah.notation.NotationPackage;
import net.astah.notation.Shape;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;


/**
 * Builds the EMF commands that presentations and editors run through the editing domain.
 */
public class CommandFactory {

    /**
     * Sets a feature of target. A FeatureValueProvider.FeatureKey is stored as a style value. The
     * line style of a graphical shape lives in its graphic, so features set on such a shape go to
     * the graphic. owner is not used.
     */
    public static Command createSetCommand(EditingDomain domain, Object owner, Object target, Object feature,
            Object value) {
        // FeatureKey values are not EMF features, so they go to the element's FeatureValueProvider
        // map and the domain plays no part.
        if (feature instanceof FeatureValueProvider.FeatureKey) {
            return FeatureValueProvider.createSetCommand(target, feature, value);
        }
        if (target instanceof GraphicalShape) {
            // The set then applies to the object ShapeFactory returns for the shape, not to the
            // shape itself.
            target = ShapeFactory.getElement((GraphicalShape) target);
        }
        return SetCommand.create(domain, target, feature, value);
    }

    /** Removes each object from its container. */
    public static Command createRemoveCommand(EditingDomain domain, Collection<?> objects) {
        // An empty collection leaves the compound empty; EMF then reports it as not executable.
        // unwrap returns the single child when there is exactly one.
        CompoundCommand command = new CompoundCommand();
        for (Object object : objects) {
            // Each object must be an EObject, and it is removed from its own container and
            // containment feature, so the objects may have different owners.
            EObject e = (EObject) object;
            command.append(RemoveCommand.create(domain, e.eContainer(), e.eContainmentFeature(), e));
        }
        return command.unwrap();
    }

    /** Deletes an object, or each object of a collection, with the references to it. */
    public static Command createDeleteCommand(EditingDomain domain, Object value) {
        // A single value is treated as a one-element collection.
        final Collection<?> objects = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
        return new DeleteCommand(domain, objects) {
            @Override
            protected void prepareCommand() {
                // The removals come from createRemoveCommand, one per object from its own
                // container, in place of DeleteCommand's default removal.
                append(createRemoveCommand(domain, objects));
            }
        };
    }

    /** Gives a newly added shape the bounds of its graphic, as they are when the command runs. */
    public static Command createShapeCommand(final GraphicalShape shape) {
        return new AbstractCommand() {
            // Captured on each execute so that undo can restore whatever bounds the shape had
            // before, null included.
            private Object oldBounds;

            @Override
            protected boolean prepare() {
                // A shape without a graphic makes the command not executable.
                return shape.getGraphic() != null;
            }

            @Override
            public void execute() {
                // Read before the overwrite; if the resolver returns null the bounds stay as they
                // are, and undo writes back the same value.
                oldBounds = shape.eGet(NotationPackage.Literals.SHAPE__BOUNDS);
                Bounds bounds = new BoundsResolver().resolveBounds(shape);
                if (bounds != null) {
                    // A fresh Bounds receives copies of the four values, so the shape never holds
                    // the resolver's own object.
                    shape.eSet(NotationPackage.Literals.SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(
                            bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
                }
            }

            @Override
            public void undo() {
                shape.eSet(NotationPackage.Literals.SHAPE__BOUNDS, oldBounds);
            }

            @Override
            public void redo() {
                // Redo resolves the bounds again at redo time and captures the old value again.
                execute();
            }
        };
    }

    /** Creates a child of the given class for the owner's feature, or null if it cannot hold one. */
    public static Object newShape(EObject owner, EStructuralFeature feature, EClass eClass) {
        // Both tests must pass: owner must be an instance of the class that declares the feature,
        // and eClass must equal or extend the feature's type. For example, a feature typed Shape
        // accepts a Diagram class. The feature's type must be an EClass, or the cast fails. The
        // new object is not added to owner.
        if (feature.getEContainingClass().isInstance(owner)
                && ((EClass) feature.getEType()).isSuperTypeOf(eClass)) {
            return EcoreUtil.create(eClass);
        }
        return null;
    }

    public static void setSize(Shape shape, double width, double height) {
        // Sets the size at once, outside any command, so the editing domain cannot undo it.
        shape.setSize(NotationFactory.eINSTANCE.createSize(width, height));
    }

    /** Replaces all bend points of the edge. owner is not used. */
    public static Command createBendpointsCommand(EditingDomain domain, Object owner, Object edge, List<Point> bends) {
        // The given list becomes the edge's whole bend point list.
        return SetCommand.create(domain, edge, NotationPackage.Literals.EDGE__BENDPOINTS, bends);
    }

    /** owner is not used. */
    public static Command createSetLineConstraintCommand(EditingDomain domain, Object owner, Object edge,
            LineConstraint constraint) {
        return SetCommand.create(domain, edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT, constraint);
    }

    /** Drops values from a reference without deleting them. */
    public static Command createRemoveCommand(EditingDomain domain, ReferenceRemoval removal) {
        // The values are taken out of the reference only; they stay in their containers.
        return RemoveCommand.create(domain, removal.source, removal.feature, removal.values);
    }

    /** The values to remove from one feature of one object. */
    public static class ReferenceRemoval {
        /**
         * The fields are package-private and set once, in the constructor.
         */
        final EObject source;
        final EStructuralFeature feature;
        final Collection<?> values;

        public ReferenceRemoval(EObject source, EStructuralFeature feature, Collection<?> values) {
            this.source = source;
            this.feature = feature;
            this.values = values;
        }
    }
}

/*
 * Reads and writes features of EMF model objects for the API wrapper layer. Reads call eGet and
 * pass reference results through ElementCache, so callers receive IElement wrappers. Writes either
 * set a whole value through the object's IItemPropertyDescriptor or run an EMF command through
 * executeCommand. On a transactional editing domain, write paths require a writable transaction
 * owned by the calling thread, enforced by ModelUtils.checkTransaction. Wrapper arguments are
 * turned back into EModelElements by ModelUtils, which rejects anything that is not a
 * ModelElementAdapter with parameterError.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.TransactionalCommandStack;

public class ModelEditing {

	@SuppressWarnings("unchecked")
	public static <T> T getAttributeValue(EObject source, EAttribute feature, Class<T> type) {
		assert !feature.isMany() : "must be single-valued feature";

		Object value = source.eGet(feature);
		// A null value passes through the cast unchanged; a value of another class raises
		// ClassCastException.
		return type.cast(value);
	}

	@SuppressWarnings("unchecked")
	public static <T extends IElement> T getReferenceValue(EObject source, EReference feature, Class<T> type) {
		assert !feature.isMany() : "must be a single-valued feature";
		EObject value = (EObject) source.eGet(feature);
		// The cast raises ClassCastException when the wrapper returned by ElementCache is not of
		// the requested type.
		return type.cast(ElementCache.getInstance().wrapElement(value));
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> getAttributeValues(EObject source, EAttribute feature, Class<T> type) {
		assert feature.isMany() : "must be a multi-valued feature";

		EList<T> values = (EList<T>) source.eGet(feature);
		// The result is a read-only view of the live list, so later model changes show through it
		// and any attempt to modify it throws UnsupportedOperationException.
		return Collections.unmodifiableList(values);
	}

	public static <T extends IElement> List<T> getReferenceValues(EObject source, EReference feature, Class<T> type) {
		assert feature.isMany() : "must be a multi-valued feature";
		@SuppressWarnings("unchecked")
		EList<EObject> values = (EList<EObject>) source.eGet(feature);
		return ElementCache.getInstance().wrapAll(values, type);
	}

	public static <T extends IElement> T[] getReferenceArray(EObject source, EReference feature, Class<T> type) {
		assert feature.isMany() : "must be a multi-valued feature";
		@SuppressWarnings("unchecked")
		EList<EObject> values = (EList<EObject>) source.eGet(feature);
		return ElementCache.getInstance().wrapToArray(values, type);
	}

	public static void setReferenceValue(EObject source, EReference feature, IElement value)
			throws InvalidEditingException {
		// pm is null when no item property source adapter is found for the object; that case is
		// reported as parameterError.
		IItemPropertySource pm = AdapterUtil.adapt(source, IItemPropertySource.class);
		ModelUtils.checkState(pm != null, "parameterError", "Parameter should be set correctly.");

		// A value that is not a ModelElementAdapter, null included, becomes a null target, which
		// setSingleProperty turns into a reset; a many-valued feature gets it as a one-element list,
		// or an empty one, which setMultiProperty turns into a reset.
		EModelElement target = (value instanceof ModelElementAdapter) ? ((ModelElementAdapter) value).getModelElement()
				: null;

		IItemPropertyDescriptor pd = pm.getPropertyDescriptor(source, feature);
		try {
			if (feature.isMany())
				setMultiProperty(pd, source, target == null ? Collections.emptyList() : Collections.singletonList(target));
			else
				setSingleProperty(pd, source, target);
		} catch (IllegalArgumentException e) {
			throw new InvalidEditingException("illegalModelType", "Please check the model type.");
		}
	}

	public static void setAttributeValue(EObject source, EAttribute feature, Object value)
			throws InvalidEditingException {
		IItemPropertySource pm = AdapterUtil.adapt(source, IItemPropertySource.class);
		ModelUtils.checkState(pm != null, "parameterError", "Parameter should be set correctly.");

		IItemPropertyDescriptor pd = pm.getPropertyDescriptor(source, feature);
		// A null value unsets the feature instead of storing null.
		setSingleProperty(pd, source, value);
	}

	public static void setAttributeValues(EObject source, EAttribute feature, List<?> values)
			throws InvalidEditingException {
		IItemPropertySource pm = AdapterUtil.adapt(source, IItemPropertySource.class);
		ModelUtils.checkState(pm != null, "parameterError", "Parameter should be set correctly.");

		IItemPropertyDescriptor pd = pm.getPropertyDescriptor(source, feature);
		// A null or empty list unsets the feature.
		setMultiProperty(pd, source, values);
	}

	public static void setReferenceValues(EObject source, EReference feature, List<? extends IElement> values)
			throws InvalidEditingException {
		ModelUtils.checkState(values != null, "parameterError", "Parameter should be set correctly.");
		@SuppressWarnings("unchecked")
		List<EObject> oldValues = (List<EObject>) source.eGet(feature);
		// Conversion runs before any other check, so a list holding a non-wrapper element fails
		// with parameterError even for a composite feature.
		List<EModelElement> newValues = ModelUtils.convertModelElements(values, EModelElement.class);

		if (CompositeFeatures.isComposite(feature)) {
			// For a composite feature the new list must hold exactly the current members, so only
			// reordering is accepted. For example, current [a, b] with new [b, a] passes, while
			// [a] or [a, c] is rejected, because this path has no step that deletes dropped
			// children; replaceReferenceValues handles that case.
			ModelUtils.checkState(
					oldValues.size() == values.size() && oldValues.containsAll(newValues)
							&& newValues.containsAll(oldValues),
					"parameterError", "Parameter should be set correctly.");
		}

		IItemPropertySource pm = AdapterUtil.adapt(source, IItemPropertySource.class);
		ModelUtils.checkState(pm != null, "parameterError", "Parameter should be set correctly.");

		IItemPropertyDescriptor pd = pm.getPropertyDescriptor(source, feature);
		setMultiProperty(pd, source, newValues);
	}

	public static void replaceReferenceValues(EObject source, EReference feature, List<? extends IElement> values)
			throws InvalidEditingException {

		assert feature.isMany() : "must be a multi-valued feature";

		ModelUtils.checkState(values != null, "parameterError", "Parameter should be set correctly.");
		@SuppressWarnings("unchecked")
		List<EObject> oldValues = (List<EObject>) source.eGet(feature);
		List<EModelElement> newValues = ModelUtils.convertModelElements(values, EModelElement.class);

		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);

		CompoundCommand cmd = new CompoundCommand();

		// FastCompare compares by identity, so dropped ends up holding the current values absent
		// from the new list; for example, current [a, b, c] and new [c, a] leave dropped as [b].
		EList<EObject> dropped = new BasicEList.FastCompare<EObject>(oldValues);
		dropped.removeAll(newValues);

		// With nothing dropped the change is only additions or reordering, so a single property
		// command is enough.
		if (dropped.isEmpty()) {
			cmd.append(new ItemPropertyCommand(domain, source, feature, newValues));
		} else {
			if (CompositeFeatures.isComposite(feature)) {
				// Dropped children of a containment feature are deleted as elements, not just
				// unlinked; for plain references only the links are removed.
				cmd.append(CommandFactory.createDeleteCommand(domain, dropped));
			} else {
				cmd.append(CommandFactory.createRemoveCommand(domain,
						new CommandFactory.ReferenceRemoval(source, feature, dropped)));
			}
			// The new list is set after the removals inside the same compound command, so the
			// whole replacement executes and undoes as one step.
			cmd.append(new CommandWrapper(new ItemPropertyCommand(domain, source, feature, newValues)));
		}

		// unwrap returns the lone child when only one command was appended, otherwise the compound
		// itself.
		executeCommand(domain, cmd.unwrap());
	}

	/**
	 * Adds an attribute value in right end.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 * @param value the added value
	 */
	public static void addAttributeValue(EObject source, EAttribute feature, Object value)
			throws InvalidEditingException {
		// -1 tells AddCommand that no index is given, which appends at the end.
		addAttributeValueAt(source, feature, value, -1);
	}

	/**
	 * Adds an attribute in given index.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 * @param value the added value
	 * @param index index in given value or -1 to add in right end
	 */
	public static void addAttributeValueAt(EObject source, EAttribute feature, Object value, int index)
			throws InvalidEditingException {
		assert feature.isMany() : "must be a multi-valued feature";

		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);
		ModelUtils.checkTransaction(domain);

		executeCommand(domain, AddCommand.create(domain, source, feature, value, index));
	}

	/**
	 * Adds a reference in right end.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 * @param value the added value
	 * @throws InvalidEditingException
	 */
	public static void addReferenceValue(EObject source, EReference feature, IElement value)
			throws InvalidEditingException {
		addReferenceValueAt(source, feature, value, -1);
	}

	/**
	 * Adds a reference in given index.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 * @param newValue the added value
	 * @param index index in given value or -1 to add in right end
	 * @throws InvalidEditingException
	 */
	public static void addReferenceValueAt(EObject source, EReference feature, IElement newValue, int index)
			throws InvalidEditingException {
		assert !CompositeFeatures.isComposite(feature) : "must not be a composite feature";
		// toModelElement fails with parameterError for null or non-wrapper values, so target is
		// never null below.
		EModelElement target = ModelUtils.toModelElement(newValue, EModelElement.class);

		@SuppressWarnings("unchecked")
		List<EObject> current = (List<EObject>) source.eGet(feature);
		// The change is made on a copy and then applied as a whole list, so the model's list stays
		// untouched until setMultiProperty runs.
		EList<EObject> oldValues = new BasicEList.FastCompare<>(current);
		// -1 maps to the current size, which means append.
		if (index == -1)
			index = oldValues.size();

		if (oldValues.contains(target)) {
			// An existing value is moved rather than duplicated, with the index clamped to the
			// last position because a move target must lie inside the list. For example, current
			// [a, b, c] with b at -1 gives index 3, clamped to 2, yielding [a, c, b]. A new value
			// d at -1 is inserted at 3, giving [a, b, c, d], while an index beyond the size makes
			// add throw IndexOutOfBoundsException.
			oldValues.move(Math.min(index, oldValues.size() - 1), target);
		} else {
			oldValues.add(index, target);
		}

		IItemPropertySource pm = AdapterUtil.adapt(source, IItemPropertySource.class);
		ModelUtils.checkState(pm != null, "parameterError", "Parameter should be set correctly.");
		IItemPropertyDescriptor pd = pm.getPropertyDescriptor(source, feature);
		setMultiProperty(pd, source, oldValues);
	}

	/**
	 * Removes a specified attribute.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 */
	public static void removeAttributeValueAt(EObject source, EAttribute feature, int index)
			throws InvalidEditingException {
		assert feature.isMany() : "must be a multi-valued feature";

		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);
		ModelUtils.checkTransaction(domain);

		executeCommand(domain, RemoveCommand.create(domain, source, feature, index));
	}

	/**
	 * Removes a specified attribute.
	 *
	 * @param source the owner object
	 * @param feature the role feature
	 * @param value the value to be removed
	 * @deprecated use
	 *             {@link ModelEditing#removeAttributeValueAt(EObject, EAttribute, int)}
	 */
	@Deprecated
	public static void removeAttributeValue(EObject source, EAttribute feature, Object value)
			throws InvalidEditingException {
		assert feature.isMany() : "must be a multi-valued feature";
		// Removing by value relies on the feature holding each value at most once.
		assert feature.isUnique() : "must be a unique feature";

		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);
		ModelUtils.checkTransaction(domain);

		executeCommand(domain, RemoveCommand.create(domain, source, feature, value));
	}

	public static void removeReferenceValue(EObject source, EReference feature, IElement value)
			throws InvalidEditingException {
		assert feature.isMany() : "must be a multi-valued feature";
		assert !CompositeFeatures.isComposite(feature) : "must not be a composite feature";

		// Resolved before the transaction check, so a non-wrapper value fails with parameterError
		// first.
		EModelElement target = ModelUtils.toModelElement(value, EModelElement.class);
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);
		ModelUtils.checkTransaction(domain);

		executeCommand(domain, RemoveCommand.create(domain, source, feature, target));
	}

	public static void setSingleProperty(IItemPropertyDescriptor pd, EObject source, Object value)
			throws InvalidEditingException {
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);

		// Checks run in this order: transaction, descriptor present, then the descriptor's own
		// read-only test. Each raises InvalidEditingException with its own key.
		ModelUtils.checkTransaction(domain);
		ModelUtils.checkState(pd != null, "parameterError", "Parameter should be set correctly.");
		assert !pd.isMany(source) : "must be a single-valued feature";
		ModelUtils.checkState(pd.canSetProperty(source), "readOnly", "Target is read-only.");
		// null means reset: the descriptor unsets the feature instead of storing null.
		if (value != null) {
			try {
				pd.setPropertyValue(source, value);
			} catch (IllegalArgumentException e) {
				throw new InvalidEditingException("illegalModelType", "Please check the model type.");
			}
		} else {
			pd.resetPropertyValue(source);
		}
	}

	public static void setMultiProperty(IItemPropertyDescriptor pd, EObject source, Collection<?> values)
			throws InvalidEditingException {
		assert pd.isMany(source) : "must be a multi-valued feature";
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(source);

		ModelUtils.checkTransaction(domain);
		ModelUtils.checkState(pd != null, "parameterError", "Parameter should be set correctly.");
		ModelUtils.checkState(pd.canSetProperty(source), "readOnly", "Target is read-only.");
		// A null or empty collection unsets the feature instead of setting an empty list;
		// setReferenceValue and setAttributeValues rely on this to clear a feature.
		if (values != null && !values.isEmpty()) {
			try {
				pd.setPropertyValue(source, values);
			} catch (IllegalArgumentException e) {
				throw new InvalidEditingException("illegalModelType", "Please check the model type.");
			}
		} else {
			pd.resetPropertyValue(source);
		}
	}

	@SuppressWarnings("unchecked")
	public static boolean executeCommand(EditingDomain domain, Command cmd)
			throws InvalidEditingException {
		// A transactional stack gets the thread-ownership check and an options map; a plain
		// command stack just runs the command.
		if (domain.getCommandStack() instanceof TransactionalCommandStack) {
			ModelUtils.checkTransaction(domain);
			TransactionalCommandStack stack = (TransactionalCommandStack) domain.getCommandStack();
			try {
				stack.execute(cmd, Collections.EMPTY_MAP);
			} catch (InterruptedException | RollbackException e) {
				InvalidEditingException ex = new InvalidEditingException("badTransaction",
						"Transaction should be set.");
				ex.initCause(e);
				throw ex;
			}
		} else {
			domain.getCommandStack().execute(cmd);
		}

		// The result is canExecute asked after the stack has run the command, not a success flag
		// from the stack.
		return cmd.canExecute();
	}
}

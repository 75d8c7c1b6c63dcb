/*
 * Validation and conversion helpers that turn failed checks into InvalidEditingException with an
 * error key and message. checkTransaction guards edits on transactional editing domains. The
 * toModelElement and toDiagramElement families unwrap API wrappers into the underlying EMF model
 * or diagram objects, and reject any argument of the wrong wrapper or element class with
 * parameterError.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.util.ArrayList;
import java.util.List;

import net.astah.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;

public class ModelUtils {

	public static <T> T requireNotNull(T thing, String err, String msg) throws InvalidEditingException {
		if (thing == null)
			throw new InvalidEditingException(err, msg);
		return thing;
	}

	public static void checkParameter(boolean expr, Object arg) throws InvalidEditingException {
		if (!expr) {
			String msg = "Parameter should be set correctly.";
			// A non-null arg prefixes the message; for example, arg "domain" gives "domain:
			// Parameter should be set correctly."
			throw new InvalidEditingException("parameterError", arg != null ? arg + ": " + msg : msg);
		}
	}

	public static void checkState(boolean expr, String err, String msg) throws InvalidEditingException {
		if (!expr)
			throw new InvalidEditingException(err, msg);
	}

	public static void checkTransaction(EditingDomain domain) throws InvalidEditingException {
		checkParameter(domain != null, "domain");
		// Only internal transactional domains are checked, and any other domain passes. The active
		// transaction must be running, writable and owned by the calling thread.
		if (domain instanceof InternalTransactionalEditingDomain) {
			InternalTransaction t = ((InternalTransactionalEditingDomain) domain) // cast
					.getActiveTransaction();
			boolean ok = t != null
					&& t.isActive() && !t.isReadOnly()
					&& t.getOwner() == Thread.currentThread();
			if (!ok)
				throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		}
	}

	public static <T extends EModelElement> T toModelElement(IElement element, Class<T> type)
			throws InvalidEditingException {
		if (element instanceof ModelElementAdapter) {
			EModelElement obj = ((ModelElementAdapter) element).getModelElement();
			if (type.isInstance(obj)) {
				return type.cast(obj);
			}
		}
		throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
	}

	public static <T extends EModelElement> List<T> toModelElements(List<? extends IElement> list, Class<T> type)
			throws InvalidEditingException {
		return toModelElementsInRange(list, type, 1, -1);
	}

	public static <T extends EModelElement> List<T> toModelElementsInRange(List<? extends IElement> list,
			Class<T> type, int min, int max) throws InvalidEditingException {
		// max below zero means no upper bound. toModelElements uses min 1 and max -1, so an empty
		// list is rejected and a list of any length from one up is accepted.
		if (list.size() >= min && (max < 0 || list.size() <= max)) {
			return convertModelElements(list, type);
		}
		throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
	}

	public static <T extends EModelElement> List<T> convertModelElements(List<? extends IElement> list,
			Class<T> type) throws InvalidEditingException {
		List<T> result = new ArrayList<>(list.size());
		// The first element that fails to convert aborts the whole call, so no partial list is
		// ever returned.
		for (IElement element : list) {
			result.add(toModelElement(element, type));
		}
		return result;
	}

	public static <T extends DiagramElement> T toDiagramElement(IPresentation p, Class<T> type)
			throws InvalidEditingException {
		if (p instanceof PresentationElement) {
			net.astah.notation.DiagramElement de = ((PresentationElement) p).getDiagramElement();
			if (type.isInstance(de)) {
				return type.cast(de);
			}
		}
		throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
	}

}

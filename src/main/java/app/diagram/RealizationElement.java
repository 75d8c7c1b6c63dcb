/*
 * Adapts a UML Realization to IRealization by exposing its first supplier and its first client as
 * named-element wrappers from the shared ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IRealization;

import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Realization;

/**
 * {@link IRealization}の実装。
 *
 */
public class RealizationElement extends AbstractNamedElement implements IRealization {

	Realization realization = null;

	/**
	 * コンストラクタ.
	 * 
	 * @param realization
	 *            アダプト対象のUMLのRealization
	 */
	public RealizationElement(Realization realization) {
		super(realization);
		this.realization = realization;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public INamedElement getSupplier() {
		// Only index 0 is used, so any further suppliers are ignored. The realization must have at
		// least one supplier, or get(0) throws.
		NamedElement namedElement = this.realization
				.getSuppliers().get(0);
		
		return (INamedElement)ElementCache.getInstance().wrapElement(namedElement);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public INamedElement getClient() {
		// The same rule holds for clients: the first one is returned, and at least one must exist.
		NamedElement namedElement = this.realization
				.getClients().get(0);
		return (INamedElement)ElementCache.getInstance().wrapElement(namedElement);
	}
}

/*
 * Adapts a UML Pseudostate to IPseudostate, building on VertexEntity. Each kind query compares the
 * pseudostate's kind with one PseudostateKind literal, so at most one of them is true for a given
 * pseudostate. getContainer uses the entry-point and exit-point queries to decide where the
 * container comes from. getVertex and getModelElement both return the pseudostate obtained from
 * the superclass's vertex.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IPseudostate;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Vertex;

/**
 * {@link IPseudostate}の実装。
 *
 */
public class PseudostateElement extends VertexEntity implements IPseudostate {

	@Deprecated
	private Pseudostate pseudostate;

	/**
	 * コンストラクタ
	 *
	 * @param pseudostate
	 *            UMLの擬似状態
	 */
	public PseudostateElement(Pseudostate pseudostate) {
		super(pseudostate);
		this.pseudostate = pseudostate;
	}

	/**
	 * UMLの擬似状態を返す。
	 *
	 * @return UMLの擬似状態
	 */
	public Pseudostate getUmlPseudostate() {
		// Casts the superclass's vertex; the cast holds because the constructor accepts only a
		// Pseudostate.
		return (Pseudostate) super.getVertex();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isInitialPseudostate() {
		// The kind is compared with equals. For example, a choice pseudostate makes
		// isChoicePseudostate true and isInitialPseudostate false.
		return getUmlPseudostate().getKind().equals(PseudostateKind.INITIAL_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isShallowHistoryPseudostate() {
		return getUmlPseudostate().getKind().equals(PseudostateKind.SHALLOW_HISTORY_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDeepHistoryPseudostate() {
		return getUmlPseudostate().getKind().equals(PseudostateKind.DEEP_HISTORY_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isJunctionPseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.JUNCTION_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isChoicePseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.CHOICE_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isForkPseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.FORK_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isJoinPseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.JOIN_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isStubState() {
		// Always false: a pseudostate is never reported as a stub state.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEntryPointPseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.ENTRY_POINT_LITERAL);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isExitPointPseudostate() {
		return getUmlPseudostate().getKind().equals(
				PseudostateKind.EXIT_POINT_LITERAL);
	}

	@Override
	public IElement getContainer() {
		if (isEntryPointPseudostate() || isExitPointPseudostate()) {
			// 入口点・出口点は所有者をコンテナとして返す
			return ElementCache.getInstance().wrapElement(
					this.getUmlPseudostate().getOwner());
		} else {
			// Every other kind, such as initial or fork, uses the container logic inherited from
			// VertexEntity.
			return super.getContainer();
		}
	}

	@Override
	public Vertex getVertex() {
		// Overridden to return the typed pseudostate, which is the same object the superclass
		// holds as its vertex.
		return this.getUmlPseudostate();
	}

	@Override
	public EModelElement getModelElement() {
		return this.getUmlPseudostate();
	}
}

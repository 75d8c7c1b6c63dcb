/*
 * Exposes a UML2 use case through the API and wraps its related elements through the shared
 * ElementCache. Extension points, includes and extends are read from the use case's own lists. The
 * two inverse methods instead look up the relations through RelationUtil.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IExtentionPoint;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.IUseCase;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Extend;
import org.eclipse.uml2.uml.ExtensionPoint;
import org.eclipse.uml2.uml.Include;
import org.eclipse.uml2.uml.UseCase;

public class UseCaseEntity extends UmlClass implements IUseCase{

	/**
	 * Typed reference used by every method here, so no method has to cast the model element.
	 */
	UseCase useCase = null;
	public UseCaseEntity(UseCase useCase) {
		super(useCase);
		this.useCase = useCase;
	}

	public IExtentionPoint[] getExtensionPoints() {
		EList<ExtensionPoint> extPoints = useCase.getExtensionPoints();
		ElementCache ec = ElementCache.getInstance();
		// toArray with a typed zero-length array gives an array of the API interface type, and it
		// is empty rather than null when there are no extension points.
		return ec.wrapElements(extPoints).toArray(new IExtentionPoint[0]);
	}

	public IInclude[] getIncludes() {
		EList<Include> includes = useCase.getIncludes();
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(includes).toArray(new IInclude[0]);
	}

	public IInclude[] getAdditionInvs() {
		// Unlike getIncludes, this method does not read the use case's own list; RelationUtil
		// searches for includes in the inverse direction.
		Collection<Include> inverseIncludes = RelationUtil.findIncludeInverses(useCase);
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(inverseIncludes).toArray(new IInclude[0]);
	}
	
	public IExtend[] getExtends() {
		EList<Extend> extLinks = useCase.getExtends();
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(extLinks).toArray(new IExtend[0]);
	}

	public IExtend[] getExtendedCaseInvs() {
		// Mirrors getAdditionInvs for extends: the relations come from RelationUtil, not from
		// getExtends.
		Collection<Extend> inverseExtends = RelationUtil.findExtendInverses(useCase);
		ElementCache ec = ElementCache.getInstance();
		return ec.wrapElements(inverseExtends).toArray(new IExtend[0]);
	}

}

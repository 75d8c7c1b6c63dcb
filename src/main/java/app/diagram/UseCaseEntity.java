package app.diagram;

import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IExtentionPoint;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.IUseCase;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Extend;
import org.eclipse.uml2.uml.ExtensionPoint;
import org.eclipse.uml2.uml.Include;
import org.eclipse.uml2.uml.UseCase;

public class UseCaseEntity extends UmlClass implements IUseCase{

	UseCase useCase = null;
	public UseCaseEntity(UseCase useCase) {
		super(useCase);
		this.useCase = useCase;
	}

	/**
	 * Each getter here wraps the model's list through the shared ElementCache and returns a new
	 * array. An empty list gives an empty array, never null.
	 */
	public IExtentionPoint[] getExtensionPoints() {
		EList<ExtensionPoint> extPoints = useCase.getExtensionPoints();
		ElementCache ec = ElementCache.getInstance();
		List<IExtentionPoint> rtn = ec.wrapElements(extPoints);
		return rtn.toArray(new IExtentionPoint[0]);
	}

	public IInclude[] getIncludes() {
		EList<Include> includes = useCase.getIncludes();
		ElementCache ec = ElementCache.getInstance();
		List<IInclude> wrapElements = ec.wrapElements(includes);
		return wrapElements.toArray(new IInclude[0]);
	}

	/**
	 * This is the reverse of getIncludes: the includes that RelationUtil finds pointing at this
	 * use case.
	 */
	public IInclude[] getAdditionInvs() {
		Collection<Include> findIncludeInverses = RelationUtil.findIncludeInverses(useCase);
		ElementCache ec = ElementCache.getInstance();
		List<IInclude> wrapElements = ec.wrapElements(findIncludeInverses);
		return wrapElements.toArray(new IInclude[0]);
	}
	
	public IExtend[] getExtends() {
		EList<Extend> extLinks = useCase.getExtends();
		ElementCache ec = ElementCache.getInstance();
		List<IExtend> wrapElements = ec.wrapElements(extLinks);
		return wrapElements.toArray(new IExtend[0]);
	}

	/**
	 * This is the reverse of getExtends: the extends that RelationUtil finds pointing at this use
	 * case.
	 */
	public IExtend[] getExtendedCaseInvs() {
		Collection<Extend> findExtendInverses = RelationUtil.findExtendInverses(useCase);
		ElementCache ec = ElementCache.getInstance();
		List<IExtend> wrapElements = ec.wrapElements(findExtendInverses);
		return wrapElements.toArray(new IExtend[0]);
	}

}

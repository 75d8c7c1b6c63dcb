/*
 * Adapts a UML Association to IAssociation, wrapping its member-end properties as IAttribute
 * arrays through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAttribute;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Property;

public class AssociationWrapper extends AbstractNamedElement implements IAssociation {

	Association association = null;
	public AssociationWrapper(Association association) {
		super(association);
		this.association = association;
	}


    public IAttribute[] getAttributes() {
		EList<Property> ends = association.getMemberEnds();
		
		// Member ends that the cache cannot wrap as IElement are dropped, so the array can be
		// shorter than the list of member ends.
		return ElementCache.getInstance().wrapElements(ends).toArray(new IAttribute[0]);
    }
    
    @Override
    public IAttribute[] getMemberEnds() {
		// Member ends are returned in reverse order
		return new IAttribute[] { getAttributes()[1], getAttributes()[0] };
	}
}

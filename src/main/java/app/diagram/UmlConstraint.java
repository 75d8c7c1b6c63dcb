/*
 * Adapts a UML2 Constraint to IConstraint, exposing its constrained elements as wrappers and
 * reading and writing its specification text through ConstraintFinder. Both names and
 * specifications pass through NameValidator.validateText before they are stored. The base class's
 * own name validation is switched off.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IElement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;

public class UmlConstraint extends AbstractNamedElement implements IConstraint {

    Constraint constraint = null;

    public UmlConstraint(Constraint constraint) {
        super(constraint);
        this.constraint = constraint;
    }

    public IElement[] getConstrainedElement() {
        EList<Element> elements = constraint.getConstrainedElements();
        return ElementCache.getInstance().wrapElements(elements).toArray(new IElement[0]);
    }

    @Override
    public String getSpecification() {
        return ConstraintFinder.getSpecification(this.constraint);
    }

    @Override
    public void setSpecification(String specification) throws InvalidEditingException {
        checkEditable();

        checkWritable();

        // The specification goes through the same validator as names, and the validated result,
        // not the raw argument, is what gets stored.
        specification = NameValidator.validateText(specification, -1);
        ConstraintFinder.setSpecification(this.constraint, specification);

    }

    @Override
    protected boolean isNameValidationSkipped() {
        return true;
    }

    @Override
    public void setName(String name) throws InvalidEditingException {

        checkEditable();

        checkWritable();

        // Because the base validation is skipped, this call is the only name check a constraint
        // gets.
        name = NameValidator.validateText(name, -1);

        super.setName(name);
    }

}

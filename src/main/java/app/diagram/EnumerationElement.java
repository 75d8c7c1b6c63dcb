/*
 * Adapts a UML enumeration to the API, with literal reading and creation delegated to
 * EnumerationLiterals.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IEnumerationLiteral;

import org.eclipse.uml2.uml.Enumeration;

/**
 * An enumeration: a data type whose literals are read and added through EnumerationLiterals.
 */
public class EnumerationElement extends DataTypeAdapter {

    public EnumerationElement(Enumeration enumeration) {
        super(enumeration);
    }

    public IEnumerationLiteral[] getEnumerationLiterals() {
        // Delegates to EnumerationLiterals, passing this wrapper.
        return EnumerationLiterals.getEnumerationLiterals(this);
    }

    public IEnumerationLiteral addEnumerationLiteral(String name) throws InvalidEditingException {
        // Delegates to EnumerationLiterals, passing this wrapper and the new literal's name.
        return EnumerationLiterals.addEnumerationLiteral(this, name);
    }
}

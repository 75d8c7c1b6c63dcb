/*
 * Adapts a UML enumeration literal to the API, with all behaviour inherited from
 * AbstractNamedElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IEnumerationLiteral;

import org.eclipse.uml2.uml.EnumerationLiteral;

public class EnumerationLiteralElement extends AbstractNamedElement implements IEnumerationLiteral {

    public EnumerationLiteralElement(EnumerationLiteral enumerationLiteral) {
        super(enumerationLiteral);
    }
}

/*
 * Wraps a UML InputPin as IInputPin, with all behaviour inherited from PinElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IInputPin;

import org.eclipse.uml2.uml.InputPin;

public class ModelInputPin extends PinElement implements IInputPin {

	public ModelInputPin(InputPin pin) {
		super(pin);
	}
}

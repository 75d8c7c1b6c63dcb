package app.diagram;

import com.fenralia.jude.api.inf.model.IPin;

import org.eclipse.uml2.uml.Pin;

/**
 * {@link IPin}の実装。
 *
 */
public class PinElement extends ObjectNodeAdapter implements IPin {

	/**
	 * コンストラクタ.
	 * 
	 * @param pin
	 *            アダプト対象のUMLのPin
	 */
	public PinElement(Pin pin) {
		// All behaviour is inherited from ObjectNodeAdapter; this class only adds the IPin type.
		super(pin);
	}

}

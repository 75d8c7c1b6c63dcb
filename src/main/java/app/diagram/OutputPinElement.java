/*
 * Adapts a UML OutputPin to the IOutputPin interface; all behavior is inherited from PinElement,
 * which receives the wrapped pin.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IOutputPin;

import org.eclipse.uml2.uml.OutputPin;

/**
 * {@link IOutputPin}の実装。
 *
 */
public class OutputPinElement extends PinElement implements IOutputPin {

	/**
	 * コンストラクタ.
	 * 
	 * @param outputpin
	 *            アダプト対象のUMLのOutputPin
	 */
	public OutputPinElement(OutputPin outputpin) {
		super(outputpin);
	}

}

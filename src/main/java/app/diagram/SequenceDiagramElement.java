/*
 * Adapts a UML sequence diagram to ISequenceDiagram by exposing its display settings as string
 * properties. getProperties reads nine settings into a map under fixed key names. setProperty
 * first hands the name and value to the DiagramWrapper superclass, then applies the same keys to
 * the sequence diagram. Boolean keys accept only the exact strings "true" and "false", and
 * failures from the diagram are turned into InvalidEditingException codes.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IInteraction;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;

import java.util.Arrays;
import java.util.HashMap;

import net.astah.golf.model.NoTransactionException;
import net.astah.jmodel.UMLSequenceDiagram;

/**
 * {@link ISequenceDiagram}の実装。
 *
 */
public class SequenceDiagramElement extends DiagramWrapper implements ISequenceDiagram {

    /**
     * コンストラクタ.
     * 
     * @param diagram
     *            アダプト対象のUML相互作用のシーケンス図
     */
    public SequenceDiagramElement(UMLSequenceDiagram diagram) {
        super(diagram);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IInteraction getInteraction() {
        // Casts the inherited diagram field to UMLSequenceDiagram, which holds because the
        // constructor accepts only one, and wraps its interaction through the cache.
        return (IInteraction) ElementCache.getInstance().wrapElement(
                ((UMLSequenceDiagram) super.diagram).getInteraction());
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
	public HashMap<String, String> getProperties() {
		final UMLSequenceDiagram diagram = (UMLSequenceDiagram) this.diagram;
		HashMap<String, String> properties = new HashMap<String, String>();
		// Frame visibility comes from the inherited getFrameVisibility rather than from the
		// sequence diagram directly.
		properties.put("frame_visibility", getFrameVisibility());
		properties.put("argument", diagram.getArgument());
		// Boolean settings are stored as "true" or "false" through String.valueOf, the same
		// strings that setProperty accepts back.
		properties.put("message_index_visibility",
				String.valueOf(diagram.isMessageIndexVisible()));
		properties.put("flat_message_index",
				String.valueOf(diagram.isFlatMessageIndex()));
		properties.put("message_parameter_initial_visibility",
				String.valueOf(diagram.isMessageParameterVisible()));
		properties.put("message_parameter_type_initial_visibility",
				String.valueOf(diagram.isMessageParameterTypeVisible()));
		properties.put("operation.parameter.directionkind.visibility",
				String.valueOf(diagram.isParameterDirectionKindVisible()));
		properties.put("message_return_value_variable_initial_visibility",
				String.valueOf(diagram.isReturnValueVariableVisible()));
		properties.put("message_return_value_initial_visibility",
				String.valueOf(diagram.isReturnValueVisible()));

		return properties;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProperty(String name, String value)
			throws InvalidEditingException {
		// super.setProperty runs for every name before the try block, so any exception it throws
		// propagates unchanged and the sequence diagram is not touched.
		super.setProperty(name, value);
		final UMLSequenceDiagram diagram = (UMLSequenceDiagram) this.diagram;
		try {
			if ("argument".equals(name)) {
				// "argument" takes any string and has no boolean check.
				diagram.setArgument(value);
			} else {
				// For the eight boolean keys, any value other than exactly "true" or "false" is
				// rejected. For example, "TRUE" or "1" raises parameterError.
				if (Arrays.asList("frame_visibility",
						"message_index_visibility", "flat_message_index",
						"message_parameter_initial_visibility",
						"message_parameter_type_initial_visibility",
						"operation.parameter.directionkind.visibility",
						"message_return_value_variable_initial_visibility",
						"message_return_value_initial_visibility").contains(
						name)
						&& !isBooleanString(value)) {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
				// Unknown names also reach this point and pass through the chain below without
				// changing anything. Boolean.valueOf maps null and any string other than "true" to
				// false without throwing.
				boolean boolValue = Boolean.valueOf(value);
				if ("frame_visibility".equals(name)) {
					diagram.setFrameVisible(boolValue);
				} else if ("message_index_visibility".equals(name)) {
					diagram.setMessageIndexVisible(boolValue);
				} else if ("flat_message_index".equals(name)) {
					diagram.setFlatMessageIndex(boolValue);
				} else if ("message_parameter_initial_visibility"
						.equals(name)) {
					diagram.setMessageParameterVisible(boolValue);
				} else if ("message_parameter_type_initial_visibility"
						.equals(name)) {
					diagram.setMessageParameterTypeVisible(boolValue);
				} else if ("operation.parameter.directionkind.visibility"
						.equals(name)) {
					diagram.setParameterDirectionKindVisible(boolValue);
				} else if ("message_return_value_variable_initial_visibility"
						.equals(name)) {
					diagram.setReturnValueVariableVisible(boolValue);
				} else if ("message_return_value_initial_visibility"
						.equals(name)) {
					diagram.setReturnValueVisible(boolValue);
				}
			}
		} catch (InvalidEditingException e) {
			// Rethrown as it is, so the catch-all below does not rewrap validation errors.
			throw e;
		} catch (NoTransactionException e) {
			// A missing transaction is reported with the badTransaction code.
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception exception) {
			// Any other failure is reported as hasException, carrying the original message.
			throw new InvalidEditingException("hasException",
					exception.getMessage());
		}
	}

	private boolean isBooleanString(String string) {
		// An exact, case-sensitive match against "true" or "false"; null gives false.
		return String.valueOf(true).equals(string)
				|| String.valueOf(false).equals(string);
	}
}

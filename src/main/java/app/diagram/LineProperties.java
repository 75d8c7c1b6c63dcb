/*
 * Maps line and rectangle property keys to handlers that read a diagram shape's graphical element
 * and turn text values into EMF commands. Each handler resolves the element behind a
 * GraphicalShape and formats its stored value as a string in getValue. In setValue it converts the
 * text with toFeatureValue and wraps one or more set commands in a CompoundCommand for the caller
 * to execute. The lineProperties map is merged into the shape and text style maps. Each handler is
 * a shared instance without per-target state, so one object serves every shape.
 */
package app.diagram;

import java.util.List;
import java.util.Map;

import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;
import net.astah.dd.dg.Rectangle;
import net.astah.jmodel.StyleConverter;
import net.astah.notation.GraphicalShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Groups the line-related property handlers. Each handler is held as one shared instance built
 * with a null feature and keeps no per-target state.
 */
public abstract class LineProperties extends PropertyType {

    /**
     * Colour is read and written through the shared ColorAccessor, while width and type use the
     * handlers below; corner rounding is added separately by ShapeStyle under "rect.type".
     */
    public static final Map<String, PropertyType> lineProperties = builder()
            .put("line.color", ColorAccessor.LINE_COLOR)
            .put("line.width", LineWidthProperty.lineWidthProperty)
            .put("line.type", LineTypeProperty.lineTypeProperty)
            .build();

    /**
     * Reads and writes the line width as a double, and the text form is the number's toString, so
     * a stored 2.0 reads back as "2.0".
     */
    public static class LineWidthProperty extends PropertyHandler {

        public static final LineWidthProperty lineWidthProperty = new LineWidthProperty(null);

        public LineWidthProperty(Object feature) {
            super(feature);
        }

        /**
         * Returns null when the shape has no graphical element; otherwise the width comes from the
         * element's geometry helper rather than from a direct feature read.
         */
        @Override
        public String getValue(EditingDomain domain, Object targetModel) {
            final GraphicalElement element = ShapeFactory.getElement((GraphicalShape) targetModel);
            if (element != null) {
                return formatFeatureValue(domain, targetModel, ElementGeometry.of(element).getLineWidth(element));
            }
            return null;
        }

        /**
         * The parsed value goes into a single set command on LINE_WIDTH, and null text becomes a
         * null value. Non-numeric text fails in Double.valueOf with NumberFormatException before
         * any command is built.
         */
        @Override
        public Command setValue(EditingDomain domain, Object targetModel, String lineWidth) {
            Object commandLineWidth = toFeatureValue(domain, targetModel, lineWidth);
            // append, unlike appendIfCanExecute, keeps the set command even when it cannot
            // execute, so that state shows up in the compound the caller receives.
            CompoundCommand compoundCommand = new CompoundCommand();
            Command command = CommandFactory.createSetCommand(domain, null, targetModel,
                    DGPackage.Literals.LINE_WIDTH, commandLineWidth);
            compoundCommand.append(command);
            return compoundCommand;
        }

        @Override
        protected String formatFeatureValue(EditingDomain domain, Object targetModel, Object value) {
            if (value != null) {
                return value.toString();
            } else {
                return null;
            }
        }

        /**
         * Text such as "2" becomes the Double 2.0 and "2.5" becomes 2.5; null passes through as
         * null.
         */
        @Override
        protected Object toFeatureValue(EditingDomain domain, Object targetModel, String value) {
            if (value != null) {
                return Double.valueOf(value);
            } else {
                return null;
            }
        }
    }

    /**
     * Presents the line pattern as a named line type: getValue converts the geometry's line type
     * to text through StyleConverter, and setValue parses text back into a pattern list.
     */
    public static class LineTypeProperty extends PropertyHandler {

        public static final LineTypeProperty lineTypeProperty = new LineTypeProperty(null);

        public LineTypeProperty(Object feature) {
            super(feature);
        }

        @Override
        public String getValue(EditingDomain domain, Object targetModel) {
            final GraphicalElement element = ShapeFactory.getElement((GraphicalShape) targetModel);
            if (element != null) {
                return StyleConverter.lineTypeToString(ElementGeometry.of(element).getLineType(element));
            }
            return null;
        }

        /**
         * The text is parsed into a pattern list and set on LINE_PATTERN. appendIfCanExecute drops
         * the set command when it cannot run, leaving the returned compound without it.
         */
        @Override
        public Command setValue(EditingDomain domain, Object targetModel, String newValueText) {
            CompoundCommand compoundCommand = new CompoundCommand();
            final String newValue = (String) toFeatureValue(domain, targetModel, newValueText);
            final List<?> pattern = StyleConverter.parseLineType(newValue);
            Command command = CommandFactory.createSetCommand(domain, null, targetModel,
                    DGPackage.Literals.LINE_PATTERN, pattern);
            compoundCommand.appendIfCanExecute(command);
            return compoundCommand;
        }

        @Override
        protected String formatFeatureValue(EditingDomain domain, Object targetModel, Object value) {
            if (value != null) {
                return value.toString();
            } else {
                return null;
            }
        }

        /**
         * Line type text passes through unchanged, because the parsing into a pattern happens in
         * setValue.
         */
        @Override
        protected Object toFeatureValue(EditingDomain domain, Object targetModel, String value) {
            if (value != null) {
                return value;
            } else {
                return null;
            }
        }
    }

    /**
     * Handles the start and end of a line as one text value, which StyleConverter formats and
     * splits into its two parts.
     */
    public static class LineEndpointsProperty extends PropertyHandler {

        public static final LineEndpointsProperty lineEndpointsProperty = new LineEndpointsProperty(null);

        public LineEndpointsProperty(Object feature) {
            super(feature);
        }

        @Override
        public String getValue(EditingDomain domain, Object targetModel) {
            final GraphicalShape shape = (GraphicalShape) targetModel;
            final GraphicalElement element = ShapeFactory.getElement(shape);
            return StyleConverter.endpointsToString(element);
        }

        @Override
        public Command setValue(EditingDomain domain, Object targetModel, String endpointsText) {
            // parseEndpoints also receives the target model, and its result is read at index 0 as
            // the start and index 1 as the end.
            final String endpoints = (String) toFeatureValue(domain, targetModel, endpointsText);
            Object[] ends = StyleConverter.parseEndpoints(endpoints, (EObject) targetModel);
            Object start = ends[0];
            Object end = ends[1];
            // Start and end are separate set commands, each appended only if it can execute, so
            // one end can be updated while the other is skipped.
            CompoundCommand compoundCommand = new CompoundCommand();
            Command startCommand = CommandFactory.createSetCommand(domain, null, targetModel,
                    DGPackage.Literals.LINE_START, start);
            compoundCommand.appendIfCanExecute(startCommand);
            Command endCommand = CommandFactory.createSetCommand(domain, null, targetModel,
                    DGPackage.Literals.LINE_END, end);
            compoundCommand.appendIfCanExecute(endCommand);
            return compoundCommand;
        }

        @Override
        protected String formatFeatureValue(EditingDomain domain, Object targetModel, Object value) {
            if (value != null) {
                return value.toString();
            } else {
                return null;
            }
        }

        @Override
        protected Object toFeatureValue(EditingDomain domain, Object targetModel, String value) {
            if (value != null) {
                return value;
            } else {
                return null;
            }
        }
    }

    /**
     * Maps the rectangle's corner radius to "round" or null: any nonzero radius reads as "round",
     * and a zero radius or a non-rectangle element reads as null.
     */
    public static class CornerRoundProperty extends PropertyHandler {

        public static final CornerRoundProperty cornerRoundProperty = new CornerRoundProperty(null);

        public CornerRoundProperty(Object feature) {
            super(feature);
        }

        @Override
        public String getValue(EditingDomain domain, Object targetModel) {
            final GraphicalElement element = ShapeFactory.getElement((GraphicalShape) targetModel);
            if (element instanceof Rectangle) {
                final double cornerRound = (double) element.eGet(DGPackage.Literals.CORNER_RADIUS);
                if (cornerRound == 0.0) {
                    return null;
                }
                return "round";
            }
            return null;
        }

        /**
         * Only the text "round" sets a radius, taken from the rectangle's default. Any other text,
         * including null, passes UNSET_VALUE, so SetCommand unsets CORNER_RADIUS. A non-rectangle
         * gets UnexecutableCommand, and because it is added with append the returned compound
         * cannot execute.
         */
        @Override
        public Command setValue(EditingDomain domain, Object targetModel, String value) {
            CompoundCommand compoundCommand = new CompoundCommand();
            GraphicalShape shape = (GraphicalShape) targetModel;
            // The element comes straight from the shape here, while getValue resolves it through
            // ShapeFactory.getElement.
            GraphicalElement element = shape.getGraphicalElement();
            Command command;
            if (element instanceof Rectangle) {
                // formatFeatureValue only turns the raw text into a string, so the comparison
                // below is exact and case-sensitive: "Round" would unset the radius.
                String formattedValue = formatFeatureValue(domain, targetModel, value);
                Object newValue = SetCommand.UNSET_VALUE;
                if ("round".equals(formattedValue)) {
                    newValue = NumberConverter.toDouble(((Rectangle) element).getDefaultCornerRadius());
                }
                command = SetCommand.create(domain, shape.getGraphicalElement(), DGPackage.Literals.CORNER_RADIUS,
                        newValue);
            } else {
                command = UnexecutableCommand.INSTANCE;
            }
            compoundCommand.append(command);
            return compoundCommand;
        }

        @Override
        protected String formatFeatureValue(EditingDomain domain, Object targetModel, Object value) {
            if (value != null) {
                return value.toString();
            } else {
                return null;
            }
        }

        @Override
        protected Object toFeatureValue(EditingDomain domain, Object targetModel, String value) {
            if (value != null) {
                return value;
            } else {
                return null;
            }
        }
    }
}

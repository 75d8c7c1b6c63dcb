/*
 * Converts between string property values and diagram-element features by giving each property key
 * a PropertyType that reads a value as a string and turns a new string into an EMF Command for the
 * caller to execute. The static node, text and edge maps bind fixed keys to shared accessor
 * instances. PropertyMapBuilder assembles such maps. Prefixed child builders write into the root's
 * map, turning keys into dotted paths and wrapping accessors so that the element first passes
 * through a chain of resolver functions. PropertyHandler subclasses read through a
 * FeatureValueProvider adapter and write through CommandFactory, while AttributeAccessor and
 * LineShapeAccessor work on EMF attributes and edges directly.
 */
package app.diagram;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.function.Function;

import net.astah.dd.dc.DCFactory;
import net.astah.notation.Edge;
import net.astah.notation.LineConstraint;
import net.astah.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines accessors for diagram element properties.
 */
public abstract class PropertyType {

	/**
	 * Used only at debug level, when a string cannot be converted and setValue falls back to
	 * UnexecutableCommand.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PropertyType.class);

	/**
	 * Returns the direct access map to node property types by keys.
	 */
	public static final Map<String, PropertyType> nodeProperties;

	/**
	 * Returns the direct access map to text property types by keys.
	 */
	public static final Map<String, PropertyType> textProperties;

	/**
	 * Returns the direct access map to edge property types by keys.
	 */
	public static final Map<String, PropertyType> edgeProperties;

	static {
		// Built once at class load as unmodifiable copies. The node and text maps share the
		// fill.color and font.* accessor instances, auto_resize exists only for nodes, font.color
		// only for text, and line.shape only for edges.
		nodeProperties = PropertyType.builder() //
				.put("auto_resize", AutoResizeAccessor.AUTO_RESIZE) //
				.put("line.color", ColorAccessor.LINE_COLOR) //
				.put("fill.color", ColorAccessor.FILL_COLOR) //
				.put("font.name", FontNameAccessor.FONT_NAME) //
				.put("font.size", FontSizeAccessor.FONT_SIZE) //
				.put("font.style", FontStyleAccessor.FONT_STYLE) //
				.build();
		textProperties = PropertyType.builder() //
				.put("fill.color", ColorAccessor.FILL_COLOR) //
				.put("font.color", ColorAccessor.FONT_COLOR) //
				.put("font.name", FontNameAccessor.FONT_NAME) //
				.put("font.size", FontSizeAccessor.FONT_SIZE) //
				.put("font.style", FontStyleAccessor.FONT_STYLE) //
				.build();
		edgeProperties = PropertyType.builder() //
				.put("line.color", ColorAccessor.LINE_COLOR) //
				.put("line.shape", LineShapeAccessor.LINE_SHAPE) //
				.build();
	}

	// Accesses the specified diagram element, returns null if it doesn't have or support such value
	public abstract String getValue(EditingDomain editingDomain, Object element);

	// Creates a command that updates the corresponding property of the specified diagram element
	public abstract Command setValue(EditingDomain editingDomain, Object element, String value);

	protected PropertyType() {
		super();
	}

	public static PropertyMapBuilder builder() {
		return new PropertyMapBuilder();
	}

	/**
	 * The resolver maps the incoming element to the object the delegate works on, for reads and
	 * writes alike.
	 */
	public static PropertyType delegating(PropertyType delegate, Function<Object, ?> resolver) {
		Objects.requireNonNull(delegate, "delegate");
		Objects.requireNonNull(resolver, "resolver");
		return new DelegatingAccessor(delegate, resolver);
	}

	/**
	 * EJavaObject as the expected type lets any value of the feature through.
	 */
	public static Function<Object, Object> forFeature(EStructuralFeature feature) {
		return forFeatureOfType(feature, EcorePackage.Literals.EJAVA_OBJECT);
	}

	public static Function<Object, Object> forFeatureOfType(EStructuralFeature feature, EClassifier type) {
		// The returned function yields null when the element is not an instance of the feature's
		// containing class. For a many-valued feature it returns the first list member that is an
		// instance of type, otherwise the single value only if it is an instance of type.
		return element -> {
			if (feature.getEContainingClass().isInstance(element)) {
				final Object value = ((EObject) element).eGet(feature);
				if (feature.isMany()) {
					@SuppressWarnings("unchecked")
					final Collection<Object> list = (Collection<Object>) value;
					return EcoreUtil.getObjectByType(list, type);
				}
				if (type.isInstance(value)) {
					return value;
				}
			}
			return null;
		};
	}

	/**
	 * The root builder owns the HashMap that every builder made through withPrefix writes into,
	 * because children copy the map reference rather than the map.
	 */
	public static class PropertyMapBuilder {

		protected final Map<String, PropertyType> map;

		protected PropertyMapBuilder() {
			this.map = new HashMap<>();
		}

		/**
		 * Shares, not copies, the parent's map, so entries put through a prefixed child show up in
		 * the root's build().
		 */
		protected PropertyMapBuilder(PropertyMapBuilder parent) {
			this.map = parent.map;
		}

		/**
		 * Returns a child builder whose puts go to the same map with prefixed keys and
		 * resolver-wrapped accessors; call parent() on it to continue chaining on this builder.
		 */
		public PropertyMapBuilder withPrefix(String prefix, Function<Object, ?> resolver) {
			Objects.requireNonNull(prefix, "prefix");
			Objects.requireNonNull(resolver, "resolver");
			return new PrefixedPropertyMapBuilder(this, prefix, resolver);
		}

		public PropertyMapBuilder parent() {
			throw new UnsupportedOperationException("Must not be called on the root");
		}

		/**
		 * A later put that reaches the same final key replaces the earlier accessor.
		 */
		public PropertyMapBuilder put(String key, PropertyType property) {
			this.store(key, property);
			return this;
		}

		/**
		 * Each entry goes through store, so on a prefixed builder the copied keys are prefixed and
		 * their accessors wrapped as well.
		 */
		public PropertyMapBuilder putAll(Map<String, PropertyType> map) {
			for (Entry<String, PropertyType> entry : map.entrySet()) {
				this.store(entry.getKey(), entry.getValue());
			}
			return this;
		}

		public PropertyMapBuilder putAttribute(String key, EAttribute feature) {
			Objects.requireNonNull(feature, "feature");
			return this.put(key, new AttributeAccessor(feature));
		}

		/**
		 * Takes an unmodifiable snapshot, so puts made after build() do not change maps already
		 * built.
		 */
		public Map<String, PropertyType> build() {
			return Collections.unmodifiableMap(new HashMap<>(this.map));
		}

		protected void store(String key, PropertyType property) {
			this.map.put(key, property);
		}

		/**
		 * The root contributes its key unchanged, which ends the recursion in prefixed builders'
		 * keyFor.
		 */
		protected CharSequence keyFor(final String key) {
			return key;
		}

		/**
		 * Null marks the root as having no resolver, so composeResolver starts the chain with the
		 * child's resolver alone.
		 */
		protected Function<Object, ?> resolver() {
			return null;
		}
	}

	/**
	 * Its parent is either the root or another prefixed builder; it cannot build, only store into
	 * the shared map.
	 */
	private static class PrefixedPropertyMapBuilder extends PropertyMapBuilder {

		protected final PropertyMapBuilder parent;
		protected final String prefix;
		protected final Function<Object, ?> resolver;
		/**
		 * Only the builder directly under the root resets and fills its buffer; deeper builders
		 * append to the buffer handed back from above.
		 */
		protected final StringBuilder buffer = new StringBuilder();

		public PrefixedPropertyMapBuilder(final PropertyMapBuilder parent, final String prefix,
				Function<Object, ?> resolver) {
			super(parent);
			this.parent = parent;
			this.prefix = prefix;
			this.resolver = composeResolver(parent, resolver);
		}

		@Override
		public PropertyMapBuilder parent() {
			return this.parent;
		}

		@Override
		public Map<String, PropertyType> build() {
			throw new UnsupportedOperationException("Must be called on the root");
		}

		@Override
		protected void store(String key, PropertyType property) {
			// The key becomes the dotted path and the accessor a DelegatingAccessor with the
			// composed resolver before it reaches the shared map.
			key = this.keyFor(key).toString();
			property = PropertyType.delegating(property, this.resolver);
			super.store(key, property);
		}

		// Joins the parent prefixes and the key with dots, reusing this builder's buffer
		@Override
		protected CharSequence keyFor(final String key) {
			// Example: root.withPrefix("a", r1).withPrefix("b", r2) storing "x". The inner builder
			// asks the outer one for keyFor("b"), the outer one gets the String "a" from the root,
			// copies it into its own buffer and appends ".b", and the inner builder appends ".x"
			// to that same buffer, giving "a.b.x". Because the buffer is reset and reused, store
			// converts the result to a String at once.
			CharSequence result = this.parent.keyFor(this.prefix);
			if (!(result instanceof StringBuilder)) {
				this.buffer.setLength(0);
				this.buffer.append(result);
				result = this.buffer;
			}
			((StringBuilder) result).append('.').append(key);
			return result;
		}

		@Override
		protected Function<Object, ?> resolver() {
			return this.resolver;
		}

		/**
		 * Resolvers run outermost first: with r1 on prefix "a" and r2 on "a.b", an element goes to
		 * r1 and r1's result goes to r2.
		 */
		static Function<Object, ?> composeResolver(final PropertyMapBuilder parent, final Function<Object, ?> resolver) {
			final Function<Object, ?> parentResolver = parent.resolver();
			return (parentResolver == null) ? resolver : parentResolver.andThen(resolver);
		}
	}

	private static class DelegatingAccessor extends PropertyType {

		protected final PropertyType delegate;
		protected final Function<Object, ?> resolver;

		public DelegatingAccessor(PropertyType delegate, Function<Object, ?> resolver) {
			this.delegate = delegate;
			this.resolver = resolver;
		}

		@Override
		public String getValue(EditingDomain editingDomain, Object element) {
			// Reads and writes both act on the resolved object, which may be null, and the
			// delegate receives it as is.
			final Object delegateElement = this.resolve(element);
			return this.delegate.getValue(editingDomain, delegateElement);
		}

		@Override
		public Command setValue(EditingDomain editingDomain, Object element, String value) {
			final Object delegateElement = this.resolve(element);
			return this.delegate.setValue(editingDomain, delegateElement, value);
		}

		protected Object resolve(Object element) {
			return this.resolver.apply(element);
		}
	}

	/**
	 * Converts through EcoreUtil's string conversion for the attribute's EDataType.
	 */
	public static class AttributeAccessor extends PropertyType {

		protected final EAttribute attribute;

		public AttributeAccessor(EAttribute attribute) {
			this.attribute = attribute;
		}

		@Override
		public String getValue(EditingDomain editingDomain, Object element) {
			// Any element that is not an instance of the attribute's containing class, null
			// included, reads as null.
			if (this.attribute.getEContainingClass().isInstance(element)) {
				final Object value = ((EObject) element).eGet(this.attribute);
				return this.formatValue(value);
			}
			return null;
		}

		@Override
		public Command setValue(EditingDomain editingDomain, Object element, String value) {
			// A string the data type cannot parse throws IllegalArgumentException
			// (NumberFormatException included), which turns into UnexecutableCommand instead of
			// reaching the caller.
			try {
				final Object featureValue = this.parseValue(value);
				return SetCommand.create(editingDomain, element, this.attribute, featureValue);
			} catch (IllegalArgumentException e) {
				logger.debug("Failed to set property value", e);
				return UnexecutableCommand.INSTANCE;
			}
		}

		protected String formatValue(Object value) {
			return EcoreUtil.convertToString(this.attribute.getEAttributeType(), value);
		}

		protected Object parseValue(String value) {
			return EcoreUtil.createFromString(this.attribute.getEAttributeType(), value);
		}

	}

	/**
	 * The feature is a FeatureValueProvider key rather than an EMF feature; getValue reads the raw
	 * value and formats it, and setValue converts the string and wraps it in a CommandFactory set
	 * command.
	 */
	public static abstract class PropertyHandler extends PropertyType {

		protected final Object feature;

		public PropertyHandler(Object feature) {
			this.feature = feature;
		}

		@Override
		public String getValue(EditingDomain editingDomain, Object element) {
			final Object featureValue = this.readFeature(editingDomain, element);
			return this.formatFeatureValue(editingDomain, element, featureValue);
		}

		@Override
		public Command setValue(EditingDomain editingDomain, Object element, String value) {
			try {
				final Object featureValue = this.toFeatureValue(editingDomain, element, value);
				return CommandFactory.createSetCommand(editingDomain, null, element, this.feature, featureValue);
			} catch (IllegalArgumentException e) {
				logger.debug("Failed to set property value", e);
				return UnexecutableCommand.INSTANCE;
			}
		}

		/**
		 * Null when no FeatureValueProvider adapter is found for the element; each
		 * formatFeatureValue in this class family maps that null to null.
		 */
		protected Object readFeature(EditingDomain editingDomain, Object diagramElement) {
			final FeatureValueProvider provider //
					= AdapterUtil.findAdapter(editingDomain, diagramElement, FeatureValueProvider.class);
			return provider != null ? provider.getFeatureValue(diagramElement, this.feature) : null;
		}

		protected URI toFontUri(Object value) {
			if (value instanceof URI) {
				final URI uri = (URI) value;
				if ("font".equalsIgnoreCase(uri.scheme()) && uri.isHierarchical()) {
					return uri;
				}
			}
			return null;
		}

		protected abstract String formatFeatureValue(EditingDomain editingDomain, Object diagramElement,
				Object featureValue);

		protected abstract Object toFeatureValue(EditingDomain editingDomain, Object diagramElement,
				String propertyValue);
	}

	public static class AutoResizeAccessor extends PropertyHandler {

		public static final AutoResizeAccessor AUTO_RESIZE = new AutoResizeAccessor(
				FeatureValueProvider.FeatureKey.AUTO_RESIZE);

		public AutoResizeAccessor(Object feature) {
			super(feature);
		}

		@Override
		protected String formatFeatureValue(EditingDomain editingDomain, Object diagramElement, Object featureValue) {
			return featureValue != null ? featureValue.toString() : null;
		}

		@Override
		protected Object toFeatureValue(EditingDomain editingDomain, Object diagramElement, String propertyValue) {
			// Boolean.valueOf accepts "true" in any case; every other non-null string, "yes"
			// included, becomes false.
			return propertyValue != null ? Boolean.valueOf(propertyValue) : null;
		}
	}

	public static class ColorAccessor extends PropertyHandler {

		private static final net.astah.emf.edit.provider.swing.h colorConverter = new net.astah.emf.edit.provider.swing.h(
				null, null);

		public static final ColorAccessor FILL_COLOR = new ColorAccessor(FeatureValueProvider.FeatureKey.FILL_COLOR);

		public static final ColorAccessor LINE_COLOR = new ColorAccessor(FeatureValueProvider.FeatureKey.LINE_COLOR);

		public static final ColorAccessor FONT_COLOR = new ColorAccessor(FeatureValueProvider.FeatureKey.FONT_COLOR);

		public ColorAccessor(Object feature) {
			super(feature);
		}

		@Override
		protected String formatFeatureValue(EditingDomain editingDomain, Object diagramElement, Object featureValue) {
			final Color color = this.toColor(featureValue);
			if (color != null) {
				// Masks off the alpha byte so that only RGB is printed as six uppercase hex
				// digits: red 255, green 128, blue 0 has getRGB() 0xFFFF8000 and formats as
				// "#FF8000".
				return String.format("#%06X", color.getRGB() & 0x00FFFFFF);
			}
			return null;
		}

		@Override
		protected Object toFeatureValue(EditingDomain editingDomain, Object diagramElement, String propertyValue) {
			if (propertyValue != null) {
				// Color.decode takes forms such as "#FF8000" or "0xFF8000"; any other text throws
				// NumberFormatException, an IllegalArgumentException, so setValue returns
				// UnexecutableCommand.
				final Color color = Color.decode(propertyValue);
				return DCFactory.nM.y(color.getRGB());
			}
			return null;
		}

		protected Color toColor(Object value) {
			// Only URI values are converted; anything else reads as no color.
			if (value instanceof URI) {
				URI uri = (URI) value;
				return colorConverter.u(uri);
			}
			return null;
		}
	}

	public static class FontNameAccessor extends PropertyHandler {

		public static final FontNameAccessor FONT_NAME = new FontNameAccessor(FeatureValueProvider.FeatureKey.FONT);

		public FontNameAccessor(Object feature) {
			super(feature);
		}

		@Override
		protected String formatFeatureValue(EditingDomain editingDomain, Object diagramElement, Object featureValue) {
			// A font URI without an authority reads as null.
			final URI fontUri = this.toFontUri(featureValue);
			if (fontUri != null && fontUri.hasAuthority()) {
				return fontUri.authority();
			}
			return null;
		}

		@Override
		protected Object toFeatureValue(EditingDomain editingDomain, Object diagramElement, String propertyValue) {
			// Rebuilds the current font URI with propertyValue as its authority, keeping the size
			// and style segments; with no current font URI the new value is null.
			final URI fontUri = this.toFontUri(this.readFeature(editingDomain, diagramElement));
			if (fontUri != null) {
				return URI.createHierarchicalURI( //
						fontUri.scheme(), propertyValue, fontUri.device(), fontUri.segments(), fontUri.query(),
						fontUri.fragment());
			}
			return null;
		}
	}

	public static class FontSizeAccessor extends PropertyHandler {

		public static final FontSizeAccessor FONT_SIZE = new FontSizeAccessor(FeatureValueProvider.FeatureKey.FONT);

		public FontSizeAccessor(Object feature) {
			super(feature);
		}

		@Override
		protected String formatFeatureValue(EditingDomain editingDomain, Object diagramElement, Object featureValue) {
			final URI fontUri = this.toFontUri(featureValue);
			// Segment 0 holds the size, so a font URI with no segments reads as null.
			if (fontUri != null && fontUri.segmentCount() >= 1) {
				return fontUri.segment(0);
			}
			return null;
		}

		@Override
		protected Object toFeatureValue(EditingDomain editingDomain, Object diagramElement, String propertyValue) {
			final URI fontUri = this.toFontUri(this.readFeature(editingDomain, diagramElement));
			if (fontUri != null) {
				final String[] segments = (fontUri.segmentCount() >= 2) //
						? fontUri.segments() //
						: Arrays.copyOf(fontUri.segments(), 2);
				segments[0] = Objects.toString(propertyValue, "");
				segments[1] = Objects.toString(segments[1], "");
				return URI.createHierarchicalURI( //
						fontUri.scheme(), fontUri.authority(), fontUri.device(), segments, fontUri.query(),
						fontUri.fragment());
			}
			return null;
		}
	}

	public static class FontStyleAccessor extends PropertyHandler {

		public static final FontStyleAccessor FONT_STYLE = new FontStyleAccessor(FeatureValueProvider.FeatureKey.FONT);

		public FontStyleAccessor(Object feature) {
			super(feature);
		}

		@Override
		protected String formatFeatureValue(EditingDomain editingDomain, Object diagramElement, Object featureValue) {
			final URI fontUri = this.toFontUri(featureValue);
			if (fontUri != null && fontUri.segmentCount() >= 2) {
				// The stored lowercase label is returned as an upper-case style name, and an
				// unrecognised label reads as PLAIN.
				return toEnumStyle(fontUri.segment(1));
			}
			return null;
		}

		@Override
		protected Object toFeatureValue(EditingDomain editingDomain, Object diagramElement, String propertyValue) {
			final URI fontUri = this.toFontUri(this.readFeature(editingDomain, diagramElement));
			if (fontUri != null) {
				final String[] segments = (fontUri.segmentCount() >= 2) //
						? fontUri.segments() //
						: Arrays.copyOf(fontUri.segments(), 2);
				segments[0] = Objects.toString(segments[0], "");
				// The style name is turned back into the stored lowercase label; null becomes ""
				// and then "normal", as does any unrecognised name, while the size segment is
				// kept.
				segments[1] = toLabelStyle(Objects.toString(propertyValue, ""));
				return URI.createHierarchicalURI( //
						fontUri.scheme(), fontUri.authority(), fontUri.device(), segments, fontUri.query(),
						fontUri.fragment());
			}
			return null;
		}

		static String toEnumStyle(String styleValue) {
			switch (styleValue) {
			case "bold":
				return "BOLD";
			case "italic":
				return "ITALIC";
			case "bold+italic":
				return "BOLDITALIC";
			case "normal":
			default:
				return "PLAIN";
			}
		}

		static String toLabelStyle(String styleValue) {
			switch (styleValue) {
			case "BOLD":
				return "bold";
			case "ITALIC":
				return "italic";
			case "BOLDITALIC":
				return "bold+italic";
			case "PLAIN":
			default:
				return "normal";
			}
		}
	}

	/**
	 * Works on Edge elements directly, without a feature provider, mapping shape names to the
	 * constraint classes in shapeClasses.
	 */
	public static class LineShapeAccessor extends PropertyType {

		public static final LineShapeAccessor LINE_SHAPE = new LineShapeAccessor();

		protected static final Map<String, EClass> shapeClasses = createShapeClasses();

		@Override
		public String getValue(EditingDomain editingDomain, Object diagramElement) {
			// Anything that is not an Edge reads as null.
			if (diagramElement instanceof Edge) {
				final Edge edge = (Edge) diagramElement;
				return this.shapeNameOf(edge.bNg());
			}
			return null;
		}

		private String shapeNameOf(LineConstraint constraint) {
			// Returns the first key whose class the edge's constraint is an instance of, in
			// HashMap iteration order; a null constraint or no match gives null.
			for (Entry<String, EClass> entry : this.getShapeClasses().entrySet()) {
				if (entry.getValue().isInstance(constraint)) {
					return entry.getKey();
				}
			}
			return null;
		}

		@Override
		public Command setValue(EditingDomain editingDomain, Object diagramElement, String value) {
			// An unknown name, null included, yields UnexecutableCommand; otherwise every call
			// creates a fresh constraint of the named class for CommandFactory.
			final EClass shapeClass = this.getShapeClasses().get(value);
			if (shapeClass == null) {
				return UnexecutableCommand.INSTANCE;
			}
			final LineConstraint constraint = (LineConstraint) EcoreUtil.create(shapeClass);
			return CommandFactory.createSetLineConstraintCommand(editingDomain, null, diagramElement, constraint);
		}

		protected Map<String, EClass> getShapeClasses() {
			return shapeClasses;
		}

		/**
		 * The keys are the strings accepted and returned for line.shape; the map is unmodifiable.
		 */
		private static Map<String, EClass> createShapeClasses() {
			final Map<String, EClass> result = new HashMap<>();
			result.put("line", NotationPackage.a.kSb);
			result.put("line_right_angle", NotationPackage.a.kSd);
			result.put("curve", NotationPackage.a.kSf);
			result.put("curve_right_angle", NotationPackage.a.kSh);
			return Collections.unmodifiableMap(result);
		}
	}
}

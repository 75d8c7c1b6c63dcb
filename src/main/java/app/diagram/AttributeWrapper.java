/*
 * Adapts a UML2 Property, or a Port, to the IAttribute API. Reads go through ModelEditing or the
 * Property itself and fall back to null, false or empty values when no property is wrapped. Most
 * writers call checkState, change one EMF feature, and turn a NoTransactionException into
 * "badTransaction" and other failures into "hasException". The constructor sorts a property into
 * directProperty or oppositeEnd with PropertyUtil.isDirect, and that choice decides which end the
 * qualifier and aggregation getters read. Type expressions are written as optional namespace path,
 * type name, modifier and bracketed multiplicity, and applyTypeExpression parses the same shape
 * back.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IMultiplicityRange;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.astah.golf.model.NoTransactionException;
import net.astah.jomt.jview.NamespacePaths;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;
import org.eclipse.uml2.uml.VisibilityKind;
import org.eclipse.uml2.uml.util.UMLValidator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttributeWrapper extends AbstractNamedElement implements IAttribute {
	private static final Logger logger = LoggerFactory.getLogger(AttributeWrapper.class);

	/**
	 * The Property constructor fills exactly one of these two fields; the Port constructor leaves
	 * both null.
	 */
	@Deprecated
	Property directProperty = null;
	/**
	 * A non-null oppositeEnd marks this wrapper as the non-direct end, so getQualifiers,
	 * isComposite and isAggregate read the other end through it.
	 */
	@Deprecated
	Property oppositeEnd = null;

	public AttributeWrapper(Property property) {
		super(property);

		if (PropertyUtil.isDirect(property)) {
			directProperty = property;
		} else {
			oppositeEnd = property;
		}
	}

	/**
	 * A UML2 Port is itself a Property, so this cast also holds for wrappers built from a Port.
	 */
	public Property getProperty() {
		return (Property) super.getModelElement();
	}

	public AttributeWrapper(Port port) {
		super(port);
	}

	public Property getDirectProperty() {
		return directProperty;
	}

	public Property getOppositeEnd() {
		return oppositeEnd;
	}

	@Override
	public IClass getType() {
		// The tagged value "jude.is_type_unknown" set to "true" hides the type even when the
		// property has one.
		if (hasTaggedValue("jude.is_type_unknown", String.valueOf(true))) {
			return null;
		}

		if (getProperty() == null) {
			logger.debug("property is null.");
			return null;
		}

		return ModelEditing.getReferenceValue(
				getProperty(),
				UMLPackage.Literals.TYPED_ELEMENT__TYPE,
				IClass.class);
	}

	/**
	 * Example: type Order with namespace path "shop" and multiplicity "0..*", not on an
	 * association, gives "shop::Order" plus getTypeModifier() plus "[0..*]" when qualified, or
	 * "Order" plus the modifier plus "[0..*]" when not.
	 */
	private String buildTypeExpression(boolean includeQualifiedName) {
		if (getProperty() == null) {
			logger.debug("property is null.");
			return "";
		}

		Type type = getProperty().getType();
		if (type == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		if (includeQualifiedName) {
			// An empty namespace path adds no "::", so types without a path stay unqualified even
			// when qualification is asked for.
			String packageName = NamespacePaths.getNamespacePath(type);
			sb.append(packageName);
			if (!packageName.isEmpty()) {
				sb.append("::");
			}
		}

		String name = type.getName();
		// unnamed classifiers get a generated name
		if (name.isEmpty() && type instanceof Classifier) {
			sb.append(ClassifierNames.formatName((Classifier) type));
		} else {
			sb.append(name);
		}

		// Association ends stop at the type name: no modifier and no multiplicity brackets are
		// appended.
		if (getProperty().getAssociation() != null) {
			return sb.toString();
		}

		sb.append(getTypeModifier());
		String multiplicityString = MultiplicityUtil.formatMultiplicity(getProperty());
		if (!multiplicityString.isEmpty()) {
			sb.append("[");
			sb.append(multiplicityString);
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * <pre>
	 * 型情報の文字列表現を返します。
	 * </pre>
	 */
	public String getTypeExpression() {
		return buildTypeExpression(false);
	}

	/**
	 * <pre>
	 * 修飾付きの型情報の文字列表現を返します。
	 * </pre>
	 */
	public String getQualifiedTypeExpression() {
		return buildTypeExpression(true);
	}

	public String getInitialValue() {
		if (getProperty() == null) {
			return "";
		}

		ValueSpecification defaultValueSpecification = getProperty().getDefaultValue();
		if (defaultValueSpecification == null) {
			return "";
		}
		// A default value whose stringValue is null is reported as "", the same as having no
		// default.
		return Strings.nullToEmpty(defaultValueSpecification.stringValue());
	}

	public boolean isChangeable() {
		// The result is the inverse of the read-only flag, so a read-only attribute reports false.
		return !ModelEditing.getAttributeValue(
				getProperty(), UMLPackage.Literals.STRUCTURAL_FEATURE__IS_READ_ONLY, Boolean.class);
	}

	public IAssociation getAssociation() {
		if (getProperty() == null) {
			return null;
		}
		return ModelEditing.getReferenceValue(getProperty(),
				UMLPackage.Literals.PROPERTY__ASSOCIATION, IAssociation.class);
	}

	/**
	 * 関連の場合の修飾子を取得する。関連ではない場合は空配列。
	 */
	public IAttribute[] getQualifiers() {
		// Qualifiers come only for wrappers built from a non-direct property, and they are read
		// from the other end of the association, not from this property.
		if (oppositeEnd != null) {
			// 属性が関連の場合
			Property oppEnd = findOpposite();
			if (oppEnd != null) {
				return ModelEditing.getReferenceValues(oppEnd,
						UMLPackage.Literals.PROPERTY__QUALIFIER,
						IAttribute.class).toArray((new IAttribute[] {}));
			}
		}
		// 属性が関連では無い、通常の属性の場合
		return new IAttribute[] {};
	}

	private Property findOpposite() {
		return oppositeEnd != null ? oppositeEnd.getOtherEnd() : null;
	}

	public IMultiplicityRange[] getMultiplicity() {
		if (getProperty() == null) {
			logger.debug("property is null.");
			return (new IMultiplicityRange[0]);
		}

		// For plain attributes an empty formatted multiplicity means no ranges at all; association
		// ends always go through the factory.
		if (getProperty().getAssociation() == null) {
			String multiplicityString = MultiplicityUtil.formatMultiplicity(getProperty());
			if (multiplicityString.isEmpty()) {
				return new IMultiplicityRange[] {};
			}
		}

		return UmlElementFactory
				.createMultiplicityRanges(Arrays.asList(new MultiplicityElement[] { getProperty() }));
	}

	public boolean isDerived() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.PROPERTY__IS_DERIVED, Boolean.class);
	}

	public boolean isComposite() {
		// The aggregation is read from the other end when this wrapper holds the non-direct end;
		// setAggregationKind writes the same end, so getter and setter agree.
		Property prop = null;
		if (oppositeEnd != null) {
			prop = oppositeEnd.getOtherEnd();
		} else {
			prop = directProperty;
		}

		return ModelEditing
				.getAttributeValue(prop, UMLPackage.Literals.PROPERTY__AGGREGATION, AggregationKind.class)
				.equals(AggregationKind.COMPOSITE_LITERAL);
	}

	public boolean isAggregate() {
		// Same end selection as isComposite, but this tests for SHARED, the UML literal behind the
		// API's AGGREGATE kind.
		Property prop = null;
		if (oppositeEnd != null) {
			prop = oppositeEnd.getOtherEnd();
		} else {
			prop = directProperty;
		}

		return ModelEditing
				.getAttributeValue(prop, UMLPackage.Literals.PROPERTY__AGGREGATION, AggregationKind.class)
				.equals(AggregationKind.SHARED_LITERAL);
	}

	public boolean isEnable() {
		if (getProperty() == null) {
			return false;
		}

		// Plain attributes are always enabled; association ends report their navigability.
		if (getProperty().getAssociation() != null) {
			return getProperty().isNavigable();
		}

		return true;
	}

	public boolean isStatic() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.FEATURE__IS_STATIC, Boolean.class);
	}

	/**
	 * Each of the four visibility checks compares the visibility feature with one VisibilityKind
	 * literal and answers false when no property is wrapped.
	 */
	@Override
	public boolean isPublicVisibility() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY, VisibilityKind.class) == VisibilityKind.PUBLIC_LITERAL;
	}

	@Override
	public boolean isProtectedVisibility() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY, VisibilityKind.class) == VisibilityKind.PROTECTED_LITERAL;
	}

	@Override
	public boolean isPrivateVisibility() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY, VisibilityKind.class) == VisibilityKind.PRIVATE_LITERAL;
	}

	@Override
	public boolean isPackageVisibility() {
		if (getProperty() == null) {
			return false;
		}

		return ModelEditing.getAttributeValue(getProperty(),
				UMLPackage.Literals.NAMED_ELEMENT__VISIBILITY,
				VisibilityKind.class) == VisibilityKind.PACKAGE_LITERAL;
	}

	public void setType(IClass newClass) throws InvalidEditingException {
		checkState();

		if (newClass == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		// Only ModelElementAdapter instances pass, so the new type must be an element this layer
		// can unwrap.
		checkModelType(newClass);

		try {
			ModelEditing.setReferenceValue(getProperty(), UMLPackage.Literals.TYPED_ELEMENT__TYPE, newClass);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void setTypeExpression(String newType) throws InvalidEditingException {
		applyTypeExpression(newType, false);
	}

	public void setQualifiedTypeExpression(String newType) throws InvalidEditingException {
		applyTypeExpression(newType, true);
	}

	/**
	 * The transaction is checked before any change, then the type is set before the multiplicity,
	 * so an unresolved type throws with nothing altered.
	 */
	private void applyTypeExpression(String newType, boolean includeQualifier) throws InvalidEditingException {
		checkState();

		if (newType == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(getProperty()));

		TypeSelector typeSelector = new TypeSelector();

		Type type = typeSelector.selectType(getProperty(), newType, includeQualifier);

		// 対象のClassifierが見つからない場合はexceptionを投げてreturnする
		if (type == null) {
			throw new InvalidEditingException("noTargetClassifier", "Target classifier doesn't exist.");
		}

		getProperty().setType(type);

		String multiplicityStr = null;
		// The last bracket pair is taken: "Order[0..*]" gives lStart 5 and lEnd 10, hence "0..*";
		// "Order[]" or "Order" leaves multiplicityStr null, which is still passed on to
		// setMultiplicityText.
		int lStart = newType.lastIndexOf('[');
		if (lStart != -1) {
			int lEnd = newType.lastIndexOf(']');
			if ((lStart + 1) < lEnd) {
				multiplicityStr = newType.substring(lStart + 1, lEnd);
			}
		}
		MultiplicityUtil.setMultiplicityText(getProperty(), multiplicityStr);
	}

	public void setInitialValue(String value) throws InvalidEditingException {
		checkState();

		try {
			PropertyUtil.setDefaultValue(getProperty(), value);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	/**
	 * 属性の読み取り専用プロパティを変更します。
	 * 
	 * @param changeable true:読み書き可、false:読み取り専用
	 */
	public void setChangeable(boolean changeable) throws InvalidEditingException {
		checkState();

		ModelEditing.setAttributeValue(getProperty(),
				UMLPackage.Literals.STRUCTURAL_FEATURE__IS_READ_ONLY,
				!changeable);
	}

	/**
	 * Toggles: an attribute that is already shared becomes NONE, otherwise it becomes AGGREGATE.
	 * setComposite works the same way for COMPOSITE.
	 */
	public void setAggregation() throws InvalidEditingException {
		checkState();

		setAggregationKind(isAggregate() ? com.fenralia.jude.api.inf.model.AggregationKind.NONE
				: com.fenralia.jude.api.inf.model.AggregationKind.AGGREGATE);
	}

	public void setComposite() throws InvalidEditingException {
		checkState();

		setAggregationKind(isComposite() ? com.fenralia.jude.api.inf.model.AggregationKind.NONE
				: com.fenralia.jude.api.inf.model.AggregationKind.COMPOSITE);
	}

	public void setAggregationKind(com.fenralia.jude.api.inf.model.AggregationKind newAggregationKind)
			throws InvalidEditingException {
		checkState();

		try {
			// NONE, and any kind the switch does not name, maps to NONE_LITERAL.
			AggregationKind targetKind = AggregationKind.NONE_LITERAL;
			switch (newAggregationKind) {
			case AGGREGATE:
				targetKind = AggregationKind.SHARED_LITERAL;
				break;
			case COMPOSITE:
				targetKind = AggregationKind.COMPOSITE_LITERAL;
				break;
			}
			Property prop = getProperty();

			// 自分の属性が集約の逆端ではない場合
			if (!PropertyUtil.isDirect(prop)) {
				// その場合、集約の逆端の属性を取得する
				prop = prop.getOtherEnd();
			}

			ModelEditing.setAttributeValue(prop,
					UMLPackage.Literals.PROPERTY__AGGREGATION,
					targetKind);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void setStatic(boolean isStatic) throws InvalidEditingException {
		checkState();

		try {
			if (getProperty() == null) {
				logger.debug("property is null.");
				return;
			}

			ModelEditing.setAttributeValue(getProperty(),
					UMLPackage.Literals.FEATURE__IS_STATIC, isStatic);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void setMultiplicity(int[][] multiplicityArray) throws InvalidEditingException {
		if (multiplicityArray == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		if (getProperty() == null) {
			logger.debug("property is null.");
			return;
		}

		// Each -1 becomes "*", so {{0, -1}} turns into {{"0", "*"}} and then into the text "0..*".
		String[][] multiplicityStrings = new String[multiplicityArray.length][];
		for (int i = 0; i < multiplicityArray.length; i++) {
			multiplicityStrings[i] = new String[multiplicityArray[i].length];
			for (int j = 0; j < multiplicityArray[i].length; j++) {
				multiplicityStrings[i][j] = multiplicityArray[i][j] == -1 ? "*" : ("" + multiplicityArray[i][j]);
			}
		}

		setMultiplicityStrings(multiplicityStrings);

		// 属性にこの多重度を指定するのが不正な場合 exception
		if (!new UMLValidator().validateMultiplicityElement(
				getProperty(), null, null)) {
			throw new InvalidEditingException("invalidMultiplicity", "Multiplicity is invalid.");
		}
	}

	public void setMultiplicityStrings(String[][] newMultiplicityStrings) throws InvalidEditingException {
		checkState();

		if (newMultiplicityStrings == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		// The shape is checked before the null-property check, so bad input throws even when no
		// property is wrapped.
		if (!isValidMultiplicity(newMultiplicityStrings)) {
			throw new InvalidEditingException("invalidMultiplicity", "Multiplicity is invalid.");
		}

		if (getProperty() == null) {
			logger.debug("property is null.");
			return;
		}

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(getProperty()));

		String multiplicityStr = null;
		// Only the first row is used: {{"1"}} gives "1" and {{"1", "*"}} gives "1..*"; an empty
		// outer array passes a null text.
		if (newMultiplicityStrings.length > 0) {
			String[] multiplicityStrings = newMultiplicityStrings[0];
			multiplicityStr = multiplicityStrings[0];
			if (multiplicityStrings.length == 2) {
				multiplicityStr = multiplicityStr + ".." + multiplicityStrings[1];
			}
		}
		MultiplicityUtil.setMultiplicityText(getProperty(), multiplicityStr);
	}

	/**
	 * Only the first row is inspected, and later rows are ignored; an empty outer array counts as
	 * valid.
	 */
	private boolean isValidMultiplicity(String[][] newMultiplicityStrings) {
		if (newMultiplicityStrings.length == 0) {
			// 有効な多重度は指定されていない
			return true;
		}
		String[] multiplicityStrings = newMultiplicityStrings[0];
		int length = multiplicityStrings.length;
		// 値が1つ(下限のみ)または2つ(下限と上限)の場合のみ適正
		if (length == 0 || length > 2) {
			return false;
		}
		for (String string : multiplicityStrings) {
			if (string == null) {
				return false;
			}
		}
		return true;
	}

	public void setMultiplicityString(String newString) throws InvalidEditingException {
		// The read-only check comes before the state check, and the text is passed on unparsed.
		checkNotReadOnly();
		checkState();

		if (newString == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(getProperty()));

		MultiplicityUtil.setMultiplicityText(getProperty(), newString);
	}

	public void setDerived(boolean isDerived) throws InvalidEditingException {
		checkState();

		try {
			if (getProperty() == null) {
				logger.debug("property is null.");
				return;
			}

			ModelEditing.setAttributeValue(getProperty(),
					UMLPackage.Literals.PROPERTY__IS_DERIVED,
					isDerived);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void setEnable(boolean isNavigable) throws InvalidEditingException {
		checkState();

		try {
			if (getProperty() == null) {
				logger.debug("property is null.");
				return;
			}

			// Unlike setNavigability, there is no association check here, so plain attributes have
			// their navigability set as well.
			getProperty().setIsNavigable(isNavigable);
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	private void checkModelType(IElement model) throws InvalidEditingException {
		if (model instanceof IElement && !(model instanceof ModelElementAdapter)) {
			throw new InvalidEditingException("illegalModelType", "Please check the model type.");
		}
	}

	public String getNavigability() {
		if (getProperty() != null && getProperty().isNavigable()) {
			return "Navigable";
		} else {
			return "Non_Navigable";
		}
	}

	public void setNavigability(String aString) throws InvalidEditingException {
		checkState();
		// Plain attributes are left unchanged without an error.
		if (getProperty().getAssociation() == null) {
			// 関連以外の属性に対して 関連の端であるかを示す値を変更しようとした場合は処理終了
			return;
		}

		try {
			getProperty().setIsNavigable(parseNavigability(aString));
		} catch (NoTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (InvalidEditingException e) {
			throw e;
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	private Boolean parseNavigability(String aString) throws InvalidEditingException {
		if ("Navigable".equals(aString)) {
			return true;
		}
		if ("Non_Navigable".equals(aString)) {
			return false;
		}
		// "Unspecified" counts as navigable, the same as "Navigable"; null or any other text
		// throws parameterError.
		if ("Unspecified".equals(aString)) {
			return true;
		}

		throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");

	}

	public String getMultiplicityRangeString() {
		// Ranges are joined with " , ", so ranges "0..1" and "*" give "0..1 , *".
		return Arrays.stream(getMultiplicity())
				.map(AttributeWrapper::formatMultiplicityRange)
				.collect(Collectors.joining(" , "));
	}

	/**
	 * Examples: lower 1 and upper 1 give "1", -1 and -1 give "*", and 0 and -1 give "0..*". A
	 * bound equal to -100 with a non-empty string is shown as that string.
	 */
	private static String formatMultiplicityRange(IMultiplicityRange range) {
		if (range == null) {
			return "";
		}

		int lower = range.getLower();
		int upper = range.getUpper();

		String lowerString = range.getLowerString();
		String upperString = range.getUpperString();

		// Equal numeric bounds collapse to a single value unless they are -100, which falls
		// through to the string comparison below.
		if (lower == upper && lower != -100) {
			return lower == -1 ? "*" : Integer.toString(lower);
		}

		// Equal, non-empty bound strings are shown once.
		if ((lowerString.equals(upperString))
				&& (!lowerString.equals(""))) {
			return lowerString;
		}

		// lower.equals(upper)でない場合

		String lowerMultiplicity = null;
		String upperMultiplicity = null;

		if (lower == -100 && !lowerString.equals("")) {
			lowerMultiplicity = lowerString;
		} else if (lower == -1) {
			lowerMultiplicity = "*";
		} else {
			lowerMultiplicity = Integer.toString(lower);
		}

		if (upper == -100 && !upperString.equals("")) {
			upperMultiplicity = upperString;
		} else if (upper == -1) {
			upperMultiplicity = "*";
		} else {
			upperMultiplicity = Integer.toString(upper);
		}

		return lowerMultiplicity + ".." + upperMultiplicity;
	}

	/**
	 * このAttributeWrapperの持つ属性と同じEndを持つすべてのコネクタを返す。
	 */
	public IConnector[] getConnectors() {
		// Connectors are found through each ConnectorEnd whose role is this property, and each one
		// is wrapped through ElementCache.
		Property prop = getProperty();

		if (prop == null) {
			return new IConnector[0];
		}

		List<IConnector> connectors = new ArrayList<>();
		for (ConnectorEnd connectorEnd : prop.getEnds()) {
			collectConnectors(connectorEnd, connectors);
		}
		return connectors.toArray(new IConnector[connectors.size()]);
	}

	void collectConnectors(ConnectorEnd connectorEnd, List<IConnector> connectors) {
		// Finds the Connectors whose end feature references the given ConnectorEnd and adds their
		// wrappers to the caller's list.
		Iterable<Connector> conns = ConnectorQuery.INSTANCE.getReferencingObjects(
				connectorEnd,
				UMLPackage.Literals.CONNECTOR__END,
				Connector.class);

		for (Connector conn : conns) {
			connectors.add((IConnector) ElementCache.getInstance().wrapElement(conn));
		}
	}

	@Override
	public void setName(String name) throws InvalidEditingException {
		// nameが空 かつ NamedElementが読み取り専用でない場合例外
		if (!isReadOnly() && "".equals(name)) {
			throw new InvalidEditingException("noNameError", "Name of the element should be input.");
		}

		Property property = getProperty();
		EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(property);
		Element owner = property.getOwner();

		// The name must be unique among the owner's elements as NameValidator checks it, and this
		// runs before the superclass writes the name.
		if (!NameValidator.isUniqueName(editingDomain, owner, property, name)) {
			throw new InvalidEditingException("nameDoubleError",
					"An element with the same name already exists.");
		}

		super.setName(name);
	}

	@Override
	public EModelElement getModelElement() {
		return getProperty();
	}

}

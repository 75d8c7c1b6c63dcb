/*
 * Represents one tagged value as a stereotype attribute plus the element it is applied to: the key
 * is the attribute's name and the value is read and written through the element's stereotype
 * application. setElement must be called before getValue, setValue or clearValue, and before a key
 * change on an editable profile, since each of these reads the element field.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.ITaggedValue;

import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.internal.operations.ElementOperations;

public class TaggedValueAdapter extends ModelElementAdapter implements ITaggedValue {

  private Property property;
  private Element element;
  private Stereotype stereotype;

  public TaggedValueAdapter(Property property, Stereotype stereotype) {
    super(property);
    this.property = property;
    this.stereotype = stereotype;
  }

  public void setElement(Element element) {
    this.element = element;
  }

  private String getValueOf(Element element, Property property) {
    // The raw stereotype value is looked up by attribute name and turned into text by
    // StereotypeLookup.valueToString.
    Object v = ElementOperations.getValue(element, stereotype, property.getName());
    return StereotypeLookup.valueToString(v);
  }

  public String getKey() {
    return property.getName();
  }

  public String getValue() {
    return getValueOf(element, property);
  }

  public void setKey(String newKey) throws InvalidEditingException {
    checkState();
    checkEditable();
    NameValidator.validateStereotypeAttributeName(stereotype, newKey, property);

    // An unchanged key is a no-op, and a key change on a stereotype whose profile is not editable
    // is also silently ignored.
    if (!newKey.equals(property.getName())) {
      if (ProfileLookup.isEditable(stereotype.getProfile())) {
        // The key is the stereotype attribute, so a new attribute takes over the value.
        Property newProperty = stereotype.createOwnedAttribute(newKey, property.getType());
        // The new attribute is made optional and single-valued, multiplicity 0..1.
        newProperty.setLower(0);
        newProperty.setUpper(1);

        ProfileManager profileManager = ProfileManager.forResourceSet(UML2Util.getResourceSet(element));
        if (profileManager != null) {
          profileManager.update(stereotype.getProfile());
        }

        // The old value must be read before the old attribute is cleared on the next lines,
        // otherwise null would be copied to the new key.
        String oldValue = getValueOf(element, property);
        element.setValue(stereotype, newKey, oldValue);
        element.setValue(stereotype, property.getName(), null);
        property = newProperty;
      }
    }
  }

  public void setValue(String value) throws InvalidEditingException {
    checkState();
    checkEditable();

    // Null is rejected here; clearValue is the way to unset the value.
    if (value == null) {
      throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
    }

    element.setValue(stereotype, property.getName(), value);
  }

  public void clearValue() {
    element.setValue(stereotype, property.getName(), null);
  }

}

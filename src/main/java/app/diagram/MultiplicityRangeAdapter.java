/*
 * Reads and edits the bounds of a UML MultiplicityElement through the IMultiplicityRange
 * interface. Getters and setters first classify the element's formatted multiplicity text as
 * symbolic or numeric, separately for the lower and upper side. The int getters report -100 or -1
 * for special cases and the stored integer otherwise. The string getters return value text only
 * for a side that reads as symbolic, and the string setters store a new LiteralString. The int
 * setters check read-only state, validate the new value against the other current bound, then map
 * -100 before writing through ModelEditing, so an existing bound limits which values the other
 * side accepts.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IMultiplicityRange;
import com.google.common.base.Strings;
import com.google.common.collect.Range;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

public class MultiplicityRangeAdapter implements IMultiplicityRange {

    MultiplicityElement element = null;

    public MultiplicityRangeAdapter(MultiplicityElement element){
        this.element = element;
    }

	// -100 marks an undefined bound, -1 an unlimited one
	@Override
	public int getLower() {
		// A lower side that reads as symbolic, or an element MultiplicityUtil reports as
		// unbounded, gives -100 before the stored integer is read at all.
		if(isLowerValueSymbolic(element)){
		    return -100;
		}
		if(MultiplicityUtil.isUnbounded(element)){
		    return -100;
		}
		int lower = ModelEditing.getAttributeValue(element, UMLPackage.Literals.MULTIPLICITY_ELEMENT__LOWER, Integer.class);
		// A stored -1, or an element with no bounds according to MultiplicityUtil, reports -1;
		// otherwise the stored integer comes back as is, e.g. a stored 2 returns 2.
		if(lower == -1 || MultiplicityUtil.hasNoBounds(element)){
		    return -1;
        }
		return lower;
	}

	@Override
	public int getUpper() {
        // Same order as getLower on the upper side: symbolic or unbounded gives -100, and a stored
        // -1 or no bounds gives -1.
        if(isUpperValueSymbolic(element)){
            return -100;
        }
        if(MultiplicityUtil.isUnbounded(element)){
            return -100;
        }
        int upper = ModelEditing.getAttributeValue(element, UMLPackage.Literals.MULTIPLICITY_ELEMENT__UPPER, Integer.class);
        if(upper == -1 || MultiplicityUtil.hasNoBounds(element)){
            return -1;
        }
        return upper;
	}

	@Override
	public String getLowerString() {
	    if(isLowerValueSymbolic(element)){
	        ValueSpecification v = element.getLowerValue();
	        // Only a side that reads as symbolic returns text; a numeric side, or a symbolic side
	        // without a lower value object, returns an empty string.
	        return v != null ? v.stringValue() : "";
	    }
        return "";
	}

	@Override
	public String getUpperString() {
        if(isUpperValueSymbolic(element)){
            ValueSpecification v = element.getUpperValue();
            return v != null ? v.stringValue() : "";
        }
        return "";
	}

	@Override
	public void setLower(int val) throws InvalidEditingException {
		// Read-only is checked before the value, so a read-only element reports readOnly even when
		// the value is also invalid.
		checkNotReadOnly();
		if(!isValidLower(val)){
		    throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		ModelEditing.setAttributeValue(element, UMLPackage.Literals.MULTIPLICITY_ELEMENT__LOWER, Integer.valueOf(toModelValue(val)));
	}

	private boolean isValidLower(int val){
	    // When the upper bound reads as unlimited, -100 and -1 fail (neither is at least 0) and
	    // every other value passes, negatives included.
	    if(getUpper() == -1){
	        if(val == -100 || val == -1){
	            return Range.atLeast(0).contains(val);
	        }
	        return true;
	    }
	    // Otherwise a symbolic side on either end rejects every int, and the value must lie in
	    // 0..stored upper; with upper 5, 0 and 5 pass while -1 and 6 fail.
	    if(isUpperValueSymbolic(element) || isLowerValueSymbolic(element)){
	        return false;
	    }
	    Range<Integer> validRange = Range.closed(0, element.getUpper());
	    return validRange.contains(val);
	}

	@Override
	public void setUpper(int val) throws InvalidEditingException {
		checkNotReadOnly();
		if(!isValidUpper(val)){
		    throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		ModelEditing.setAttributeValue(element, UMLPackage.Literals.MULTIPLICITY_ELEMENT__UPPER, Integer.valueOf(toModelValue(val)));
	}

	private boolean isValidUpper(int val){
	    {
	        // No upper can be set while the lower reads as undefined (-100) or unlimited (-1).
	        int lower = getLower();
	        if(lower == -100 || lower == -1){
	            return false;
	        }
	    }
	    // Once the lower is numeric, -1 (unlimited) always passes; any other value must be at
	    // least the stored lower, so with lower 2 a value of 1 fails and 2 passes.
	    if(val == -1){
	        return true;
	    }
        Range<Integer> validRange = Range.atLeast(element.getLower());
        return validRange.contains(val);
	}

	@Override
	public void setLowerString(String val) throws InvalidEditingException {
		checkNotReadOnly();
        // Accepted only for non-null text and only while the upper side already reads as symbolic;
        // otherwise parameterError.
        if (val == null || !isUpperValueSymbolic(element)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

		// The transaction check on the element's editing domain runs before the lower value is
		// replaced by a new LiteralString holding the text.
		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(element));
		LiteralString ls = UMLFactory.eINSTANCE.createLiteralString();
		ls.setValue(val);
		element.setLowerValue(ls);
	}

	@Override
	public void setUpperString(String val) throws InvalidEditingException {
		checkNotReadOnly();
        // Mirrors setLowerString: the lower side must already read as symbolic.
        if (val == null || !isLowerValueSymbolic(element)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(element));
		LiteralString ls = UMLFactory.eINSTANCE.createLiteralString();
		ls.setValue(val);
		element.setUpperValue(ls);
	}

	/**
	 * True only for text Integer.parseInt accepts, so leading or trailing spaces make it false.
	 */
	private static boolean isInteger(String text) {
	    try {
	        Integer.parseInt(text);
	        return true;
	    } catch(NumberFormatException e) {
	        return false;
	    }
	}

	private boolean isLowerValueSymbolic(MultiplicityElement multiplicity){
        // Both symbolic checks work on the formatted multiplicity text, not on the value objects.
        return isSymbolicLowerText(MultiplicityUtil.formatMultiplicity(multiplicity));
	}

	/**
	 * The lower side is symbolic unless it reads as an integer or as '*': '0..*' and '*..5' are
	 * numeric, 'n..*' and '*..n' are symbolic, and any text with more than one '..' is symbolic;
	 * null or empty text counts as numeric.
	 */
	private boolean isSymbolicLowerText(String text){
	    if(Strings.isNullOrEmpty(text)){
	        return false;
	    }
	    String[] split = text.split("\\.\\.");
	    if(split.length > 2){
	        return true;
	    }

	    String first = split[0];
	    if(first.trim().equals("*")){
	        switch(split.length){
	        case 1:
	            return false;
	        case 2:
	            if(isInteger(split[1].trim())){
	                return false;
	            }else{
	                return true;
	            }
	        default:
	            return true;
	        }
	    }

	    // The first part is tested untrimmed here, unlike the '*' check above.
	    if(isInteger(first)){
	        return false;
	    }else{
	        return true;
	    }
	}

	private boolean isUpperValueSymbolic(MultiplicityElement multiplicity){
	    return isSymbolicUpperText(MultiplicityUtil.formatMultiplicity(multiplicity));
	}

    /**
     * The upper side looks at the part after '..', or at the whole text when there is none or more
     * than one: '0..*' and '5' are numeric and '1..n' is symbolic, while 'n..5' and '*..5' also
     * count as symbolic because their first part is not an integer.
     */
    private boolean isSymbolicUpperText(String text){
        if(Strings.isNullOrEmpty(text)){
            return false;
        }
        String[] split = text.split("\\.\\.");
        String targetPart;

        switch (split.length) {
        case 1:
            targetPart = text;
            break;
        case 2:
            targetPart = split[1];
            break;
        default:
            targetPart = text;
            break;
        }

        if(targetPart.trim().equals("*")){
            return false;
        }
        if(!isInteger(targetPart.trim())){
            return true;
        }
        if(split.length == 2){
            return !isInteger(split[0].trim());
        }
        return false;
    }

    // an undefined bound (-100) is stored as 1
    private int toModelValue(int value){
        if(value == -100){
            value = 1;
        }
        if(value == -1){
            value = -1;
        }
        return value;
    }

    /**
     * Each setter calls this before any validation or write.
     */
    protected void checkNotReadOnly() throws InvalidEditingException{
        if(net.astah.emf.common.ecore.ReadOnlyChecker.isReadOnly(element)){
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
    }
}

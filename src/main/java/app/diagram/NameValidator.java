/*
 * Checks element names before they are set and reports each failure as an InvalidEditingException
 * keyed parameterError, noNameError or nameDoubleError. validateText and validateName read
 * trimOption: zero allows null and empty, a negative value trims, and a value of zero or more
 * scans for CR and LF. requireName is the shared core check, and the many per-kind validators
 * reach it through validateElementName, so each of them only rejects null or empty names. Only
 * association ends and stereotype attributes are checked for duplicate names here. isUniqueName
 * and canAddMember instead answer a boolean about clashes among a namespace's owned members.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.google.common.base.Objects;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;

/**
 * 要素名のバリデータ.
 * <p>
 * 次の名前のバリデーションを行う
 * <ul>
 * <li>空文字</li>
 * <li>スペースだけの名前。フラグによって有効にすることもできる。</li>
 * <li>先頭や末尾にスペースをもつ名前。フラグによって有効にすることもできる。</li>
 * <li>二重定義名</li>
 * </ul>
 */
public class NameValidator  {

	/**
	 * 名前{@code name}に改行文字が含まれないことを検査する。
	 *
	 * @param name 検査対象の名前
	 * @param trimOption オプション。0以外の場合はNULLを許可しない
	 * @return 検査した名前
	 * @throws InvalidEditingException 無効な名前の場合
	 */
	public static String validateText(String name,int trimOption) throws InvalidEditingException {
		// Null is allowed only when trimOption is 0; any other value, negative or positive, makes
		// null an error.
		if(name==null){
			if(trimOption!=0){
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
			else{
				return null;
			}
		}		
		// Unlike validateName, an empty string is returned for every trimOption and is never
		// rejected.
		if(name.isEmpty()){
			return name;
		}
		// Scans from the last character backwards; a CR or LF anywhere rejects the name, e.g.
		// "a\nb". Spaces are neither trimmed nor checked.
		int index=name.length();
		// index-- compares the old value and then decrements, so charAt reads positions length-1
		// down to 0 and never reads position length.
		while(index-->0){
			switch(name.charAt(index)){
			case '\r':
			case '\n':
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
		}
		return name;
	}

	/**
	 * 与えられた名前{@code name}に対して、オプションに従ってバリデーションとトリムを行う。<br/>
	 * オプションが負の場合は前後のスペースをトリムし、0以上の場合は改行文字を検査する。<br/>
	 * オプションが0以外の場合、NULLや空の名前は許可しない。
	 *
	 * @param name 設定対象の名前
	 * @param trimOption 後処理のオプション
	 * @return 検査後に変換された名前
	 * @throws InvalidEditingException 無効な名前の場合
	 */
	public static String validateName(String name, int trimOption) throws InvalidEditingException {
		if (name == null) { // 名前（文字列）が未設定
			if (trimOption == 0) {
				return null;
			}
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		// trim() removes leading and trailing characters up to U+0020, which include CR and LF at
		// the ends, and a negative option also skips the newline scan below: " a\nb " becomes
		// "a\nb" and is accepted.
		if (trimOption < 0) { // trimオプションが有効な場合
			name = name.trim(); // トリムする。
		}
		// Emptiness is checked after trimming, so with a negative option a blank name such as "
		// " is rejected as noNameError.
		if (name.isEmpty()) { // 空文字列の場合
			// A positive option does not trim, so only a truly empty string fails here; " " passes
			// both this test and the newline scan and is returned as is.
			if (trimOption == 0) {
				return name;
			}
			// 空が禁止されている
			throw new InvalidEditingException("noNameError", "Name of the element should be input.");
		}
		// トリムしない場合は改行文字を検査する
		if (trimOption >= 0) {
			int index = name.length();
			// The labelled continue only moves on to the next character; the loop ends without
			// error once every character has been read.
			LOOP: while (index-- > 0) {
				switch (name.charAt(index)) {
				case '\r':
				case '\n':
					// 改行文字は禁止
					throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
				default:
					continue LOOP;
				}
			}
		}
		// A negative option returns the trimmed string; any other option returns the input
		// unchanged.
		return name; // 空以外
	}

	/**
	 * 名前{@code name}が空文字でないかを検査する。
	 *
	 * @param name 検査対処の名前
	 * @throws InvalidEditingException 名前が無い場合
	 */
	public static void requireName(String name) throws InvalidEditingException {
		// Only null and "" fail; a name made only of spaces, such as " ", passes.
		if(name == null || name.isEmpty()){
			throw new InvalidEditingException("noNameError",
					"Name of the element should be input.");
		}
	}

	/**
	 * Elementに設定する名前が空でないことを検査する。
	 *
	 * @param namespace 設定対象の要素(未使用)
	 * @param name 設定しようとする名前
	 * @param qualifiedName 未使用
	 * @throws InvalidEditingException 名前が無い場合
	 */
	public static void validateElementName(Element namespace, String name, String qualifiedName) throws InvalidEditingException {
		// Only name decides the outcome; the element and the qualified name do not enter the
		// check.
		requireName(name); // Element名が空でない。
	}
	
	/**
	 * Like the numbered and qualifier variants below, this only requires a non-empty name; the
	 * namespace argument does not change the result.
	 */
	public static void validateNamespaceName(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
		
	}

	/**
	 * As written this always returns true, so validateAssociationEndName always scans whenever it
	 * is given a non-empty name.
	 */
	public static boolean isCheckEnabled() {
		return true;
	}

	/**
	 * Rejects the name when the classifier already has an attribute of that name on a two-ended
	 * association whose first end is typed by classifier and whose second end is typed by
	 * opposite. Unlike requireName, a null or empty name returns at once without error.
	 */
	public static void validateAssociationEndName(Classifier classifier, Classifier opposite, String name) throws InvalidEditingException {
		if(!isCheckEnabled() || name == null || name.isEmpty()){
			return ;
		}
		// getAllAttributes also yields inherited attributes, so an end name inherited from a
		// supertype counts too.
		List<Property> attrs = classifier.getAllAttributes();
	    for(Property next : attrs) {
	    	if(next == null) continue;
	        Association association = next.getAssociation();
	        // Associations with any number of ends other than two are passed over.
	        if(association != null && association.getMemberEnds().size() == 2) {
	            // The ends are read by position in getMemberEnds, independently of which of them
	            // next is.
	            Property anotherEnd = association.getMemberEnds().get(0);
	            Property me = association.getMemberEnds().get(1);
	            Type anotherType = anotherEnd.getType();
	            Type meType = me.getType();
	            // Types are compared by identity, and Objects.equal compares the name to next's
	            // name case-sensitively.
	            if(anotherType != null && meType != null && anotherType == classifier && meType == opposite && Objects.equal(name, next.getName())) {
		        	throw new InvalidEditingException("nameDoubleError",
							"An element with the same name already exists."); // 名前重複
	            }
	        }
	    }
	}

	/**
	 * Classifier and operation names go through validateNamespaceNameWithQualifier, which ends in
	 * requireName as well.
	 */
	public static void validateClassifierName(Classifier owner, String name) throws InvalidEditingException {
		validateNamespaceNameWithQualifier(owner, name, null);
	}
	public static void validateNamespaceName2(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
		
	}
	public static void validateNamespaceName3(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
		
	}
	public static void validateElementName(Element owner, String name) throws InvalidEditingException {
		requireName(name); // 必須要素	
	}
	
	public static void validateNamespaceName4(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	public static void validatePackageName(org.eclipse.uml2.uml.Package owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	public static void validateNamespaceName5(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	/**
	 * Calls requireName directly, with the same outcome as the variants that go through
	 * validateElementName.
	 */
	public static void validateClassifierName3(Classifier owner, String name) throws InvalidEditingException {
		requireName(name); // 必須要素
	}
	public static void validateUseCaseName(org.eclipse.uml2.uml.Package owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	public static void validateOperationName(Operation owner, String name) throws InvalidEditingException {
		validateNamespaceNameWithQualifier(owner, name, null);
		
	}
	public static void validateNamespaceName6(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
		
	}
	public static void validatePackageName3(org.eclipse.uml2.uml.Package owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
		
	}
	/**
	 * getAllAttributes includes inherited attributes, so a clash with an inherited attribute also
	 * counts. Names are compared case-sensitively.
	 */
	public static void validateStereotypeAttributeName(Stereotype stereotype, String name, Property attribute) throws InvalidEditingException {
		// 必須要素
		requireName(name); 
		
		// stereotypeの全属性から、自分以外にname名称の要素がないかを検査
		List<Property> filtered = stereotype.getAllAttributes().stream().filter(p->{
			// Attributes without a name are skipped, and names must match exactly, including case.
			return p.getName() != null && p.getName().equals(name);
		}).toList();
		// Matches are tolerated as soon as attribute itself is among them, so keeping an
		// attribute's current name passes; when attribute is null, any match throws.
		if(!filtered.isEmpty() && !filtered.contains(attribute)) {
			throw new InvalidEditingException("nameDoubleError",
					"An element with the same name already exists.");
		}
		
	}
	public static void validateClassifierName2(Classifier owner, String name) throws InvalidEditingException {
		validateNamespaceNameWithQualifier(owner, name, null);
	}
	public static void validateNamespaceName7(Namespace owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	/**
	 * The qualified name is passed along, but validateElementName checks only name.
	 */
	public static void validateNamespaceNameWithQualifier(Namespace owner, String name, String qualifiedName) throws InvalidEditingException {
		validateElementName(owner, name, qualifiedName);
	}
	public static void validatePackageNameWithQualifier(org.eclipse.uml2.uml.Package owner, String name, String qualifiedName) throws InvalidEditingException {
		validateElementName(owner, name, qualifiedName);
	}
	/**
	 * A Model is checked as a package, which again only requires a non-empty name.
	 */
	public static void validateModelName(Model owner, String name) throws InvalidEditingException {
		validatePackageName(owner, name);
	}
	public static void validatePackageName4(org.eclipse.uml2.uml.Package owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}
	public static void validatePackageName5(org.eclipse.uml2.uml.Package owner, String name) throws InvalidEditingException {
		validateElementName(owner, name, null);
	}

	/**
	 * True when {@code name} is free in {@code owner} for {@code element}; the element itself is not
	 * compared. Two members clash when they have the same non-empty name and one's metaclass is the
	 * other's or a subtype of it (UML's distinguishability rule), e.g. two classes or a class and an
	 * activity, but not a class and an actor. An owner that is not a namespace, and an empty name,
	 * never clash.
	 */
	public static boolean isUniqueName(EditingDomain domain, EObject owner, NamedElement element, String name) {
		if (!(owner instanceof Namespace) || name == null || name.isEmpty()) {
			return true;
		}
		// EClass.isSuperTypeOf is also true for the same class, so two members with an identical
		// metaclass always clash; element must not be null.
		EClass kind = element.eClass();
		// Only owned members are compared, not inherited or imported ones.
		for (NamedElement member : ((Namespace) owner).getOwnedMembers()) {
			// The identity test lets an element keep its current name without clashing with
			// itself.
			if (member != element && Objects.equal(name, member.getName())
					&& (kind.isSuperTypeOf(member.eClass()) || member.eClass().isSuperTypeOf(kind))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when {@code candidate}, not yet added, could join {@code owner} under its current name.
	 */
	public static boolean canAddMember(EditingDomain domain, EObject owner, NamedElement candidate) {
		// The candidate is not yet owned, so the self-exclusion above never applies and any
		// clashing member blocks it; a candidate without a name always passes.
		return isUniqueName(domain, owner, candidate, candidate.getName());
	}
}

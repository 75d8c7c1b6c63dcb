/*
 * Reads and adds the owned literals of an enumeration held by a DataTypeAdapter. Reading turns the
 * owned-literal list into an array of wrappers through ModelEditing and ElementCache. Adding
 * builds a detached literal, checks its name against the enumeration's members, then attaches it
 * with an AddCommand run by ModelEditing.executeCommand. The new literal is then wrapped for the
 * caller.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IEnumerationLiteral;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * 列挙の定数に対する操作を提供します。
 */
public class EnumerationLiterals {

	/**
	 * 列挙の定数を取得します
	 * 
	 * @param dataType 対象データ型
	 * @return 定数リスト
	 */
	public static IEnumerationLiteral[] getEnumerationLiterals(DataTypeAdapter dataType) {
		return ModelEditing.getReferenceArray(dataType.getClassifier(), UMLPackage.Literals.ENUMERATION__OWNED_LITERAL,
				IEnumerationLiteral.class);
	}

	/**
	 * 列挙に定数を追加します。
	 * 
	 * @param dataType 対象データ型
	 * @param name 定数名
	 * @return 作成された定数
	 * @throws InvalidEditingException モデルを編集できない状態で呼び出された場合
	 */
	public static IEnumerationLiteral addEnumerationLiteral(DataTypeAdapter dataType, String name)
			throws InvalidEditingException {

		// Editability is checked before the name, so a non-editable data type fails here even when
		// the name is null.
		dataType.checkEditable();

		if (name == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		// The cast assumes the classifier is an Enumeration; any other classifier raises
		// ClassCastException here.
		Enumeration enumeration = (Enumeration) dataType.getClassifier();
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(enumeration);

		EnumerationLiteral literal = UMLFactory.eINSTANCE.createEnumerationLiteral();
		literal.setName(name);

		if (!NameValidator.canAddMember(domain, enumeration, literal)) {
			// The literal is not yet owned by the enumeration, so destroying it leaves the model
			// unchanged before the duplicate-name error is raised.
			literal.destroy();
			throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
		}

		Command command = AddCommand.create(domain, enumeration, UMLPackage.Literals.ENUMERATION__OWNED_LITERAL,
				literal);
		ModelEditing.executeCommand(domain, command);
		return (IEnumerationLiteral) ElementCache.getInstance().wrapElement(literal);
	}
}

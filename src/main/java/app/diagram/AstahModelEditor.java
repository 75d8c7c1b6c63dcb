/*
 * Deletes a model element, or moves an element under a new parent, by turning each request into an
 * EMF command run in the element's editing domain. Both operations first convert the API elements
 * to EMF model elements through ModelUtils, reject read-only inputs, and require an editing domain
 * to be found. Any failure is reported as an InvalidEditingException carrying a short key and a
 * message. Reparenting builds a remove-then-add compound command and hands it to executeCommand,
 * which subclasses may override.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.ModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.astah.jomt.jcontrol.DeleteFromModelCommand;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * ASTAHのモデルをEMFで編集するクラス
 */
public class AstahModelEditor implements ModelEditor {

	/**
	 * 指定した要素を削除する。
	 */
	@Override
	public void delete(IElement element) throws InvalidEditingException {
		EModelElement me = ModelUtils.toModelElement(element, EModelElement.class);
		DeleteFromModelCommand c;
		if (element.isReadOnly()) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		// A null result means no editing domain manages this element, so there is nothing to run
		// the delete against.
		if (AdapterFactoryEditingDomain.getEditingDomainFor(me) == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		c = new DeleteFromModelCommand();
		c.N(false);
		c.fi(false);
		// The delete command takes a set of selected objects; here the set holds just this one
		// element.
		Set<Object> selected = new HashSet<Object>();
		selected.add(me);
		c.m(selected);
		// The command runs directly rather than through a command stack, so its outcome is read
		// back from its flags afterwards, with the transaction flag checked before the general
		// exception flag.
		c.execute();
		if (c.aPR()) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		}
		if (c.isException()) {
			throw new InvalidEditingException("hasException", "An exception has occurred.");
		}
	}

	/**
	 * 指定した要素の親を変更する。
	 *
	 * @param newParent 新しい親要素
	 * @param target 親を変更する要素
	 * @throws InvalidEditingException 編集に失敗した場合
	 */
	@Override
	public void changeParent(INamedElement newParent, INamedElement target) throws InvalidEditingException {
		EModelElement child = ModelUtils.toModelElement(target, EModelElement.class);
		EModelElement parent = ModelUtils.toModelElement(newParent, EModelElement.class);
		if (newParent.isReadOnly() || target.isReadOnly()) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
		EditingDomain parentDomain = AdapterFactoryEditingDomain.getEditingDomainFor(parent);
		EditingDomain childDomain = AdapterFactoryEditingDomain.getEditingDomainFor(child);
		// Both elements must resolve to the very same domain instance, because the compound
		// command below is executed in that one domain only.
		if (parentDomain == null || childDomain == null || parentDomain != childDomain) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// One single-element list is shared by the remove and the add, so the same child is
		// detached and then attached.
		ArrayList<EObject> objects = Lists.<EObject>newArrayList(child);
		final CompoundCommand command = new CompoundCommand();
		// The child is removed from its current container first and only then added, so it is
		// never held by two containers. The null feature on the add leaves the choice of
		// containing feature to the editing domain.
		command.append(RemoveCommand.create(parentDomain, objects));
		command.append(AddCommand.create(parentDomain, parent, null, objects));
		boolean result = executeCommand(parentDomain, command);
		// A command that cannot run, for example when no feature of the parent accepts the child,
		// is reported as an invalid parent.
		if (!result) {
			throw new InvalidEditingException("invalidParent", "Parent is invalid.");
		}
	}

	/**
	 * コマンドを実行する。
	 *
	 * @param domain 編集ドメイン
	 * @param command 実行するコマンド
	 * @return 実行結果
	 * @throws InvalidEditingException 編集に失敗した場合
	 */
	protected boolean executeCommand(EditingDomain domain, Command command) throws InvalidEditingException {
		// Execution is delegated to ModelEditing; subclasses can override this hook to change how
		// commands are run.
		return ModelEditing.executeCommand(domain, command);
	}
}

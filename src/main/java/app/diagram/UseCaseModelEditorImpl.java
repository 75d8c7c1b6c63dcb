/*
 * Adds actors, use cases, extension points and extend/include relations to the UML model inside
 * the current session transaction, and wraps each result for the API. Each creator validates its
 * arguments and checks the model type, and the extension point and relation creators also refuse
 * read-only use cases. Each then normalises the name and checks the transaction domain before
 * changing the model. Name clashes are found by building a temporary UML element with the
 * candidate name, asking NameValidator.canAddMember about it, and then destroying it. Failures in
 * the creation step come back as InvalidEditingException with the code "badTransaction" or
 * "hasException".
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.UseCaseModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IExtentionPoint;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IUseCase;

import net.astah.golf.model.InvalidTransactionException;
import net.astah.golf.model.Transaction;
import net.astah.jomt.jcontrol.CreateActorFromPrjCommand;
import net.astah.jomt.jcontrol.CreateExtendCommand;
import net.astah.jomt.jcontrol.CreateIncludeCommand;
import net.astah.jomt.jcontrol.CreateUseCaseFromPrjCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Actor;
import org.eclipse.uml2.uml.ExtensionPoint;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UseCase;

public class UseCaseModelEditorImpl implements UseCaseModelEditor {

    /**
     * Creates a named actor directly in the given package.
     */
    public IClass createActor(IPackage ipackage, String name) throws InvalidEditingException {
        if (ipackage == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkModelType(ipackage);
        // The name is replaced by what validateName returns, so the later checks and the command
        // all use that normalised form.
        name = NameValidator.validateName(name, 1);

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        ModelUtils.checkTransaction(transaction.getDomain());
        // Assumes ipackage is a PackageElement; any other IPackage causes a ClassCastException
        // outside the wrapped region.
        org.eclipse.uml2.uml.Package parentPackage = ((PackageElement) ipackage).getUmlPackage();

        NameValidator.validatePackageName(parentPackage, name);

        // a throwaway actor tests whether the name is still free in the package
        Actor actor = UMLFactory.eINSTANCE.createActor();
        actor.setName(name);
        // The clash check runs against the transaction's domain and the parent package.
        boolean check = NameValidator.canAddMember(transaction.getDomain(), parentPackage, actor);
        // The temporary actor is destroyed before the result is examined, so it is removed whether
        // or not the name is free.
        actor.destroy();

        if (!check) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }

        try {
            CreateActorFromPrjCommand command = new CreateActorFromPrjCommand();
            command.setElementName(name);
            // createIn builds the actor inside the transaction; the wrapped element returned is
            // the one the command reports as created.
            command.createIn(transaction, parentPackage);
            return (IClass) ElementCache.getInstance().wrapElement(command.getCreatedElement());
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Creates a use case in the package, following the same steps as createActor.
     */
    public IUseCase createUseCase(IPackage ipackage, String name) throws InvalidEditingException {
        if (ipackage == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkModelType(ipackage);
        name = NameValidator.validateName(name, 1);

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        ModelUtils.checkTransaction(transaction.getDomain());
        org.eclipse.uml2.uml.Package parentPackage = ((PackageElement) ipackage).getUmlPackage();

        // Use cases go through their own name rule rather than validatePackageName.
        NameValidator.validateUseCaseName(parentPackage, name);
        // a throwaway use case tests whether the name is still free in the package
        UseCase uc = UMLFactory.eINSTANCE.createUseCase();
        uc.setName(name);
        boolean check = NameValidator.canAddMember(transaction.getDomain(), parentPackage, uc);
        // The temporary use case is destroyed before the clash is reported, the same as in
        // createActor.
        uc.destroy();
        if (!check) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }

        try {
            CreateUseCaseFromPrjCommand command = new CreateUseCaseFromPrjCommand();
            command.setElementName(name);
            command.createIn(transaction, parentPackage);
            return (IUseCase) ElementCache.getInstance().wrapElement(command.getCreatedElement());
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Adds a named extension point to an existing, writable use case.
     */
    public IExtentionPoint createExtensionPoint(IUseCase useCase, String name)
            throws InvalidEditingException {
        if (useCase == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkModelType(useCase);
        if (useCase.isReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        name = NameValidator.validateName(name, 1);

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        ModelUtils.checkTransaction(transaction.getDomain());
        // The clash check below is scoped to this use case, so the same name can appear in
        // different use cases.
        UseCase element = (UseCase) ((UseCaseEntity) useCase).getModelElement();
        // a throwaway extension point tests whether the name is still free in the use case
        ExtensionPoint extensionPoint = UMLFactory.eINSTANCE.createExtensionPoint();
        extensionPoint.setName(name);

        boolean check = NameValidator.canAddMember(transaction.getDomain(), element, extensionPoint);
        // The temporary extension point is always destroyed before the outcome decides whether to
        // continue.
        extensionPoint.destroy();
        if (!check) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }

        try {
            // Created directly on the UML use case instead of through a command.
            ExtensionPoint ep = element.createExtensionPoint(name);
            return (IExtentionPoint) ElementCache.getInstance().wrapElement(ep);
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Creates an extend relation between two writable use cases. It has no name clash check,
     * because relation names go through validateText rather than the member-name rules.
     */
    public IExtend createExtend(final IUseCase source, final IUseCase target, String name)
            throws InvalidEditingException {
        if (source == null || target == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkModelType(source);
        checkModelType(target);
        if (source.isReadOnly() || target.isReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        // Relation names pass through validateText instead of validateName, so they follow text
        // rules rather than element-name rules.
        name = NameValidator.validateText(name, 1);

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        ModelUtils.checkTransaction(transaction.getDomain());

        try {
            // The anonymous subclass feeds both ends to the command by returning the UML elements
            // behind the two use cases, captured as final parameters.
            CreateExtendCommand command = new CreateExtendCommand() {

                @Override
                public EObject getSourceElement() {
                    return ((UseCaseEntity) source).getModelElement();
                }

                @Override
                public EObject getTargetElement() {
                    return ((UseCaseEntity) target).getModelElement();
                }
            };
            command.setName(name);
            // The command runs within the session transaction; the relation it creates is wrapped
            // and returned.
            command.executeWith(transaction);
            return (IExtend) ElementCache.getInstance().wrapElement(command.getCreatedRelation());
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Creates an include relation in the same way as createExtend, with the same checks and the
     * same lack of a name clash check.
     */
    public IInclude createInclude(final IUseCase source, final IUseCase target, String name)
            throws InvalidEditingException {
        if (source == null || target == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkModelType(source);
        checkModelType(target);
        if (source.isReadOnly() || target.isReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        name = NameValidator.validateText(name, 1);

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        ModelUtils.checkTransaction(transaction.getDomain());

        try {
            // The ends are given by overriding getSourceElement and getTargetElement, as in
            // createExtend.
            CreateIncludeCommand command = new CreateIncludeCommand() {

                @Override
                public EObject getSourceElement() {
                    return ((UseCaseEntity) source).getModelElement();
                }

                @Override
                public EObject getTargetElement() {
                    return ((UseCaseEntity) target).getModelElement();
                }
            };
            command.setName(name);
            command.executeWith(transaction);
            return (IInclude) ElementCache.getInstance().wrapElement(command.getCreatedRelation());
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    private void checkModelType(IElement element) throws InvalidEditingException {
        // For a null element the instanceof IElement test fails, so null passes here; callers
        // reject null beforehand. Any other element must be a ModelElementAdapter.
        if (element instanceof IElement && !(element instanceof ModelElementAdapter)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }
}

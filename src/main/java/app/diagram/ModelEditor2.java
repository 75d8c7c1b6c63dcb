/*
 * Implements the model-editing API by creating UML2 elements in the current project and returning
 * each one wrapped through the shared ElementCache singleton. Most creators follow the same
 * sequence. They reject null or foreign arguments with InvalidEditingException codes, normalise
 * names through NameValidator and check read-only status and name clashes. Then they build a
 * command, run it against the itv field of the project held by ApplicationContext, and read the
 * new element back from the command. Exceptions of type c or IllegalStateException raised while
 * running a command become badTransaction, and any other exception becomes hasException with the
 * original message. Tagged values are written directly on the UML element through stereotype
 * applications, and delete sends tagged values to their adapter instead of the superclass.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IArtifact;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IComponent;
import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IGeneralization;
import com.fenralia.jude.api.inf.model.IMessage;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.INode;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IParameter;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.IRequirement;
import com.fenralia.jude.api.inf.model.ITaggedValue;
import com.fenralia.jude.api.inf.model.ITemplateBinding;
import com.fenralia.jude.api.inf.model.ITestCase;
import com.fenralia.jude.api.inf.model.IUsage;

import java.util.List;
import java.util.Objects;

import net.astah.golf.control.CommandExecutor;
import net.astah.golf.model.c;
import net.astah.jmodel.C;
import net.astah.jmodel.R;
import net.astah.jmodel.m;
import net.astah.jmodel.s;
import net.astah.jomt.jcontrol.CreateAssociationCommand;
import net.astah.jomt.jcontrol.CreateAttributeFromPrjCommand;
import net.astah.jomt.jcontrol.CreateClassFromPrjCommand;
import net.astah.jomt.jcontrol.CreateClassifierFromPrjCommand;
import net.astah.jomt.jcontrol.CreateDependencyCommand;
import net.astah.jomt.jcontrol.CreateGeneralizationCommand;
import net.astah.jomt.jcontrol.CreateInterfaceFromPrjCommand;
import net.astah.jomt.jcontrol.CreateMethodFromPrjCommand;
import net.astah.jomt.jcontrol.CreateModelFromPrjCommand;
import net.astah.jomt.jcontrol.CreatePackageFromPrjCommand;
import net.astah.jomt.jcontrol.CreateParameterFromPropViewCommand;
import net.astah.jomt.jcontrol.CreateTemplateBindingCommand;
import net.astah.jomt.jcontrol.mode.CreateTemplateBindingMode;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Actor;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Feature;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.TemplateBinding;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each creator checks its arguments before any command is built. A rejected argument is therefore
 * reported before a command touches the model.
 */
public class ModelEditor2 extends AstahModelEditor implements BasicModelEditor {

    /**
     * Both createOperation variants log unexpected exceptions here before rethrowing them as
     * hasException.
     */
    private final static Logger logger = LoggerFactory.getLogger(ModelEditor2.class);

    /**
     * Creates a package nested in a package adapter. Name clashes are checked only against the
     * parent's nested packages, and NameValidator then applies its element-name rule. The command
     * runs with the parent and the name, and the new package is read back from it. An
     * IllegalStateException from the command becomes badTransaction, and any other exception
     * becomes hasException.
     */
    @Override
    public IPackage createPackage(IPackage parentElement, String name) throws InvalidEditingException {
        if (parentElement == null || name == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        // The name is normalised before any check, so the duplicate test and the command both see
        // the value NameValidator returns, not the raw argument.
        name = NameValidator.validateName(name, 1);
        checkElementType(parentElement);

        CreatePackageFromPrjCommand command = new CreatePackageFromPrjCommand();
        // Precondition: the parent must be a PackageElement. checkElementType above only ensures
        // that it is some ModelElementAdapter.
        org.eclipse.uml2.uml.Package parent = ((PackageElement) parentElement).getUmlPackage();

        // Example: if the parent already holds nested packages "a" and "b", creating "b" fails
        // here with nameDoubleError, while "c" goes on to validateElementName.
        if (!this.isNameAvailable(parent.getNestedPackages(), name))
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        NameValidator.validateElementName(parent, name);

        // The package is read back from the command only after this call returns without throwing.
        try {
            command.h(parent, name);
        } catch (IllegalStateException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        org.eclipse.uml2.uml.Package pkg = command.aQL();
        return (IPackage) ElementCache.getInstance().wrapElement(pkg);
    }

    /**
     * Tells whether name may sit beside the given siblings. With a non-null name the result is
     * true only when no sibling has exactly that name, using case-sensitive equals. With a null
     * name it is true only when every sibling is named, so a second unnamed element is refused. An
     * empty sibling list gives true in both cases, because allMatch on an empty stream is true.
     */
    private static boolean isNameAvailable(List<? extends NamedElement> brothers, String name) {

        if (brothers == null) {
            throw new IllegalArgumentException("brothers is null.");
        }

        if (name == null) {
            // return true if all brothers are named
            return brothers.stream().allMatch(b -> b.getName() != null);
        }
        // return true if all brothers are not named as same as 'name'
        return brothers.stream().allMatch(b -> !name.equals(b.getName()));
    }

    /**
     * Creates a UML Model under a package adapter. Unlike createPackage, the clash test goes
     * through NameValidator.canAddMember with a throwaway probe element. It therefore follows the
     * editing domain's membership rules rather than just comparing nested package names.
     */
    @Override
    public IModel createModel(IPackage parentElement, String name) throws InvalidEditingException {
        if (parentElement == null || name == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 1);
        checkElementType(parentElement);
        CreateModelFromPrjCommand command = new CreateModelFromPrjCommand();
        // The project's itv field is read at call time and passed to the command together with the
        // parent and the name.
        s transaction = ApplicationContext.holderManager.getProject().itv;
        org.eclipse.uml2.uml.Package parent = (org.eclipse.uml2.uml.Package) ((ModelElementAdapter) parentElement).getModelElement();


        EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(parent);
        // The factory creates the probe outside the parent, and it exists only to ask canAddMember
        // whether a Model with this name would fit. It is destroyed before the result is acted on,
        // so neither outcome leaves it behind.
        Model theModel = UMLFactory.eINSTANCE.createModel();
        theModel.setName(name);
        boolean result = NameValidator.canAddMember(editingDomain, parent, theModel);
        theModel.destroy();
        if (!result) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        // Package-name rules apply in addition to the membership check above.
        NameValidator.validatePackageName(parent, name);


        try {
            command.h(transaction, parent, name);
        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        // The created Model is read back from the command only after the command ran without
        // throwing.
        Model model = command.aQt();

        return (IModel) ElementCache.getInstance().wrapElement(model);
    }

    @Override
    public IPackage createSubsystem(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createSubsystemは未実装です");
    }

    /**
     * Both createClass overloads and both createInterface overloads go through createClassifier
     * with a fresh command and a fresh probe classifier of the matching kind. The package overload
     * nests the new class in a package, and the class overload nests it in another class.
     */
    @Override
    public IClass createClass(IPackage parent, String name) throws InvalidEditingException {
        return createClassifier(parent, name, new CreateClassFromPrjCommand(), UMLFactory.eINSTANCE.createClass());
    }

    @Override
    public IClass createClass(IClass parent, String name) throws InvalidEditingException {
        return createClassifier(parent, name, new CreateClassFromPrjCommand(), UMLFactory.eINSTANCE.createClass());
    }

    @Override
    public IRequirement createRequirement(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createRequirementは未実装です");
    }

    @Override
    public IRequirement createRequirement(IRequirement parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createRequirementは未実装です");
    }

    @Override
    public ITestCase createTestCase(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createTestCaseは未実装です");
    }

    @Override
    public ITestCase createTestCase(ITestCase parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createTestCaseは未実装です");
    }

    @Override
    public IClass createInterface(IPackage parent, String name) throws InvalidEditingException {
        return createClassifier(parent, name, new CreateInterfaceFromPrjCommand(), UMLFactory.eINSTANCE.createInterface());
    }

    @Override
    public IClass createInterface(IClass parent, String name) throws InvalidEditingException {
        return createClassifier(parent, name, new CreateInterfaceFromPrjCommand(), UMLFactory.eINSTANCE.createInterface());
    }

    /**
     * Shared body for class and interface creation. The probe classifier only carries the name for
     * the canAddMember test, and the real element comes from the command. The command receives the
     * name first and then the project's itv field with the parent namespace. The created
     * classifier is then read back and wrapped.
     */
    private IClass createClassifier(INamedElement parentElement, String name, CreateClassifierFromPrjCommand command, Classifier classifier) throws InvalidEditingException {
        if (parentElement == null || name == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 1);

        checkElementType(parentElement);
        // Read-only is checked only when the parent is a class; a package parent skips this test.
        if (parentElement instanceof IClass && isReadOnly(parentElement)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        s transaction = ApplicationContext.holderManager.getProject().itv;
        // Precondition: the adapter must be an AbstractNamedElement whose model element is a
        // Namespace, because both packages and classes are accepted as parents.
        Namespace parent = (Namespace) ((AbstractNamedElement) parentElement).getModelElement();

        EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(parent);
        classifier.setName(name);
        // The probe is destroyed on the failing branch here and on the passing branch below, so
        // the model never keeps it.
        if (!NameValidator.canAddMember(editingDomain, parent, classifier)) {
            classifier.destroy();
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        classifier.destroy();

        // Interfaces get the namespace-name rule and classes get the general element-name rule.
        // The choice follows the command type, not the probe classifier.
        if (command instanceof CreateInterfaceFromPrjCommand) {
            NameValidator.validateNamespaceName(parent, name);
        } else {
            NameValidator.validateElementName(parent, name);
        }

        try {
            command.hf(name);
            command.l(transaction, parent);
        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }

        // The wrapped result is cast to IClass for both classes and interfaces.
        return (IClass) ElementCache.getInstance().wrapElement(command.aOU());
    }

    // 属性を追加
    @Override
    public IAttribute createAttribute(IClass parent, String name, IClass type) throws InvalidEditingException {
        // Requirements and test cases are rejected even though they arrive as IClass values, so
        // attributes are only added to the other class kinds.
        if (parent == null || parent instanceof IRequirement || parent instanceof ITestCase || name == null || type == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 1);
        checkElementType(parent);
        // The attribute type must also be a model adapter, because addAttribute reads its
        // classifier through a UmlClass cast.
        checkElementType(type);
        if (isReadOnly(parent)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        // Read-only is tested only on the parent; the type class may be read-only.
        return this.addAttribute(parent, name, type);
    }

    @Override
    public IAttribute createAttribute(IClass parent, String name, String type) throws InvalidEditingException {
        throw new UnsupportedOperationException("createAttributeは未実装です");
    }

    /**
     * Adds a named attribute to the parent's classifier and sets its type. The name is checked
     * against the existing attributes and the element-name rules before the command runs. The
     * command gets the name, then the classifier, then the project's itv field, and the created
     * feature is read back and cast to Property for typing. IllegalStateException becomes
     * badTransaction and other exceptions become hasException.
     */
    private IAttribute addAttribute(IClass parent, String name, Object type) throws InvalidEditingException {
        Classifier classifier = ((UmlClass) parent).getClassifier();
        // The duplicate check covers the attributes that ClassifierUtil returns for the
        // classifier.
        if (!this.isNameAvailable(ClassifierUtil.getAttributes(classifier), name)) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        s transaction = ApplicationContext.holderManager.getProject().itv;

        NameValidator.validateElementName(classifier, name);
        try {
            CreateAttributeFromPrjCommand command = new CreateAttributeFromPrjCommand();
            command.hf(name);
            command.j(classifier);
            command.q(transaction);
            Feature attribute = command.aPF();
            // type is declared as Object so that one body serves both public overloads; an IClass
            // supplies its classifier directly.
            if (type instanceof IClass) {
                this.setPropertyType((Property) attribute, ((UmlClass) type).getClassifier());
            } else if (type instanceof String) {
                this.setPropertyTypeByName((Property) attribute, (String) type);
            }

            // Wrapping happens inside the try, so a failure while typing or wrapping the attribute
            // is also reported as hasException.
            return (IAttribute) ElementCache.getInstance().wrapElement(attribute);

        } catch (IllegalStateException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Replaces any type the property had before.
     */
    private void setPropertyType(Property property, Classifier type) {
        property.setType(type);
    }

    private void setPropertyTypeByName(Property property, String type) {
        throw new UnsupportedOperationException("型が文字列の場合は未実装です");
    }

    // メソッドを追加
    @Override
    public IOperation createOperation(IClass parent, String name, IClass type) throws InvalidEditingException {
        checkElementType(type);
        Operation operation = null;
        try {
            operation = this.prepareOperation(parent, name);
            if (type != null) {
                this.setReturnType(operation, ((UmlClass) type).getClassifier());
            }

            return (IOperation) ElementCache.getInstance().wrapElement(operation);

        } catch (InvalidEditingException e) {
            // checkModel from prepareOperation()
            throw e;
        } catch (IllegalStateException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Validates the parent and the name, then creates the operation. Null parents, requirements,
     * test cases and classes whose model element is an Actor are all rejected with parameterError.
     * The null test comes first, so the UmlClass cast is never reached for null.
     */
    private Operation prepareOperation(IClass parent, String name) throws InvalidEditingException {
        if (parent == null || (((UmlClass) parent).getModelElement() instanceof Actor) || parent instanceof IRequirement || parent instanceof ITestCase || name == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 1);
        checkElementType(parent);
        if (isReadOnly(parent)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        // Operation name rules are applied inside addMethod, against the classifier.
        return this.addMethod(((UmlClass) parent).getClassifier(), name);
    }

    /**
     * Runs the method-creation command with the name, the owning classifier and the project's itv
     * field in that order, then reads the created feature back as an Operation. Exceptions from
     * the command propagate to the caller, which maps them to badTransaction or hasException.
     */
    private Operation addMethod(Classifier classifier, String name) throws InvalidEditingException {

        s transaction = ApplicationContext.holderManager.getProject().itv;

        NameValidator.validateClassifierName(classifier, name);

        CreateMethodFromPrjCommand command = new CreateMethodFromPrjCommand();
        command.hf(name);
        command.j(classifier);
        command.q(transaction);
        return (Operation) command.aPF();
    }

    /**
     * Keeps a single return result. An existing one has its type replaced; otherwise a new unnamed
     * return result of the given type is created.
     */
    private void setReturnType(Operation operation, Type type) {
        if (operation.getReturnResult() != null) {
            operation.getReturnResult().setType(type);
        } else {
            operation.createReturnResult(null, type);
        }
    }

    /**
     * Works like the IClass overload, but the return type is given by name. A type with that name
     * visible to the operation is reused. Only when none matches and the name is non-empty is a
     * new type created in the root model. A null or empty name leaves the operation without a
     * return type.
     */
    @Override
    public IOperation createOperation(IClass parent, String name, String type) throws InvalidEditingException {
        try {
            Operation operation = this.prepareOperation(parent, name);
            // The operation is created first because findExistingType uses it as the lookup
            // context.
            Type returnType = this.findExistingType(operation, type);
            if (returnType == null && !StringUtils.isEmpty(type)) {
                returnType = createType(type);
            }
            if (returnType != null) {
                this.setReturnType(operation, returnType);
            }

            return (IOperation) ElementCache.getInstance().wrapElement(operation);

        } catch (InvalidEditingException e) {
            // checkModel from prepareOperation()
            throw e;
        } catch (IllegalStateException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Creates a type directly in the Model returned by m.Ob(). An empty name, or a name already
     * used by a classifier that model owns directly, raises IllegalArgumentException. In
     * createOperation this surfaces as hasException with the message "<name> already exists.".
     * Names TypeNames recognises become primitive types, and all others become non-abstract
     * classes.
     */
    private Type createType(String className) throws InvalidEditingException {
        if (StringUtils.isEmpty(className)) {
            throw new IllegalArgumentException("className is empty.");
        }
        Model umlModel = m.Ob();
        // Only classifiers owned directly by the model are compared, so a same-named class inside
        // a nested package does not block creation.
        if (umlModel.getOwnedElements().stream()
                .filter(e -> e instanceof Classifier)
                .anyMatch(e -> StringUtils.equals(((Classifier) e).getName(), className))) {
            throw new IllegalArgumentException(className + " already exists.");
        }

        if (TypeNames.isTypeName(className)) {
            return umlModel.createOwnedPrimitiveType(className);
        } else {
            return umlModel.createOwnedClass(className, false);
        }
    }

    /**
     * This filter is static and shared by all instances. findExistingType sets its context
     * immediately before each query, so the query always uses the operation of the current call.
     */
    private static final TypeFilter typeCollector = new TypeFilter();

    /**
     * Looks up an existing type by exact name among those the project's itv field returns for the
     * filter. It returns null for a null or empty name, when itv is not a C, or when nothing
     * matches. Unnamed types compare as "", and because an empty name returns early, they never
     * match. Example: with types "Foo" and "int" returned, "int" yields the int type and "Int"
     * yields null.
     */
    private Type findExistingType(Operation context, String typeName) {
        if (StringUtils.isEmpty(typeName)) {
            return null;
        }

        s adapter = ApplicationContext.holderManager.getProject().itv;
        if (!(adapter instanceof C)) {
            return null;
        }
        C model = (C) adapter;
        typeCollector.setContext(context);

        // The raw double cast views the returned list as List<Type>; each element is read as a
        // Type in the loop below.
        List<Type> types = (List<Type>) (List) model.a(typeCollector);
        for (Type type : types) {
            if (Objects.toString(type.getName(), "").equals(typeName)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public IParameter createParameter(IOperation parent, String name, IClass type) throws InvalidEditingException {
        // All three arguments are required: unlike createOperation, a parameter must always have a
        // type.
        if (parent == null || name == null || type == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 1);
        checkModel(parent);
        checkElementType(type);
        if (isReadOnly(parent)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        R project = ApplicationContext.holderManager.getProject();
        s transaction = project.itv;
        Operation operation = ((OperationAdapter) parent).getOperation();

        NameValidator.validateElementName(operation, name);

        try {
            CreateParameterFromPropViewCommand command = new CreateParameterFromPropViewCommand();
            command.a(project, transaction, operation, name, ((UmlClass) type).getClassifier());
            Parameter parameter = command.aQN();

            return (IParameter) ElementCache.getInstance().wrapElement(parameter);

        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public IParameter createParameter(IOperation parent, String name, String type) throws InvalidEditingException {
        throw new UnsupportedOperationException("createParameterは未実装です");
    }

    /**
     * Creates an association between two classes, with an optional name and optional role names.
     * All three are normalised with a second argument of 0 rather than the 1 used by the element
     * creators. Any value that is null or empty afterwards is not passed to the command.
     */
    @Override
    public IAssociation createAssociation(IClass end1, IClass end2, String name, String role1, String role2) throws InvalidEditingException {
        if (end1 == null || end2 == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 0);
        role1 = NameValidator.validateName(role1, 0);
        role2 = NameValidator.validateName(role2, 0);
        checkElementType(end1);
        checkElementType(end2);
        s transaction = ApplicationContext.holderManager.getProject().itv;

        // Role names are checked crosswise: role1 is probed as a property of end2's classifier and
        // role2 as one of end1's, and each probe is destroyed on both branches. Example: if end2
        // already has a member named "owner", role1 "owner" fails with nameDoubleError.
        Property property = UMLFactory.eINSTANCE.createProperty();
        property.setName(role1);
        if (!NameValidator.canAddMember(transaction.getDomain(), ((UmlClass) end2).getClassifier(), property)) {
            property.destroy();
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        property.destroy();

        Property property2 = UMLFactory.eINSTANCE.createProperty();
        property2.setName(role2);
        if (!NameValidator.canAddMember(transaction.getDomain(), ((UmlClass) end1).getClassifier(), property2)) {
            property2.destroy();
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        property2.destroy();

        Classifier c1 = ((UmlClass) end1).getClassifier();
        Classifier c2 = ((UmlClass) end2).getClassifier();
        // The end-name rule uses the same crosswise pairing: role1 is validated with c1 then c2,
        // and role2 with the order reversed.
        NameValidator.validateAssociationEndName(c1, c2, role1);
        NameValidator.validateAssociationEndName(c2, c1, role2);

        try {
            CreateAssociationCommand command = new CreateAssociationCommand();
            command.eE(true);
            command.eF(true);

            if (name != null && !name.isEmpty()) {
                command.setName(name);
            }
            if (role1 != null && !role1.isEmpty()) {
                command.hh(role1);
            }
            if (role2 != null && !role2.isEmpty()) {
                command.hg(role2);
            }
            // end1's classifier goes to ad and end2's to ae, then the command runs with the
            // project's itv field. The created element is read back and cast to Association.
            command.ad(c1);
            command.ae(c2);
            command.y(transaction);

            Association association = (Association) command.aQZ();

            return (IAssociation) ElementCache.getInstance().wrapElement(association);

        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public IAssociationClass createAssociationClass(IClass end1, IClass end2, String name, String role1, String role2) throws InvalidEditingException {
        throw new UnsupportedOperationException("createAssociationClassは未実装です");
    }

    /**
     * Makes child a specialisation of parent. Both classes must be writable model adapters. Any
     * existing generalization between the pair is looked up in both directions before the command
     * runs, so neither a reverse link nor a repeat is added.
     */
    @Override
    public IGeneralization createGeneralization(IClass child, IClass parent, String string) throws InvalidEditingException {
        if (child == null || parent == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        checkElementType(child);
        checkElementType(parent);
        if (isReadOnly(child) || isReadOnly(parent)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        s transaction = ApplicationContext.holderManager.getProject().itv;
        CreateGeneralizationCommand command = new CreateGeneralizationCommand();
        Classifier general = ((UmlClass) parent).getClassifier();
        Classifier specific = ((UmlClass) child).getClassifier();
        // The link is looked up first as child to parent, then as parent to child. A link with
        // general equal to child and specific equal to parent would close a two-class cycle, so it
        // raises classfierLoopError. A link that child already owns is a duplicate and raises
        // generalizationExists. Example: with B extends A in place, createGeneralization(A, B)
        // hits the loop error and createGeneralization(B, A) hits the duplicate error.
        Generalization generalization = specific.getGeneralization(general);
        if (generalization == null) {
            generalization = general.getGeneralization(specific);
        }
        if (generalization != null) {
            if (generalization.getGeneral() == specific && generalization.getSpecific() == general) {
                throw new InvalidEditingException("classfierLoopError", "Generalization relationship loops are not permitted.");
            }
            if (specific.getGeneralizations().contains(generalization)) {
                throw new InvalidEditingException("generalizationExists", "The generalization relationship already exists.");
            }
        }
        try {
            // The command takes the general classifier before the specific one.
            command.a(transaction, general, specific);
            Generalization newGeneralization = (Generalization) command.aPL();

            return (IGeneralization) ElementCache.getInstance().wrapElement(newGeneralization);

        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public IRealization createRealization(IClass source, IClass target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createRealizationは未実装です");
    }

    @Override
    public IUsage createUsage(IClass source, IClass target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createUsageは未実装です");
    }

    // 依存関係を追加
    @Override
    public IDependency createDependency(INamedElement supplier, INamedElement client, String name) throws InvalidEditingException {
        // Both ends must be classes, packages or attributes, must be model adapters and must be
        // writable. The name is optional and is set on the command only when it is non-null after
        // normalisation.
        if (supplier == null || client == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        name = NameValidator.validateName(name, 0);
        checkOwnerType(supplier);
        checkOwnerType(client);
        checkElementType(supplier);
        checkElementType(client);
        if (isReadOnly(supplier) || isReadOnly(client)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        s transaction = ApplicationContext.holderManager.getProject().itv;
        try {
            CreateDependencyCommand command = new CreateDependencyCommand();
            if (name != null) {
                command.setName(name);
            }
            Element supplierElement = (Element) ((AbstractNamedElement) supplier).getModelElement();
            Element clientElement = (Element) ((AbstractNamedElement) client).getModelElement();
            // The supplier's model element goes to ad and the client's to ae; the created element
            // is then read back as a Dependency.
            command.ad(supplierElement);
            command.ae(clientElement);
            command.y(transaction);
            Dependency dependency = (Dependency) command.aQZ();

            return (IDependency) ElementCache.getInstance().wrapElement(dependency);

        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    @Override
    public IDependency createDeriveReqtDependency(IRequirement source, IRequirement target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createDeriveReqtDependencyは未実装です");
    }

    @Override
    public IDependency createCopyDependency(IRequirement source, IRequirement target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createCopyDependencyは未実装です");
    }

    @Override
    public IDependency createSatisfyDependency(IRequirement requirement, INamedElement target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createSatisfyDependencyは未実装です");
    }

    @Override
    public IDependency createVerifyDependency(IRequirement requirement, ITestCase testCase, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createVerifyDependencyは未実装です");
    }

    @Override
    public IDependency createRefineDependency(IRequirement requirement, INamedElement target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createRefineDependencyは未実装です");
    }

    @Override
    public IDependency createTraceDependency(IRequirement source, IRequirement target, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createTraceDependencyは未実装です");
    }

    /**
     * Sets a tagged value on an element through a stereotype application. Null arguments and names
     * containing CR or LF are rejected. The method returns null without changing anything when the
     * owner is not a ModelElementAdapter or its model element is not a UML Element. If no applied
     * stereotype defines the tag, it becomes an attribute of the default stereotype, which is
     * applied as needed, and an adapter for the new tag is returned.
     */
    @Override
    public ITaggedValue createTaggedValue(IElement owner, String name, String value) throws InvalidEditingException {
        if (owner == null || name == null || value == null || this.hasLineBreak(name)) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        if (!(owner instanceof ModelElementAdapter)) {
            return null;
        }
        EModelElement taggable = ((ModelElementAdapter) owner).getModelElement();
        if (!(taggable instanceof Element)) {
            return null;
        }
        String currentValue = null;
        Element element = (Element) taggable;
        // Application features are looked up by the Java-identifier form of the tag name, so a
        // name with characters that are invalid in identifiers is matched through its converted
        // form.
        String identifier = org.eclipse.uml2.common.util.UML2Util.getValidJavaIdentifier(name);
        // The first applied stereotype whose application has this feature supplies the current
        // value; later stereotypes are not consulted.
        for (Object stereotype : element.getAppliedStereotypes()) {
            if (element.getStereotypeApplication((Stereotype) stereotype).eClass().getEStructuralFeature(identifier) != null) {
                currentValue = StereotypeLookup.valueToString(element.getValue((Stereotype) stereotype, identifier));
                break;
            }
        }
        // currentValue holds the current tag value as a string when some applied stereotype
        // already defines the tag. A differing value is written through the first applied
        // stereotype that owns an attribute called name. An equal value is left untouched. In both
        // cases the method returns null instead of an adapter.
        if (currentValue != null && !Objects.equals(value, currentValue)) {
            element.setValue(findStereotypeWithAttribute(element, name), name, value);
        }
        if (currentValue == null) {
            ResourceSet resourceSet = org.eclipse.uml2.common.util.UML2Util.getResourceSet(element);
            // From here on, the tag goes to the stereotype that StereotypeLookup returns for
            // "astah_default_stereotype" on this element.
            Stereotype defaultStereotype = StereotypeLookup.getStereotype(element, "astah_default_stereotype");
            PrimitiveType primitiveType = PrimitiveTypeLookup.getPrimitiveType(resourceSet);
            // The tag is added to the default stereotype as an owned attribute with multiplicity
            // 0..1 and the primitive type from PrimitiveTypeLookup. It is created only once, so a
            // later call with the same name reuses it.
            if (defaultStereotype.getOwnedAttribute(name, primitiveType) == null) {
                Property property = defaultStereotype.createOwnedAttribute(name, primitiveType);
                property.setLower(0);
                property.setUpper(1);
            }
            // A default stereotype that has no profile is applied through ApplyStereotypeCommand,
            // executed in the resource set's editing domain.
            if (defaultStereotype.getProfile() == null) {
                EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(resourceSet);
                CommandExecutor.execute(new ApplyStereotypeCommand(editingDomain, element, defaultStereotype));
            }
            // The stereotype is applied directly only when it is not yet applied, which keeps a
            // single application per element, including after the command path above.
            if (!element.isStereotypeApplied(defaultStereotype)) {
                element.applyStereotype(defaultStereotype);
            }
            // The element's profile is registered with the resource set's ProfileManager; when
            // there is no manager, this step is skipped.
            Profile profile = ProfileLookup.getProfile(element);
            ProfileManager profileManager = ProfileManager.forResourceSet(resourceSet);
            if (profileManager != null) {
                profileManager.register(profile);
            }
            // The value is written only after the attribute exists and the stereotype is applied,
            // because UML2's setValue requires an applied stereotype that has the property.
            element.setValue(defaultStereotype, name, value);
            // The returned adapter is bound to the new attribute, to the default stereotype and to
            // the element.
            TaggedValueAdapter taggedValueAdapter = new TaggedValueAdapter(defaultStereotype.getOwnedAttribute(name, primitiveType), defaultStereotype);
            taggedValueAdapter.setElement(element);
            return taggedValueAdapter;
        }
        return null;
    }

    /**
     * Returns the first applied stereotype that has an attribute with exactly this name, inherited
     * attributes included, or null if none has one.
     */
    private Stereotype findStereotypeWithAttribute(Element element, String name) {
        for (Object stereotype : element.getAppliedStereotypes()) {
            for (Object property : ((Stereotype) stereotype).getAllAttributes()) {
                if (Objects.equals(((Property) property).getName(), name)) {
                    return (Stereotype) stereotype;
                }
            }
        }
        return null;
    }

    private boolean isUserPackage(String packagePrefix) {
        // "astah" and "jude" packages (except "astah.rtc") are not user packages
        return (packagePrefix.equals("astah.rtc") || packagePrefix.startsWith("astah.rtc."))
                || !(packagePrefix.equals("astah") || packagePrefix.startsWith("astah.")
                || packagePrefix.equals("jude") || packagePrefix.startsWith("jude."));

    }

    /**
     * Example: "a\nb" and "a\r" give true and "ab" gives false. A null string would throw, which
     * createTaggedValue avoids by testing name for null first.
     */
    private boolean hasLineBreak(String string) {

        if (string.indexOf("\r") == -1 && string.indexOf("\n") == -1) {
            return false;
        }
        return true;
    }

    // 制約を追加
    @Override
    public IConstraint createConstraint(INamedElement parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createConstraintは未実装です");
    }

    // 修飾子を追加
    @Override
    public IAttribute createQualifier(IAttribute association, String name, IClass type) throws InvalidEditingException {
        throw new UnsupportedOperationException("createQualifierは未実装です");
    }

    // テンプレートを接続
    @Override
    public ITemplateBinding createTemplateBinding(IClass supplier, IClass templateClass) throws InvalidEditingException {
        // Both classes must be writable model adapters, and the template is checked with
        // CreateTemplateBindingMode before any command is built.
        if (supplier == null || templateClass == null) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        checkElementType(supplier);
        checkElementType(templateClass);
        if (isReadOnly(templateClass) || isReadOnly(supplier)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        CreateTemplateBindingMode mode = new CreateTemplateBindingMode();
        Classifier template = ((UmlClass) templateClass).getClassifier();
        // the second class must be usable as a binding target
        if (!mode.bZ(template)) {
            throw new InvalidEditingException("invalidTemplateBinding", "Invalid template binding. A template binding can be set from a class to a template class.");
        }
        s transaction = ApplicationContext.holderManager.getProject().itv;
        try {
            CreateTemplateBindingCommand command = new CreateTemplateBindingCommand();
            // The supplier's classifier goes to ad and the template to ae; the command runs with
            // the project's itv field, and the result is read back as a TemplateBinding.
            command.ad(((UmlClass) supplier).getClassifier());
            command.ae(template);
            command.y(transaction);
            TemplateBinding templateBinding = (TemplateBinding) command.aQZ();

            return (ITemplateBinding) ElementCache.getInstance().wrapElement(templateBinding);

        } catch (c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    // テンプレートを接続する際のパラメータ
    @Override
    public IClassifierTemplateParameter createTemplateParameter(IClass parent, String name, String typeName, Object defaultValue) throws InvalidEditingException {
        // An empty type name is rejected like a null one, so this overload always names the
        // parameter type by a non-empty string.
        if (parent == null || name == null || typeName == null || "".equals(typeName)) {
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        }
        return this.newTemplateParameter(parent, name, typeName, null, defaultValue);
    }

    private IClassifierTemplateParameter newTemplateParameter(IClass parent, String name, String typeName, IClass type, Object defaultValue) throws InvalidEditingException {
        throw new UnsupportedOperationException("createTemplateParameterは未実装です");
    }

    @Override
    public IClassifierTemplateParameter createTemplateParameter(IClass parent, String name, IClass type, Object defaultValue) throws InvalidEditingException {
        return this.newTemplateParameter(parent, name, null, type, defaultValue);
    }

    /**
     * Delegates to the element's own read-only flag.
     */
    private boolean isReadOnly(IElement element) {
        if (element.isReadOnly()) {
            return true;
        }
        return false;
    }

    private boolean isRootModel(IElement element) {
        if (element instanceof IModel && element.getOwner() == null) {
            return true;
        }
        return false;
    }

    /**
     * Null passes unchanged, so this check can run on optional arguments such as the return type
     * in createOperation. Any non-null element must be a ModelElementAdapter, otherwise
     * illegalModelType is raised.
     */
    private void checkElementType(IElement element) throws InvalidEditingException {
        if (element != null && !(element instanceof ModelElementAdapter)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    private void checkEditableType(INamedElement element) throws InvalidEditingException {
        if (element != null) {
            if (element instanceof IAttribute
                    || element instanceof IOperation
                    || element instanceof IAssociation
                    || element instanceof IDependency
                    || element instanceof IRealization
                    || element instanceof IGeneralization
                    || element instanceof IClass
                    || element instanceof IMessage
            ) {
                return;
            }
        }
        throw new InvalidEditingException("illegalModelType", "Please check the model type.");
    }

    private boolean isUnownedModel(IElement element) {
        // 所属しないモデルか？
        if (element instanceof IModel && element.getOwner() == null) {
            return true;
        }
        return false;
    }

    private void checkOwnerType(INamedElement element) throws InvalidEditingException {
        // Only classes, packages and attributes pass. Null fails as well, because instanceof is
        // false for null.
        if (!(element instanceof IClass) && !(element instanceof IPackage) && !(element instanceof IAttribute)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    private void checkModel(INamedElement element) throws InvalidEditingException {
        throw new UnsupportedOperationException("checkModelForModelは未実装です");
    }

    private void checkRequirementType(INamedElement element) throws InvalidEditingException {
        if (!(element instanceof IRequirement)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    private void checkTestCaseType(INamedElement element) throws InvalidEditingException {
        if (!(element instanceof ITestCase)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    @Override
    public void setLanguageCSharp(IModel model, boolean use) throws InvalidEditingException {
        this.setLanguage(model, "c_sharp", use);
    }

    @Override
    public void setLanguageCPlus(IModel model, boolean use) throws InvalidEditingException {
        this.setLanguage(model, "c_plus", use);
    }

    @Override
    public void setLanguageJava(IModel model, boolean use) throws InvalidEditingException {
        this.setLanguage(model, "java", use);
    }


    private void setLanguage(IModel model, String language, boolean use) throws InvalidEditingException {
        throw new UnsupportedOperationException("setLanguageは未実装です");
    }

    @Override
    public IPort createPort(IClass parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createPortは未実装です");
    }

    @Override
    public INode createNode(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createNodeは未実装です");
    }

    @Override
    public IComponent createComponent(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createComponentは未実装です");
    }

    @Override
    public IArtifact createArtifact(IPackage parent, String name) throws InvalidEditingException {
        throw new UnsupportedOperationException("createArtifactは未実装です");
    }

    /**
     * @see app.diagram.AstahModelEditor#delete(com.fenralia.jude.api.inf.model.IElement)
     */
    @Override
    public void delete(IElement element) throws InvalidEditingException {
        // Tagged values are cleared through their adapter, cast to TaggedValueAdapter, instead of
        // being deleted by the superclass; every other element goes to AstahModelEditor.delete.
        if (element instanceof ITaggedValue) {
            ((TaggedValueAdapter) element).clearValue();

        } else {
            super.delete(element);
        }
    }

}

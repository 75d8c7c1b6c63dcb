/*
 * Turns UML model objects into the API's IElement wrappers by running them through the generated
 * UMLSwitch. createEntity accepts only UML Elements and passes them to doSwitch. doSwitch calls
 * the case method for the object's most specific type first and falls back through its supertypes
 * until one returns non-null. Each case delegates to a public method ending in Element that builds
 * the wrapper, and private helpers choose among subtypes that have no case of their own. The
 * factory holds no state besides its logger.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IMultiplicityRange;
import com.fenralia.jude.api.inf.model.INamedElement;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityParameterNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ClassifierTemplateParameter;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.ControlNode;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.DurationConstraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Extend;
import org.eclipse.uml2.uml.ExtensionPoint;
import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Include;
import org.eclipse.uml2.uml.InformationFlow;
import org.eclipse.uml2.uml.InputPin;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.ObjectNode;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.OutputPin;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Pin;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.TimeConstraint;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Usage;
import org.eclipse.uml2.uml.UseCase;
import org.eclipse.uml2.uml.util.UMLSwitch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmlElementFactory extends UMLSwitch<Object> implements EntityFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(UmlElementFactory.class);

    /**
     * Public constant returned by getEntityType.
     */
    public static final int ELEMENT_TYPE_ID = 1000;

    @Override
    public int getEntityType() {
        return ELEMENT_TYPE_ID;
    }

    /**
     * Only UML Elements are dispatched, and any other EObject yields null. For an Element whose
     * types match no case, the switch's default result is also null, so callers must handle null
     * in both situations.
     */
    @Override
    public Object createEntity(EObject source) {
        if (source instanceof Element) {
            return switchElement(source);
        } else {
            return null;
        }
    }

    /**
     * The public methods ending in Element can also be called directly to wrap an object of a
     * known type without going through the switch; the case methods below forward to them.
     */
    public IElement packageElement(final org.eclipse.uml2.uml.Package packageElement) {
        return createPackageElement(packageElement);
    }

    public IElement associationElement(final Association association) {
        return createAssociationElement(association);
    }

    public IElement enumerationElement(final Enumeration enumeration) {
        return new EnumerationElement(enumeration);
    }

    public IElement primitiveTypeElement(final PrimitiveType primitiveType) {
        return new PrimitiveTypeElement(primitiveType);
    }

    public IElement dataTypeElement(final DataType dataType) {
        return new DataTypeAdapter(dataType);
    }

    public IElement classifierElement(final Classifier classifier) {
        return createClassifierElement(classifier);
    }

    public IElement enumerationLiteralElement(final EnumerationLiteral enumerationLiteral) {
        return new EnumerationLiteralElement(enumerationLiteral);
    }

    /**
     * Only supported instance specifications get a wrapper: those recognized as association links
     * become LinkSpecification, and the rest become ModelInstanceSpecification. Unsupported ones
     * call the generated base case, which returns null, so doSwitch moves on to the supertype
     * cases of InstanceSpecification; when this method is called directly, it returns null for
     * them.
     */
    public IElement instanceElement(final InstanceSpecification instanceSpecification) {
        if (SpecificationTypes.isSupported(instanceSpecification)) {
            if (AssociationHelper.isAssociationLink(instanceSpecification)) {
                return new LinkSpecification(instanceSpecification);
            } else {
                return new ModelInstanceSpecification(instanceSpecification);
            }
        } else {
            return (IElement) super.caseInstanceSpecification(instanceSpecification);
        }
    }

    public IElement slotElement(final Slot slot) {
        // A slot that is the end of an association link gets its own wrapper; every other slot
        // becomes a plain SlotElement.
        if (AssociationHelper.isLinkEnd(slot)) {
            return new AssociationLinkEnd(slot);
        } else {
            return new SlotElement(slot);
        }
    }

    public IElement commentElement(final Comment comment) {
        return new UmlComment(comment);
    }

    public IElement generalizationElement(final Generalization generalization) {
        return createGeneralizationElement(generalization);
    }

    public IElement dependencyElement(final Dependency dependency) {
        return createDependencyElement(dependency);
    }

    public IElement portElement(final Port port) {
        return new PortElement(port);
    }

    public IElement propertyElement(final Property property) {
        return createAttributeElement(property);
    }

    public IElement templateParameterElement(final ClassifierTemplateParameter parameter) {
        return new UmlTemplateParameter(parameter);
    }

    public IElement operationElement(final Operation operation) {
        return new OperationAdapter(operation);
    }

    public IElement parameterElement(final Parameter parameter) {
        return new ParameterElement(parameter);
    }

    public IElement extendElement(final Extend extend) {
        return new ExtendElement(extend);
    }

    public IElement includeElement(final Include include) {
        return new ModelInclude(include);
    }

    public IElement extensionPointElement(final ExtensionPoint extensionPoint) {
        return new ExtensionPointElement(extensionPoint);
    }

    public INamedElement stateMachineElement(final StateMachine stateMachine) {
        return new StateMachineAdapter(stateMachine);
    }

    public INamedElement stateElement(final State state) {
        return new StateAdapter(state);
    }

    public INamedElement transitionElement(final Transition transition) {
        return  new TransitionAdapter(transition);
    }

    public INamedElement finalStateElement(final FinalState finalState) {
        return new FinalStateElement(finalState);
    }

    public INamedElement pseudostateElement(final Pseudostate pseudostate) {
        return new PseudostateElement(pseudostate);
    }

    public IElement constraintElement(final Constraint constraint) {
        return new UmlConstraint(constraint);
    }

    /**
     * Duration and time constraints, here and in timeConstraintElement, get the same wrapper as a
     * plain Constraint, with a debug message logged on each call.
     */
    public IElement durationConstraintElement(final DurationConstraint constraint) {
        LOGGER.debug("一時的処置でcaseConstraint()の値を返しています");
        return constraintElement(constraint);
    }

    public IElement timeConstraintElement(final TimeConstraint constraint) {
        LOGGER.debug("一時的処置でcaseConstraint()の値を返しています");
        return constraintElement(constraint);
    }

    public IElement interactionElement(final Interaction interaction) {
        return new ModelInteraction(interaction);
    }

    public IElement gateElement(final Gate gate) {
        return new GateElement(gate);
    }

    public IElement lifelineElement(final Lifeline lifeline) {
        return new SequenceLifeline(lifeline);
    }

    public IElement messageElement(final Message message) {
        return new SequenceMessageAdapter(message);
    }

    public IElement combinedFragmentElement(final CombinedFragment combinedFragment) {
        return new UmlCombinedFragment(combinedFragment);
    }

    public IElement interactionOperandElement(final InteractionOperand interactionOperand) {
        return new ModelInteractionOperand(interactionOperand);
    }

    public IElement interactionUseElement(final InteractionUse interactionUse) {
        return new ModelInteractionUse(interactionUse);
    }

    public IElement stateInvariantElement(final StateInvariant stateInvariant) {
        return new StateInvariantAdapter(stateInvariant);
    }

    public IElement connectorElement(final Connector connector) {
        return new UmlConnector(connector);
    }

    public IElement informationFlowElement(final InformationFlow informationFlow) {
        return new ModelInformationFlow(informationFlow);
    }

    public IElement activityNodeElement(final ActivityNode activityNode) {
        return new ActivityNodeWrapper(activityNode);
    }

    public IElement activityEdgeElement(final ActivityEdge activityEdge) {
        return new ActivityEdgeElement(activityEdge);
    }

    public IElement actionElement(final Action action) {
        return new ActionWrapper(action);
    }

    public IElement activityPartitionElement(final ActivityPartition activityPartition) {
        return new PartitionElement(activityPartition);
    }

    public IElement activityElement(final Activity activity) {
        return new ActivityWrapper(activity);
    }

    public IElement objectNodeElement(final ObjectNode objectNode) {
        return new ObjectNodeAdapter(objectNode);
    }

    public IElement pinElement(final Pin pin) {
        return new PinElement(pin);
    }

    public IElement inputPinElement(final InputPin inputPin) {
        return new ModelInputPin(inputPin);
    }

    public IElement outputPinElement(final OutputPin outputPin) {
        return new OutputPinElement(outputPin);
    }

    public IElement activityParameterNodeElement(final ActivityParameterNode activityParameterNode) {
        return new ActivityParameterNodeWrapper(activityParameterNode);
    }

    public IElement controlNodeElement(final ControlNode node) {
        return new ControlNodeAdapter(node);
    }

    /**
     * doSwitch starts at the object's own EClass and, whenever a case returns null, moves on
     * through its supertypes. The result is cast to IElement, so every case that can be reached
     * must return an IElement or null.
     */
    protected IElement switchElement(final EObject source) {
        return (IElement) doSwitch(source);
    }

    private IElement createDependencyElement(final EObject source) {
        // Usage is tested before Realization, and both before the general fallback. Any other
        // Dependency, including subtypes with no branch here, becomes a DependencyAdapter; the
        // cast means this method must receive only Dependency objects.
        AbstractNamedElement result = null;
        if (source instanceof Usage) {
            result = new UsageAdapter((Usage) source);
        } else if (source instanceof Realization) {
            result = new RealizationElement((Realization) source);
        } else {
            result = new DependencyAdapter((Dependency) source);
        }
        return result;
    }

    private IElement createAssociationElement(final EObject source) {
        // Every association becomes an AssociationWrapper; the cast relies on callers passing an
        // Association, as associationElement does.
        LOGGER.debug("getAssociationElementの条件分岐をスキップ");
        return new AssociationWrapper((Association) source);
    }

    private IElement createClassifierElement(final EObject source) {
        // Reached for classifiers with no more specific case, such as plain classes and use cases;
        // a UseCase gets UseCaseEntity, and every other Classifier gets UmlClass.
        UmlClass element = null;
        LOGGER.debug("getClassifierElementの条件分岐をスキップ");
        if (source instanceof UseCase) {
            element = new UseCaseEntity((UseCase) source);
        } else {
            element = new UmlClass((Classifier) source);
        }
        return element;
    }

    private IElement createAttributeElement(final EObject source) {
        LOGGER.debug("getAttributeElementの条件分岐をスキップ");
        // Wraps every Property that gets here as an AttributeWrapper; ports never reach this point
        // through the switch, because casePort matches first.
        return new AttributeWrapper((Property) source);
    }

    private IElement createGeneralizationElement(final EObject source) {
        LOGGER.debug("getGeneralizationElementの条件分岐をスキップ");
        return new ModelGeneralization((Generalization) source);
    }

    private IElement createPackageElement(final EObject source) {
        LOGGER.debug("getPackageElementの条件分岐をスキップ");
        PackageElement result = null;
        // Model is a subtype of Package, so it is tested first; otherwise every Model would be
        // wrapped as a plain PackageElement.
        if (source instanceof Model) {
            result = new ModelAdapter((Model)source);
        } else {
            result = new PackageElement((org.eclipse.uml2.uml.Package)source);
        }
        return result;
    }

    /**
     * @param elems 要素
     * @return 多重度範囲
     */
    protected static IMultiplicityRange[] createMultiplicityRanges(
        final List<MultiplicityElement> elems) {

        // Creates one MultiplicityRangeAdapter per element, in list order; an empty list gives an
        // empty array, and a null list throws NullPointerException at size().
        IMultiplicityRange[] ranges = new IMultiplicityRange[elems.size()];

        for (int i = 0; i < elems.size(); i++) {
            ranges[i] = new MultiplicityRangeAdapter(elems.get(i));
        }

        return ranges;
    }

    /* UMLSwitch */

    @Override
    public Object caseFinalState(FinalState object) {
        // FinalState is a State, and the switch tries the more specific caseFinalState first, so
        // final states never reach caseState.
        return finalStateElement(object);
    }

    @Override
    public Object caseActivityParameterNode(ActivityParameterNode object) {
        // ActivityParameterNode is an ObjectNode; this case takes precedence over caseObjectNode
        // because the switch checks the more specific type first.
        return activityParameterNodeElement(object);
    }

    @Override
    public Object caseControlNode(ControlNode object) {
        // Catches every control node subtype, such as initial, final, fork and decision nodes,
        // none of which has its own case here.
        return controlNodeElement(object);
    }

    @Override
    public Object caseInformationFlow(InformationFlow object) {
        return informationFlowElement(object);
    }

    @Override
    public Object caseDurationConstraint(DurationConstraint object) {
        return durationConstraintElement(object);
    }

    @Override
    public Object caseTimeConstraint(TimeConstraint object) {
        return timeConstraintElement(object);
    }

    @Override
    public Object caseCombinedFragment(CombinedFragment object) {
        return combinedFragmentElement(object);
    }

    @Override
    public Object caseStateInvariant(StateInvariant object) {
        return stateInvariantElement(object);
    }

    @Override
    public Object caseInteractionOperand(InteractionOperand object) {
        return interactionOperandElement(object);
    }

    @Override
    public Object caseInputPin(InputPin object) {
        return inputPinElement(object);
    }

    @Override
    public Object casePin(Pin object) {
        // InputPin and OutputPin are Pins, and Pin is an ObjectNode, so dispatch goes to the
        // InputPin or OutputPin case first, then here for other pins, then to caseObjectNode for
        // the remaining object nodes.
        return pinElement(object);
    }

    @Override
    public Object caseOutputPin(OutputPin object) {
        return outputPinElement(object);
    }

    @Override
    public Object caseObjectNode(ObjectNode object) {
        return objectNodeElement(object);
    }

    @Override
    public Object caseActivityPartition(ActivityPartition object) {
        return activityPartitionElement(object);
    }

    @Override
    public Object caseActivity(Activity object) {
        // Activity is a Behavior and therefore a Classifier; this case comes before caseClassifier
        // in dispatch, so activities get ActivityWrapper.
        return activityElement(object);
    }

    @Override
    public Object caseActivityEdge(ActivityEdge object) {
        return activityEdgeElement(object);
    }

    @Override
    public Object caseActivityNode(ActivityNode object) {
        // Fallback for activity nodes not matched by a more specific case such as Action,
        // ControlNode or ObjectNode; Action is an ActivityNode, so actions reach caseAction first.
        return activityNodeElement(object);
    }

    @Override
    public Object caseAction(Action object) {
        return actionElement(object);
    }

    @Override
    public Object caseGate(Gate object) {
        return gateElement(object);
    }

    @Override
    public Object caseInteractionUse(InteractionUse object) {
        return interactionUseElement(object);
    }

    @Override
    public Object caseLifeline(Lifeline object) {
        return lifelineElement(object);
    }

    @Override
    public Object caseInteraction(Interaction object) {
        // Interaction is both a Classifier and an InteractionFragment; this case catches it before
        // caseClassifier.
        return interactionElement(object);
    }

    @Override
    public Object caseMessage(Message object) {
        return messageElement(object);
    }

    @Override
    public Object casePrimitiveType(PrimitiveType object) {
        return primitiveTypeElement(object);
    }

    @Override
    public Object caseEnumerationLiteral(EnumerationLiteral object) {
        // EnumerationLiteral is an InstanceSpecification; its own case runs first, so literals
        // never go through the support check in instanceElement.
        return enumerationLiteralElement(object);
    }

    @Override
    public Object caseEnumeration(Enumeration object) {
        return enumerationElement(object);
    }

    @Override
    public Object caseInstanceSpecification(InstanceSpecification object) {
        // Delegates to instanceElement, whose null result for unsupported objects lets the switch
        // continue to the supertype cases.
        return instanceElement(object);
    }

    @Override
    public Object caseSlot(Slot object) {
        return slotElement(object);
    }

    @Override
    public Object caseClassifierTemplateParameter(ClassifierTemplateParameter object) {
        return templateParameterElement(object);
    }

    @Override
    public Object caseConnector(Connector object) {
        return connectorElement(object);
    }

    @Override
    public Object caseAssociation(Association object) {
        // Association is a Classifier as well as a Relationship; this case keeps associations out
        // of caseClassifier.
        return associationElement(object);
    }

    @Override
    public Object casePseudostate(Pseudostate object) {
        return pseudostateElement(object);
    }

    @Override
    public Object caseState(State object) {
        return stateElement(object);
    }

    @Override
    public Object casePort(Port object) {
        // Port is a Property; this more specific case runs earlier and keeps ports from being
        // wrapped as attributes.
        return portElement(object);
    }

    @Override
    public Object caseTransition(Transition object) {
        return transitionElement(object);
    }

    @Override
    public Object caseStateMachine(StateMachine object) {
        // StateMachine is also a Classifier; it is matched here before caseClassifier.
        return stateMachineElement(object);
    }

    @Override
    public Object caseDataType(DataType object) {
        // Reached only for data types that are neither Enumeration nor PrimitiveType, since those
        // two subtypes have their own cases.
        return dataTypeElement(object);
    }

    @Override
    public Object caseOperation(Operation object) {
        return operationElement(object);
    }

    @Override
    public Object caseProperty(Property object) {
        // Plain properties, association ends included, become AttributeWrapper through
        // createAttributeElement.
        return propertyElement(object);
    }

    @Override
    public Object caseParameter(Parameter object) {
        return parameterElement(object);
    }

    @Override
    public Object caseExtensionPoint(ExtensionPoint object) {
        return extensionPointElement(object);
    }

    @Override
    public Object caseConstraint(Constraint object) {
        return constraintElement(object);
    }

    @Override
    public Object caseExtend(Extend object) {
        return extendElement(object);
    }

    @Override
    public Object caseInclude(Include object) {
        return includeElement(object);
    }

    @Override
    public Object caseGeneralization(Generalization object) {
        return generalizationElement(object);
    }

    @Override
    public Object caseTemplateBinding(org.eclipse.uml2.uml.TemplateBinding object) {
        // This is the only case that builds its wrapper inline instead of through a public method
        // ending in Element.
        return new TemplateBindingElement(object);
    }

    @Override
    public Object caseClassifier(Classifier object) {
        // Catch-all for classifiers. Association, DataType and its subtypes, StateMachine,
        // Activity and Interaction have earlier cases, and anything else that is a Classifier ends
        // up here.
        return classifierElement(object);
    }

    @Override
    public Object casePackage(org.eclipse.uml2.uml.Package object) {
        // Models and ordinary packages both arrive here; createPackageElement picks the wrapper.
        return packageElement(object);
    }

    @Override
    public Object caseDependency(Dependency object) {
        // Usage, Realization and every other Dependency subtype end up here, because none has a
        // more specific case.
        return dependencyElement(object);
    }

    @Override
    public Object caseComment(Comment object) {
        // The order of these case methods in the file has no effect on dispatch, which follows the
        // type hierarchy of the object being switched on.
        return commentElement(object);
    }
}

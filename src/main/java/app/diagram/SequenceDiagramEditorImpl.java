/*
 * Creates sequence-diagram content through the public editor API: the diagram itself, lifelines,
 * combined fragments, interaction uses, state invariants, terminations and several kinds of
 * messages. Each is made by building a presentation, handing it to a matching creation command and
 * executing that command. Each creator validates its arguments, then prepareDiagram requires a
 * current diagram (createSequenceDiagram sets it) that is writable. Geometric helpers scan the
 * diagram's asc() list to find the lifelines, fragments and messages that a new shape covers.
 * Message creators share the validation helpers and all end in createMessageLink, and command
 * failures are rethrown as InvalidEditingException keyed by cause.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.SequenceDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.ICombinedFragment;
import com.fenralia.jude.api.inf.model.IMessage;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.astah.dd.di.Diagram;
import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.ExecutionSpecificationPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.InteractionUsePresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.LifelinePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.SequenceDestructionPresentation;
import net.astah.jmodel.SequenceMessageEndPresentation;
import net.astah.jmodel.SequenceMessagePresentation;
import net.astah.jmodel.StateInvariantPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UMLSequenceDiagram;
import net.astah.jomt.jcontrol.CreateCombinedFragmentCommand;
import net.astah.jomt.jcontrol.CreateCreateMessageCommand;
import net.astah.jomt.jcontrol.CreateDestroyMessageCommand;
import net.astah.jomt.jcontrol.CreateInteractionUseCommand;
import net.astah.jomt.jcontrol.CreateLifelineCommand;
import net.astah.jomt.jcontrol.CreateMessageCommand;
import net.astah.jomt.jcontrol.CreateReturnMessageCommand;
import net.astah.jomt.jcontrol.CreateSequenceDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.CreateStateInvariantCommand;
import net.astah.jomt.jcontrol.CreateTerminationCommand;
import net.astah.jomt.jcontrol.CreateUMLDiagramFromPrjCommand;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperatorKind;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.UMLFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editor for Sequence diagram
 */
public class SequenceDiagramEditorImpl extends BehaviorDiagramEditorBase implements SequenceDiagramEditor {
    /**
     * Records the cause only in createCombinedFragment, createStateInvariant, createTermination
     * and createMessageLink before they rethrow; the other creators rethrow without logging.
     */
    private static final Logger logger = LoggerFactory.getLogger(SequenceDiagramEditorImpl.class);

    /**
     * Checks the owner and name, tests whether the name is free under the owner, runs the command
     * and makes the resulting diagram the editor's current diagram. Later create calls on this
     * editor then target the new diagram without a separate setDiagram call.
     */
    @Override
    public ISequenceDiagram createSequenceDiagram(INamedElement owner, String name) throws InvalidEditingException {
        // The null check comes first because every later check dereferences owner or name.
        if (owner == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkNameNotEmpty(name);
        checkModelType(owner);
        checkNotReadOnly(owner);
        if (!isSupportedElement(owner)) {
            throw new InvalidEditingException("invalidOwner", "Owner is invalid.");
        }

        // Obtained through the overridable factory, so a subclass that swaps the command type
        // changes both this method and newDiagramCommand.
        CreateSequenceDiagramFromPrjCommand command = newSequenceDiagramCommand();
        net.astah.golf.model.x prj = ApplicationContext.holderManager.getProjectHolder().project;
        EModelElement parent = ((AbstractNamedElement) owner).getModelElement();
        // A throwaway Interaction carries the requested name only so NameValidator can test it
        // against the owner's members. It is destroyed before the uniqueness result is acted on,
        // so a rejected name leaves no stray element behind.
        Interaction interaction = UMLFactory.eINSTANCE.createInteraction();
        interaction.setName(name);
        boolean isUnique = NameValidator.canAddMember(prj.getDomain(), parent, interaction);
        interaction.destroy();

        if (!isUnique) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }
        // Catch order matters: InvalidModelTypeException maps to illegalModelType and
        // net.astah.golf.model.c to badTransaction. Anything else becomes hasException carrying
        // the original message, and it must stay last or it would swallow the specific cases.
        try {
            command.eJ(false);
            command.bs(parent);
            command.hj(name);
            command.o(prj);
        } catch (InvalidModelTypeException e) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        // The diagram is available only from the command after it has run. It is wrapped through
        // ElementCache so callers receive the API-level ISequenceDiagram rather than the internal
        // Diagram.
        Diagram jDiagram = command.bP();
        ISequenceDiagram diagram = (ISequenceDiagram) ElementCache.getInstance().wrapElement(jDiagram);
        setDiagram(diagram);
        return diagram;
    }

    /**
     * Builds a lifeline presentation at positionX with a fixed y of 30.0 and passes it to
     * CreateLifelineCommand along with the fragments and interaction uses it will cross. Only a
     * null name is rejected here; an empty name reaches the command unchanged.
     */
    @Override
    public INodePresentation createLifeline(String name, double positionX) throws InvalidEditingException {
        if (name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        // The diagram is resolved before any presentation is built, so a missing, unsupported or
        // read-only diagram fails without creating anything.
        Diagram jDiagram = prepareDiagram();
        LifelinePresentation presentation = JmodelFactory.aOn.Qn();
        presentation.p(new net.astah.golf.geom2D.e(positionX, 30.0));
        net.astah.jomt.jcontrol.e.d(presentation);

        // Every creator except createTermination passes one less than N.i of the diagram to ag on
        // its new presentation.
        presentation.ag(net.astah.jmodel.N.i(jDiagram) - 1);
        // Both the an() call and the command's d() call are skipped for a Diagram that is not a
        // UMLDiagram.
        if (jDiagram instanceof UMLDiagram) {
            presentation.an(net.astah.jmodel.aa.h((UMLDiagram) jDiagram));
        }

        CreateLifelineCommand command = new CreateLifelineCommand();
        try {
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.eG(false);
            command.hm(name);
            command.L(presentation);
            // findLabelsAt collects the fragments and interaction uses whose zf() to zh() span
            // strictly contains the new lifeline's kU(). They are handed to the command with the
            // lifeline.
            command.bU(findLabelsAt(jDiagram, presentation.kU()));
            command.execute();
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        // The internal presentation is converted back to its API wrapper, which is what every
        // creator here returns.
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    /**
     * Shared precondition for every creator that works on the current diagram. checkDiagramSet
     * runs first because the cast and getModelElement call below need a diagram to exist, and the
     * read-only check runs last, on the API-level diagram.
     */
    private Diagram prepareDiagram() throws InvalidEditingException {
        checkDiagramSet();
        Diagram jDiagram = (Diagram) ((DiagramWrapper) getDiagram()).getModelElement();
        checkDiagram(jDiagram);
        checkNotReadOnly(getDiagram());
        return jDiagram;
    }

    /**
     * Factory hook: both createSequenceDiagram and newDiagramCommand obtain their command here.
     */
    protected CreateSequenceDiagramFromPrjCommand newSequenceDiagramCommand() {
        return new CreateSequenceDiagramFromPrjCommand();
    }

    /**
     * Returns true only for UMLSequenceDiagram.
     */
    @Override
    protected boolean isSupportedDiagram(Diagram diagram) {
        return diagram instanceof UMLSequenceDiagram;
    }

    /**
     * Validates the name, operator and location, requires the rectangle to cover at least one
     * lifeline, then runs CreateCombinedFragmentCommand with the covered elements and any
     * enclosing fragment operand. Coverage is tested with the caller's width and height, while the
     * drawn shape is enlarged to at least 80 by 36. For example, a 50 by 20 request is tested as
     * 50 by 20 but drawn as 80 by 36.
     */
    @Override
    public INodePresentation createCombinedFragment(String name, String interactionOperator,
            Point2D location, double width, double height) throws InvalidEditingException {
        // InteractionOperatorKind.get returns null for a string that matches no operator literal,
        // so an unknown operator is rejected here as a parameter error before any geometry is
        // computed.
        if (name == null || InteractionOperatorKind.get(interactionOperator) == null || location == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        Diagram jDiagram = prepareDiagram();
        Rectangle2D.Double rectangle = new Rectangle2D.Double(location.getX(), location.getY(), width, height);

        // This test uses the rectangle before the size clamp below, so a too-small request that
        // misses every lifeline fails even though the enlarged shape might have reached one.
        List<Presentation> coveredLifelines = findCoveredLifelines(jDiagram, rectangle);
        if (coveredLifelines.isEmpty()) {
            throw new InvalidEditingException("noLifelineCovered", "if it covers no Lifeline.");
        }

        CombinedFragmentPresentation presentation = JmodelFactory.aOn.Ps();
        presentation.p(new net.astah.golf.geom2D.e(location.getX(), location.getY()));
        width = Math.max(width, 80.0);
        height = Math.max(height, 36.0);
        presentation.bU(true);
        presentation.setWidth(width);
        presentation.setHeight(height);
        presentation.ag(net.astah.jmodel.N.i(jDiagram) - 1);

        // Create Command
        CreateCombinedFragmentCommand command = new CreateCombinedFragmentCommand();
        try {
            // The command receives three things: the covered lifelines, top-level fragments,
            // interaction uses and messages; the top y; and the first fragment, in asc() order,
            // whose operand band holds the rectangle, or null when none does.
            command.bS(findCoveredElements(jDiagram, rectangle));
            command.aS(location.getY());
            command.f(findCombinedFragment(jDiagram, rectangle));
            command.e(presentation);
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.N(false);
            command.execute();
            // The model element exists only after execute. Name and operator are applied only when
            // aoi() is a CombinedFragment; otherwise the presentation is still returned without
            // them.
            if (presentation.aoi() instanceof CombinedFragment) {
                ((CombinedFragment) presentation.aoi()).setName(name);
                // call setter to set InteractionOperatorKind
                ICombinedFragment fragment = (ICombinedFragment) ElementCache.getInstance()
                        .wrapElement(presentation.aoi());
                fragment.setInteractionOperator(interactionOperator);
            }
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            // The full stack trace is logged because only the message text survives in the
            // rethrown exception.
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    /**
     * Returns the first fragment, in asc() order, that encloses the rectangle and has one operand
     * band containing the rectangle's full vertical extent, or null. The bands run from zg(): each
     * of the first MD().size() bands is bK(i) tall, and the last one reaches down to zi(). For
     * zg()=100, one MD() entry with bK(1)=50 and zi()=220, the bands are 100..150 and 150..220. A
     * rectangle spanning y 160..200 matches the second band; one spanning 140..170 straddles both
     * and matches neither.
     */
    private CombinedFragmentPresentation findCombinedFragment(Diagram diagram, Rectangle2D rect) {
        // The raw double cast retypes asc() without a check, and the cast to UMLSequenceDiagram
        // throws ClassCastException for any other diagram type.
        List<Presentation> presentations = (List<Presentation>) (List) ((UMLSequenceDiagram) diagram).asc();
        for (Presentation p : presentations) {
            if (!(p instanceof CombinedFragmentPresentation)) {
                continue;
            }
            CombinedFragmentPresentation fragmentPresentation = (CombinedFragmentPresentation) p;

            // If the fragment does not enclose the rectangle, skip it.
            if (fragmentPresentation.zf() > rect.getX()
                    || fragmentPresentation.zh() < rect.getMaxX()
                    || fragmentPresentation.zg() > rect.getMaxY()
                    || fragmentPresentation.zi() < rect.getY()) {
                continue;
            }

            // Check operands
            double operandY1 = fragmentPresentation.zg();
            // The loop runs MD().size()+1 times, one pass per band, because the last band has no
            // bK entry and ends at zi() instead.
            for (int i = 1; i <= fragmentPresentation.MD().size() + 1; i++) {
                double operandY2 = fragmentPresentation.zi();
                if (i < fragmentPresentation.MD().size() + 1) {
                    operandY2 = operandY1 + fragmentPresentation.bK(i);
                }
                // Both bounds are inclusive, so a rectangle touching a band edge still counts as
                // inside that band.
                if (operandY1 <= rect.getY() && operandY2 >= rect.getMaxY()) {
                    return fragmentPresentation;
                }
                operandY1 = operandY2;
            }
        }
        return null;
    }

    /**
     * Builds the list the combined-fragment command encloses. Covered lifelines come first, then
     * the other matches in asc() order. No presentation is added twice, because the loop adds only
     * fragments, interaction uses and messages, never lifelines.
     */
    private List<Presentation> findCoveredElements(Diagram jDiagram, Rectangle2D rect) {
        List<Presentation> hitElements = new ArrayList<Presentation>();

        hitElements.addAll(findCoveredLifelines(jDiagram, rect));

        List<Presentation> presentations = (List<Presentation>) (List) ((UMLSequenceDiagram) jDiagram).asc();
        for (Presentation p : presentations) {
            if (p instanceof CombinedFragmentPresentation
                    || p instanceof InteractionUsePresentation) {
                RectPresentation node = (RectPresentation) p;
                // Skip fragments nested in an operand.
                if (((InteractionFragment) node.aoi()).getEnclosingOperand() != null) {
                    continue;
                }
                if (rect.contains(node.aqk())) {
                    // The fragment lies inside the rectangle, add it.
                    hitElements.add(node);
                }
            } else if (p instanceof SequenceMessagePresentation) {
                SequenceMessagePresentation msgPresentation = (SequenceMessagePresentation) p;
                // Only the first two arg() points are tested, and a message counts as covered only
                // when both lie inside the rectangle.
                net.astah.golf.geom2D.e[] points = msgPresentation.arg();
                if (rect.contains(points[0]) && rect.contains(points[1])) {
                    hitElements.add(msgPresentation);
                }
            }
        }
        return hitElements;
    }

    /**
     * Both comparisons are strict. For zf()=100 and zh()=200, x=150 is included but x=100 or x=200
     * is not.
     */
    private List<LabelPresentation> findLabelsAt(Diagram jDiagram, double x) {
        List<LabelPresentation> hitElements = new ArrayList<LabelPresentation>();

        List<Presentation> presentations = (List<Presentation>) (List) ((UMLSequenceDiagram) jDiagram).asc();
        for (Presentation p : presentations) {
            if (!(p instanceof CombinedFragmentPresentation) && !(p instanceof InteractionUsePresentation)) {
                continue;
            }
            LabelPresentation node = (LabelPresentation) p;
            // If the node spans the given x, add it.
            if (node.zf() < x && node.zh() > x) {
                hitElements.add(node);
            }
        }
        return hitElements;
    }

    /**
     * Returns every lifeline meeting all four bounds tests. For a rectangle spanning x 100..180
     * and y 50..90, a lifeline with kU()=120, nv().y=30 and amn()+aml()=300 is covered, while one
     * with kU()=190 is not. The x bounds are inclusive.
     */
    private List<Presentation> findCoveredLifelines(Diagram jDiagram, Rectangle2D rect) {
        List<Presentation> hitLifelines = new ArrayList<Presentation>();
        List<Presentation> presentations = (List<Presentation>) (List) ((UMLSequenceDiagram) jDiagram).asc();
        for (Presentation p : presentations) {
            if (!(p instanceof LifelinePresentation)) {
                continue;
            }
            LifelinePresentation lifeline = (LifelinePresentation) p;
            // The head of the lifeline is in the x range of the rectangle,
            // its top is above the lower line and its tail is below the upper line.
            if (lifeline.kU() >= rect.getX() && lifeline.kU() <= rect.getMaxX()
                    && lifeline.nv().y <= rect.getMaxY()
                    && (lifeline.amn() + lifeline.aml()) >= rect.getY()) {
                hitLifelines.add(lifeline);
            }
        }
        return hitLifelines;
    }

    /**
     * Works like createCombinedFragment, with three differences. Empty names are rejected, the
     * minimum drawn size is 80 by 60, and the command receives only the covered lifelines. After
     * execution the name and stereotype are applied, and the reference is set only when
     * referredDiagram is not null.
     */
    @Override
    public INodePresentation createInteractionUse(String name, String stereotype,
            ISequenceDiagram referredDiagram, Point2D location, double width, double height)
            throws InvalidEditingException {
        if (name == null || stereotype == null || location == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        // Unlike createLifeline and createCombinedFragment, this method refuses an empty name.
        if (name.equals("")) {
            throw new InvalidEditingException("noNameError", "Name of the element should be input.");
        }
        Diagram jDiagram = prepareDiagram();
        // Identity comparison of the underlying model elements stops an interaction use from
        // referring to the diagram it is placed on.
        if (referredDiagram != null && ((SequenceDiagramElement) referredDiagram).getModelElement() == jDiagram) {
            throw new InvalidEditingException("sameDiagramError",
                    "A SubmachineState cannot be created on the same diagram.");
        }

        Rectangle2D.Double rectangle = new Rectangle2D.Double(location.getX(), location.getY(), width, height);
        List<Presentation> coveredLifelines = findCoveredLifelines(jDiagram, rectangle);
        if (coveredLifelines.isEmpty()) {
            throw new InvalidEditingException("noLifelineCovered", "if it covers no Lifeline.");
        }

        InteractionUsePresentation presentation = JmodelFactory.aOn.Qh();
        presentation.p(new net.astah.golf.geom2D.e(location.getX(), location.getY()));
        // For example, a 50 by 40 request is drawn as 80 by 60, while coverage above used 50 by
        // 40.
        width = Math.max(width, 80.0);
        height = Math.max(height, 60.0);
        presentation.bU(true);
        presentation.setWidth(width);
        presentation.setHeight(height);
        presentation.ag(net.astah.jmodel.N.i(jDiagram) - 1);

        // Create Command
        CreateInteractionUseCommand command = new CreateInteractionUseCommand();
        try {
            // Only lifelines are passed, not the fragments and messages that findCoveredElements
            // would add for a combined fragment.
            command.bS(coveredLifelines);
            command.aS(location.getY());
            command.f(findCombinedFragment(jDiagram, rectangle));
            command.d(presentation);
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.N(false);
            command.execute();
            // If aoi() is not an InteractionUse, this cast throws ClassCastException, which the
            // generic catch reports as hasException.
            InteractionUse interactionUse = (InteractionUse) presentation.aoi();
            if (interactionUse != null) {
                interactionUse.setName(name);
                StereotypeUtil.applyStereotype(interactionUse, stereotype);
                if (referredDiagram != null) {
                    // The referred diagram's Interaction is unwrapped to its model element before
                    // being stored as refersTo.
                    interactionUse.setRefersTo((Interaction) ((ModelInteraction) referredDiagram.getInteraction())
                            .getModelElement());
                }
            }
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    /**
     * A null lifeline is reported as noLifelineCovered rather than parameterError. The invariant
     * is a fixed 60 by 10 box placed on the lifeline's kU() at the caller's y.
     */
    @Override
    public INodePresentation createStateInvariant(INodePresentation lifeline, String name, double positionY)
            throws InvalidEditingException {
        if (lifeline == null) {
            throw new InvalidEditingException("noLifelineCovered", "if it covers no Lifeline.");
        }
        if (name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        if (name.equals("")) {
            throw new InvalidEditingException("noNameError", "Name of the element should be input.");
        }
        Diagram jDiagram = prepareDiagram();
        // The wrappers are compared by reference, so a lifeline from another diagram is rejected
        // before any casting.
        if (lifeline.getDiagram() != this.getDiagram()) {
            throw new InvalidEditingException("invalidDiagram", "A diagram of an element is not correct.");
        }
        // This cast sits outside the try, so a wrapper that is not a lifeline raises
        // ClassCastException directly instead of InvalidEditingException.
        LifelinePresentation target = (LifelinePresentation) ((DiagramNodePresentation) lifeline).getPresentation();

        double width = 60.0;
        double height = 10.0;
        double x = target.kU();
        // The box is centred on kU(): for kU()=200 its left edge is 200 - 60/2 = 170.
        net.astah.golf.geom2D.e point = new net.astah.golf.geom2D.e(x - width / 2.0, positionY);
        StateInvariantPresentation presentation = JmodelFactory.aOn.QO();
        presentation.v(width, height);
        presentation.p(point);
        presentation.bU(false);
        presentation.ag(net.astah.jmodel.N.i(jDiagram) - 1);

        // Create Command
        CreateStateInvariantCommand command = new CreateStateInvariantCommand();
        // The command takes a list of lifelines, so the single target is wrapped in a one-element
        // list.
        List<Presentation> tmpLifelines = new ArrayList<Presentation>();
        tmpLifelines.add(target);
        try {
            command.bS(tmpLifelines);
            command.ay(presentation);
            command.aS(positionY);
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.N(false);
            command.execute();
            // The name is applied only when execution produced a StateInvariant.
            if (presentation.aoi() instanceof StateInvariant) {
                ((StateInvariant) presentation.aoi()).setName(name);
            }
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    /**
     * Places a 20 by 20 destruction marker centred horizontally on kU() and vertically on
     * amo().getY() + aml(). For kU()=200, amo().getY()=40 and aml()=400, the marker's corner is at
     * (190, 430). No name is applied.
     */
    @Override
    public INodePresentation createTermination(INodePresentation lifeline) throws InvalidEditingException {
        if (lifeline == null) {
            throw new InvalidEditingException("noLifelineCovered", "if it covers no Lifeline.");
        }
        // The diagram comparison runs here before prepareDiagram, the reverse of the order in
        // createStateInvariant.
        if (lifeline.getDiagram() != this.getDiagram()) {
            throw new InvalidEditingException("invalidDiagram", "A diagram of an element is not correct.");
        }
        Diagram jDiagram = prepareDiagram();
        LifelinePresentation target = (LifelinePresentation) ((DiagramNodePresentation) lifeline).getPresentation();

        double width = 20.0;
        double height = 20.0;
        double x = target.kU();
        net.astah.golf.geom2D.e point = new net.astah.golf.geom2D.e(x - width / 2.0, target.amo().getY()
                + target.aml() - height / 2.0);
        SequenceDestructionPresentation presentation = JmodelFactory.aOn.QK();
        presentation.v(width, height);
        presentation.p(point);

        // Create Command
        CreateTerminationCommand command = new CreateTerminationCommand();
        try {
            command.h(presentation);
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.g(target);
            command.N(false);
            command.execute();
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    /**
     * The source must be a valid end at positionY. The target must also pass the activation check,
     * and a message to itself is allowed only on a Lifeline. Each endpoint x comes from
     * getMessageX against the other node's centre. A lifeline source centred at 100 sending to a
     * Frame at x 0 and 400 wide (centre 200) gives points (100, y) and (0, y), because the frame
     * end moves to its facing edge.
     */
    @Override
    public ILinkPresentation createMessage(String label, INodePresentation source,
            INodePresentation target, double positionY) throws InvalidEditingException {
        validateMessageEnd(source, positionY);
        validateActivation(target, positionY);
        if (source == target && !source.getType().equals("Lifeline")) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        Presentation src = ((DiagramNodePresentation) source).getPresentation();
        Presentation dest = ((DiagramNodePresentation) target).getPresentation();
        List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();
        points.add(new net.astah.golf.geom2D.e(getMessageX(source, getCenterX(target)), positionY));
        points.add(new net.astah.golf.geom2D.e(getMessageX(getCenterX(source), target), positionY));
        return createMessageLink(new CreateMessageCommand(), label, src, dest, points);
    }

    @Override
    public ILinkPresentation createCreateMessage(String label, INodePresentation source,
            INodePresentation target, double positionY) throws InvalidEditingException {
        validateMessageEnd(source, positionY);
        // Passing explicit keys replaces the default list, so the target may only be a Lifeline or
        // an Activation; the source keeps the default four types.
        validateActivation(target, positionY, "Lifeline", "Activation");
        Presentation src = ((DiagramNodePresentation) source).getPresentation();
        Presentation dest = ((DiagramNodePresentation) target).getPresentation();
        List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();
        points.add(new net.astah.golf.geom2D.e(getMessageX(source, getCenterX(target)), positionY));
        points.add(new net.astah.golf.geom2D.e(getMessageX(getCenterX(source), target), positionY));
        return createMessageLink(new CreateCreateMessageCommand(), label, src, dest, points);
    }

    @Override
    public ILinkPresentation createDestroyMessage(String label, INodePresentation source,
            INodePresentation target, double positionY) throws InvalidEditingException {
        validateMessageEnd(source, positionY);
        // Here the target is restricted to a Lifeline alone.
        validateActivation(target, positionY, "Lifeline");
        Presentation src = ((DiagramNodePresentation) source).getPresentation();
        Presentation dest = ((DiagramNodePresentation) target).getPresentation();
        List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();
        points.add(new net.astah.golf.geom2D.e(getMessageX(source, getCenterX(target)), positionY));
        points.add(new net.astah.golf.geom2D.e(getMessageX(getCenterX(source), target), positionY));
        return createMessageLink(new CreateDestroyMessageCommand(), label, src, dest, points);
    }

    /**
     * The reply must be a synchronous Message presentation on this diagram with both arf() and
     * are() false; otherwise it is a parameter error. The new message is built by
     * CreateReturnMessageCommand through the shared link path.
     */
    @Override
    public ILinkPresentation createReturnMessage(String label, ILinkPresentation reply)
            throws InvalidEditingException {
        validateSource(reply, "Message");
        IMessage msg = (IMessage) reply.getModel();
        SequenceMessagePresentation presentation = (SequenceMessagePresentation) ((PresentationWrapper) reply).getPresentation();
        if (msg.isAsynchronous() || presentation.arf() || presentation.are()) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        // Source and target come from the reply's Lb() and La(), and the points are the call's own
        // route, which the command runs the return message back along.
        return createMessageLink(new CreateReturnMessageCommand(), label,
                presentation.Lb(), presentation.La(), Arrays.asList(presentation.arg()));
    }

    /**
     * The source node is validated at the point's y, and the second endpoint is the caller's free
     * point. The null target makes findFragmentCovering keep the source lifeline's fragments
     * unfiltered. Example: a node centred at 100 and a point (300, 80) give points (100, 80) and
     * (300, 80).
     */
    @Override
    public ILinkPresentation createLostMessage(String label, INodePresentation node, Point2D point)
            throws InvalidEditingException {
        if (point == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        validateMessageEnd(node, point.getY());
        Presentation source = ((DiagramNodePresentation) node).getPresentation();
        List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();
        points.add(new net.astah.golf.geom2D.e(getMessageX(node, point.getX()), point.getY()));
        points.add(new net.astah.golf.geom2D.e(point.getX(), point.getY()));
        return createMessageLink(new CreateMessageCommand(), label, source, null, points);
    }

    /**
     * The mirror of createLostMessage: the source is null and the node is the target, so it must
     * pass the activation check. With a null source, findFragmentCovering returns null, so found
     * messages are never placed in a fragment.
     */
    @Override
    public ILinkPresentation createFoundMessage(String label, Point2D point, INodePresentation node)
            throws InvalidEditingException {
        if (point == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        validateActivation(node, point.getY());
        Presentation target = ((DiagramNodePresentation) node).getPresentation();
        List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();
        points.add(new net.astah.golf.geom2D.e(point.getX(), point.getY()));
        points.add(new net.astah.golf.geom2D.e(getMessageX(point.getX(), node), point.getY()));
        return createMessageLink(new CreateMessageCommand(), label, null, target, points);
    }

    /**
     * Activation and Frame targets are rejected before the base class resolves the target; a null
     * target skips this check and goes straight to the base.
     */
    @Override
    protected IPresentation resolveTargetPresentation(IPresentation target) throws InvalidEditingException {
        if (target != null) {
            String type = target.getType();
            if ("Activation".equals(type) || "Frame".equals(type)) {
                throw new InvalidEditingException("illegalModelType", "Please check the model type.");
            }
        }
        return super.resolveTargetPresentation(target);
    }

    /**
     * A Frame end moves half its width toward the other end; any other node type uses its centre.
     * For a Frame centred at 200 and 400 wide, otherNodeX=100 gives 0 and otherNodeX=300 gives
     * 400. An exact tie (x equal to otherNodeX) picks the left edge.
     */
    private double getMessageX(INodePresentation node, double otherNodeX) {
        double x = getCenterX(node);
        if (node.getType().equals("Frame")) {
            if (x >= otherNodeX) {
                x -= node.getWidth() / 2;
            } else {
                x += node.getWidth() / 2;
            }
        }
        return x;
    }

    /**
     * Same rule as the overload above, applied to the target end against the source x.
     */
    private double getMessageX(double sourceX, INodePresentation target) {
        double x = getCenterX(target);
        if (target.getType().equals("Frame")) {
            if (x >= sourceX) {
                x -= target.getWidth() / 2;
            } else {
                x += target.getWidth() / 2;
            }
        }
        return x;
    }

    /**
     * With no keys given, the default four node types are allowed. The node is rejected when it is
     * null, of another type, on another diagram, or a message end whose aqy() is null or whose
     * aoi() is a Gate. The null test precedes every cast and dereference.
     */
    private void validateSource(IPresentation node, String... allowableKeys)
            throws InvalidEditingException {
        if (allowableKeys.length == 0) {
            allowableKeys = new String[] { "Lifeline", "Activation", "Frame", "InteractionUse" };
        }
        if (node == null || !Arrays.asList(allowableKeys).contains(node.getType())) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        if (((PresentationWrapper) node).getPresentation() instanceof SequenceMessageEndPresentation) {
            SequenceMessageEndPresentation end = (SequenceMessageEndPresentation) ((PresentationWrapper) node)
                    .getPresentation();
            if (end.aqy() == null || end.aoi() instanceof Gate) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }
        if (node.getDiagram() != this.getDiagram()) {
            throw new InvalidEditingException("invalidDiagram", "A diagram of an element is not correct.");
        }
    }

    /**
     * After the type checks, the y test depends on the presentation kind. A lifeline must cover
     * positionY, and an interaction use must span it; any other kind, such as an activation, gets
     * no y check here.
     */
    private void validateMessageEnd(IPresentation node, double positionY, String... allowableKeys)
            throws InvalidEditingException {
        validateSource(node, allowableKeys);
        Presentation presentation = ((PresentationWrapper) node).getPresentation();
        // Check y position
        if (presentation instanceof MessageOccurrenceSpecification) {
            // do nothing
        } else if (presentation instanceof LifelinePresentation) {
            LifelinePresentation lifeline = (LifelinePresentation) presentation;
            if (!isCoveredAt(lifeline, positionY)) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        } else if (presentation instanceof InteractionUsePresentation) {
            InteractionUsePresentation interactionUse = (InteractionUsePresentation) presentation;
            // Both bounds are inclusive: for zg()=100 and zi()=160, y=160 is accepted and y=161 is
            // rejected.
            if (positionY < interactionUse.zg() || positionY > interactionUse.zi()) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }
    }

    /**
     * The y must lie at or below amo().getY(). It must also be no earlier than ame().zi() and no
     * later than amf().zg(), each only when that end exists. For amo().getY()=40, ame().zi()=80
     * and amf().zg()=300: y=100 passes, y=60 fails and y=310 fails.
     */
    private boolean isCoveredAt(LifelinePresentation lifeline, double positionY) {
        if (positionY < lifeline.amo().getY()) {
            return false;
        }
        SequenceMessageEndPresentation end = lifeline.ame();
        if (end != null && positionY < end.zi()) {
            return false;
        }
        end = lifeline.amf();
        if (end != null && positionY > end.zg()) {
            return false;
        }
        return true;
    }

    /**
     * Adds one rule to validateMessageEnd: an Activation whose aqE() list is non-empty cannot
     * receive the message.
     */
    private void validateActivation(IPresentation node, double positionY, String... allowableKeys)
            throws InvalidEditingException {
        validateMessageEnd(node, positionY, allowableKeys);
        Presentation presentation = ((DiagramNodePresentation) node).getPresentation();
        if (node.getType().equals("Activation")) {
            ExecutionSpecificationPresentation activation = (ExecutionSpecificationPresentation) presentation;
            if (!activation.aqE().isEmpty()) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }
    }

    /**
     * Shared final step for every message creator. It checks the label, builds the link
     * presentation, finds an enclosing fragment and runs the supplied command. The diagram is
     * resolved here, after the caller has already checked the ends against it.
     */
    private ILinkPresentation createMessageLink(CreateMessageCommand command, String label, Presentation source,
            Presentation target, List<net.astah.golf.geom2D.e> points) throws InvalidEditingException {
        // An empty label is allowed; a label containing a line break, such as "a\nb", is rejected.
        if (label == null || hasLineBreak(label)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        Diagram jDiagram = prepareDiagram();
        SequenceMessagePresentation linkPresentation = JmodelFactory.aOn.QM();

        // Both visibility flags are read from user preferences on every call, so a preference
        // change affects only messages created afterwards.
        boolean isVisible = UserPreferences.instance.getBoolean("uml.message.stereotype_visibility");
        linkPresentation.ck(isVisible);
        linkPresentation.bS(UserPreferences.instance.getBoolean("uml.message.constraint_visibility"));
        linkPresentation.s(0.5, 0.5);
        linkPresentation.t(0.5, 0.5);
        linkPresentation.ag(net.astah.jmodel.N.i(jDiagram) - 1);

        try {
            command.o(linkPresentation);
            // The result is null when either end is a frame or no shared fragment holds both
            // points.
            CombinedFragmentPresentation fragment = findFragmentCovering(source, target, points);
            command.g(fragment);
            command.aN(target);
            command.aM(source);
            if (jDiagram instanceof UMLDiagram) {
                command.d((UMLDiagram) jDiagram);
            }
            command.bW(points);
            command.N(false);
            command.execute();

            // The label is set on the Message only when execution produced a model element;
            // otherwise the presentation is returned unnamed.
            if (linkPresentation != null && linkPresentation.aoi() != null) {
                ((Message) linkPresentation.aoi()).setName(label);
            }
        } catch (net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            logger.error("error has occurred.", e);
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return (ILinkPresentation) ElementCache.getInstance().presentationOf(linkPresentation);
    }

    /**
     * Either a carriage return or a line feed counts, so Windows, Unix and old Mac line endings
     * are all caught.
     */
    private boolean hasLineBreak(String label) {
        if (label.indexOf("\r") == -1 && label.indexOf("\n") == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts from the source lifeline's covering fragments and keeps only those also covering the
     * target lifeline. It returns the first CombinedFragment whose area contains both points. A
     * null source lifeline leaves the list empty, so the result is null. A null target lifeline
     * skips the filter, so the source's fragments are used alone.
     */
    private CombinedFragmentPresentation findFragmentCovering(Presentation source, Presentation target,
            List<net.astah.golf.geom2D.e> points) {
        if (source instanceof FramePresentation || target instanceof FramePresentation) {
            return null;
        }
        LifelinePresentation sourceLifeline = getLifelineOf(source);
        LifelinePresentation targetLifeline = getLifelineOf(target);

        List<InteractionFragment> coveredBys = new ArrayList<InteractionFragment>();
        if (sourceLifeline != null) {
            coveredBys.addAll(sourceLifeline.aox().getCoveredBys());
        }
        if (targetLifeline != null) {
            coveredBys.retainAll(targetLifeline.aox().getCoveredBys());
        }
        for (InteractionFragment coveredBy : coveredBys) {
            if (coveredBy instanceof CombinedFragment) {
                // A fragment with no CombinedFragmentPresentation found here is skipped rather
                // than failing.
                CombinedFragmentPresentation presentation = (CombinedFragmentPresentation) net.astah.jmodel.O.g(
                        coveredBy, CombinedFragmentPresentation.class);
                if (presentation != null) {
                    net.astah.golf.geom2D.f area = presentation.aqk();
                    if (area.contains(points.get(0))
                            && area.contains(points.get(1))) {
                        return presentation;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lifelines are returned as they are. Interaction uses and message ends climb the cn(0) chain
     * until a lifeline or null is reached. Anything else, including null input, yields null.
     */
    private LifelinePresentation getLifelineOf(Presentation presentation) {
        if (presentation instanceof LifelinePresentation) {
            return (LifelinePresentation) presentation;
        }
        if (presentation instanceof InteractionUsePresentation || presentation instanceof SequenceMessageEndPresentation) {
            Presentation parent = presentation.cn(0);
            while (parent != null) {
                if (parent instanceof LifelinePresentation) {
                    return (LifelinePresentation) parent;
                }
                parent = parent.cn(0);
            }
        }
        return null;
    }

    /**
     * For a node at x 100 that is 40 wide, the centre is 120.
     */
    private double getCenterX(INodePresentation node) {
        return node.getLocation().getX() + node.getWidth() / 2;
    }

    /**
     * Delegating keeps the base class's generic diagram creation on the same command type that
     * createSequenceDiagram uses.
     */
    @Override
    protected CreateUMLDiagramFromPrjCommand newDiagramCommand() {
        return newSequenceDiagramCommand();
    }
}

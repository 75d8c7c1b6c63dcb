/*
 * Edits mind map diagrams through an open API. It creates a diagram with a styled root topic;
 * creates, moves and deletes topics; links two topics; attaches, sizes and removes topic images;
 * and switches topic boundaries or floating state. Every public editing method first requires an
 * open transaction from TransactionManager. Most then check their arguments and whether the
 * diagram is read-only, and unwrap MindMapShapeWrapper presentations into their MMTopicShape
 * notation elements. Changes run either as EMF commands through CommandExecutor on the current
 * editor's editing domain, or as application command objects that are set up with setters and then
 * executed. Created elements are returned wrapped by ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.MindmapEditor;
import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IMindMapDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.di.Diagram;
import net.astah.golf.control.CommandExecutor;
import net.astah.golf.widget.ImageHolder;
import net.astah.jmodel.EditingContext;
import net.astah.jmodel.ProjectEditor;
import net.astah.jmodel.ProjectEditorManager;
import net.astah.jomt.jcontrol.ChangeToFloatingTopicCommand;
import net.astah.jomt.jcontrol.CreateFloatingMMTopicCommand;
import net.astah.jomt.jcontrol.CreateMMLinkCommand;
import net.astah.jomt.jcontrol.CreateMMTopicCommand;
import net.astah.jomt.jcontrol.DeleteFromDgmCommand;
import net.astah.jomt.jcontrol.MoveMMtopicCommand;
import net.astah.jomt.jcontrol.SetMMBoundaryVisibleCommand;
import net.astah.notation.NotationFactory;
import net.astah.notation.NotationPackage;
import net.astah.notation.RatioAnchor;
import net.astah.notation.Shape;
import net.astah.notation.Size;
import net.astah.notation.mindmap.MMDiagram;
import net.astah.notation.mindmap.MMImage;
import net.astah.notation.mindmap.MMLabel;
import net.astah.notation.mindmap.MMLinkEdge;
import net.astah.notation.mindmap.MMNotationFactory;
import net.astah.notation.mindmap.MMNotationPackage;
import net.astah.notation.mindmap.MMOrientationKind;
import net.astah.notation.mindmap.MMTopicShape;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.RollbackException;

/**
 * 
 * MindMapEditor appliction implements.
 *
 */
public class MindmapEditorImpl extends DiagramEditorBase implements MindmapEditor {
    /**
     * The only orientation strings isValidPosition accepts besides null; null leaves the side to
     * the commands or to the topic's current orientation.
     */
    private static final String LEFT_ORIENTATION = "left";
    private static final String RIGHT_ORIENTATION = "right";
    /**
     * Fallback maximum image size that getMaxImageRatio uses when the matching preference holds
     * -1.
     */
    private static final double DEFAULT_IMAGE_WIDTH = 100;
    private static final double DEFAULT_IMAGE_HEIGHT = 100;

    /**
     * The new diagram is named after rootTopicLabel, so addRootTopic later gives the root topic
     * that same label; parent must be an AbstractNamedElement, since any other type fails the cast
     * below with a ClassCastException.
     */
    public IMindMapDiagram createMindmapDiagram(INamedElement parent, String rootTopicLabel)
            throws InvalidEditingException {

        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }

        ParameterChecker.checkParameter(parent != null, "parent");
        ParameterChecker.checkParameter(rootTopicLabel != null, "rootTopicLabel");

        EModelElement targetUmlModelElement = ((AbstractNamedElement) parent).getModelElement();
        EditingDomain editingDomain = getEditingContext().getDomain();
        MMDiagram newDiagram = MMNotationFactory.eINSTANCE.createMMDiagram();
        newDiagram.setName(rootTopicLabel);
        boolean ok = CommandExecutor.executeCommand(
                                AddCommand.create(editingDomain, targetUmlModelElement,
                                        null, newDiagram));
        // A failed add stops here, before any style or root topic is applied to the detached
        // diagram.
        if (!ok) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        }
        
        // When no style has been applied yet, "basic" is stored and saved, so later diagrams read
        // the same style instead of falling back again.
        String currentStyle = PreferenceAccess.getInstance().getAppliedStyle();
        if (currentStyle == null || currentStyle.equals("")) {
            currentStyle = "basic";
            PreferenceAccess.getInstance().setValue(
                    "mindmap_style.applied", currentStyle);
            PreferenceAccess.getInstance().save(null);
        }
        
        // Each built-in template key k is looked up under the current style as "style.k", e.g.
        // style basic and key k read "basic.k", and the result is applied to the diagram under key
        // k.
        String[] keys = PreferenceAccess.getInstance().getStringArray(
                "mindmap_style.built_in.template");
        for (int i = 0; i < keys.length; i++) {
            String prefKey = currentStyle + "." + keys[i];
            String styleString = PreferenceAccess.getInstance().getString(prefKey);
            MindMapElementStyles.applyStyle(newDiagram, keys[i], styleString);
        }
        // The root topic is added only after the styles, so it is created on a diagram that
        // already carries them.
        this.addRootTopic(newDiagram);
        return (IMindMapDiagram) ElementCache.getInstance().wrapElement(newDiagram);
    }

    /**
     * The root is placed at (200, 200) with size 100 by 100 and registered both as the diagram's
     * root topic and as an owned element; its label is set through a SetCommand on the editing
     * domain rather than a plain setter.
     */
    private void addRootTopic(MMDiagram newDiagram) {
        MMTopicShape rootTopic = MMNotationFactory.eINSTANCE.createMMTopicShape();
        rootTopic.setLocation(NotationFactory.eINSTANCE.createLocation(200, 200));
        rootTopic.setSize(NotationFactory.eINSTANCE.createSize(100, 100));
        newDiagram.setRootTopic(rootTopic);
        newDiagram.getOwnedElements().add(rootTopic);
        rootTopic.setOrientation(MMOrientationKind.ROOT);
        CommandExecutor.executeCommand(SetCommand.create(getEditingContext().getDomain(), rootTopic,
                    MMNotationPackage.Literals.MM_TOPIC_SHAPE__LABEL, newDiagram.getName()));
    }

    /**
     * Delegates with a null orientation, so no side is forced on the new topic.
     */
    public INodePresentation createTopic(
            INodePresentation parent, String label) throws InvalidEditingException {

        return createTopic(parent, label, null);
    }
    
    /**
     * The checks run in a fixed order: transaction, null or wrong-type arguments, an orientation
     * other than null, "left" or "right", an empty label, and then a read-only diagram.
     */
    public INodePresentation createTopic(
            INodePresentation parent, String label, String orientation)  throws InvalidEditingException {

        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        
        ParameterChecker.checkParameter(parent != null, "parent");
        ParameterChecker.checkParameter(parent instanceof MindMapShapeWrapper, "parent");
        ParameterChecker.checkParameter(label != null, "label");
        ParameterChecker.checkParameter(isValidPosition(orientation), "position");
        
        // The null label is already rejected above; an empty label gets its own noNameError code.
        if ("".equals(label)) {
            throw new InvalidEditingException(
                    "noNameError", "Name of the element should be input.");
        }
        
        checkTopicPresentation(parent);
        
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        
        // Normalizes line breaks before the label is stored.
        label = normalizeNewlines(label);
        
        // Get parent's MMShape
        Shape parentShape = ((MindMapShapeWrapper) parent).getDiagramElement();
        // The parent's diagram must be a mind map diagram; otherwise no command is built.
        Diagram diagramModel = ((DiagramWrapper) ((MindMapShapeWrapper) parent).getDiagram()).getDiagramModel();
        if (!(diagramModel instanceof MMDiagram)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        CreateMMTopicCommand command = new CreateMMTopicCommand();
        // The command is built as not undoable and driven through createShape with the current
        // editor and its editing context instead of execute.
        command.setUndoable(false);
        command.setParentTopic((MMTopicShape) parentShape);
        command.setDiagram((MMDiagram) diagramModel);
        command.setLabel(label);
        command.setOrientation(orientation);

        // Each checked failure from createShape maps to one error code: a model type error to
        // illegalModelType, an interruption to hasException, and a transaction rollback to
        // badTransaction.
        try {
            ProjectEditor editor = ApplicationContext.holderManager.getCurrentEditor();
            MMTopicShape topicShape = command.createShape(editor,
                    editor.editingContext);
            return (INodePresentation) ElementCache.getInstance().wrap(topicShape);
        } catch (InvalidModelTypeException e) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        } catch (InterruptedException e) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        } catch (RollbackException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
    }

    /**
     * The two-character sequence is replaced first; in the other order "a\r\nb" would become
     * "a\n\nb" instead of "a\nb". A lone "\r" then also becomes "\n".
     */
    private static String normalizeNewlines(String s) {
        if (s == null) return null;
        return s.replaceAll("\r\n", "\n").replaceAll("\r", "\n");
    }

    /**
     * Delegates with a null orientation.
     */
    public INodePresentation createTopic(INodePresentation parent,
            String label, int index) throws InvalidEditingException {

        return createTopic(parent, label, index, null);
    }
    
    /**
     * The topic is created under parent first and then moved to index within that same parent, so
     * if moveTo throws, the new topic has already been created.
     */
    public INodePresentation createTopic(INodePresentation parent,
            String label, int index, String orientation) throws InvalidEditingException {
        
        INodePresentation topic = createTopic(parent, label, orientation);
        moveTo(topic, parent, index);
        return topic;
    }
    
    /**
     * Places a topic without a parent on the editor's own diagram at the given point. The label
     * goes in exactly as given, with none of the empty-label check or newline normalization that
     * createTopic applies.
     */
    public INodePresentation createFloatingTopic(String label, Point2D position)
            throws InvalidEditingException {
        
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        
        Diagram diagramModel = ((DiagramWrapper) getDiagram()).getDiagramModel();
        
        if (!(diagramModel instanceof MMDiagram)) {
            throw new InvalidEditingException("noTargetDiagram", "Target Diagram is not set.");
        }
        
        CreateFloatingMMTopicCommand command = new CreateFloatingMMTopicCommand();
        command.setUndoable(false);
        command.setDiagram((MMDiagram) diagramModel);
        
        command.setLocation(DCFactory.eINSTANCE.createPoint(position.getX(), position.getY()));
        command.setLabel(label);
        
        // Only a model type error is mapped here; other failures from createShape propagate
        // unchanged.
        try {
            ProjectEditor editor = ApplicationContext.holderManager.getCurrentEditor();
            MMTopicShape topicShape =
                command.createShape(editor, editor.editingContext);
            return (INodePresentation) ElementCache.getInstance().wrap(topicShape);
        } catch (InvalidModelTypeException e) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }
    
    /**
     * An index of -1 is passed through unchanged to MoveMMtopicCommand, together with a null
     * orientation.
     */
    public void moveTo(INodePresentation topic, INodePresentation newParent)
            throws InvalidEditingException {
        
        moveTo(topic, newParent, -1, null);
    }
    
    /**
     * Uses the default index of -1 with the given orientation.
     */
    public void moveTo(INodePresentation topic, INodePresentation newParent, String orientation)
            throws InvalidEditingException {
        
        moveTo(topic, newParent, -1, orientation);
    }
    
    /**
     * Moves to the given index with a null orientation, so the topic keeps its current side.
     */
    public void moveTo(INodePresentation topic, INodePresentation newParent, int index)
            throws InvalidEditingException {
        
        moveTo(topic, newParent, index, null);
    }

    /**
     * Both topic and newParent must be mind map shapes, and the diagram must be writable.
     * newParent must be in topic's diagram, and may not be topic itself or one of its direct
     * children.
     */
    public void moveTo(
            INodePresentation topic,
            INodePresentation newParent, int index, String orientation)
            throws InvalidEditingException {

        // The transaction is checked before any argument, so a call outside a transaction fails
        // with badTransaction even when the arguments are null.
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }

        ParameterChecker.checkParameter(topic != null, "topic");
        ParameterChecker.checkParameter(newParent != null, "parent");
        ParameterChecker.checkParameter(isValidPosition(orientation), "position");
        
        checkTopicPresentation(newParent);
        checkTopicPresentation(topic);
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        // Diagrams are compared by reference, so two wrappers for the same diagram only pass if
        // getDiagram returns the same object.
        if (topic == newParent || topic.getDiagram() != newParent.getDiagram()) {
            throw new InvalidEditingException("invalidMindMapTopicMoveError",
                "A topic is moved to another topic in a different diagram or to itself.");
        }
        // Only direct children are scanned here; a grandchild as newParent is not caught by this
        // loop.
        INodePresentation[] children = topic.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] == newParent) {
                throw new InvalidEditingException("invalidMindMapTopicMoveError",
                    "A topic is moved to another topic in a different diagram or to itself.");
            }
        }
        MMTopicShape mmTopic = (MMTopicShape) ((MindMapShapeWrapper) topic).getDiagramElement();
        MMTopicShape newMMParent = (MMTopicShape) ((MindMapShapeWrapper) newParent).getDiagramElement();
        
        Diagram diagramModel = ((DiagramWrapper) topic.getDiagram()).getDiagramModel();
        if (!(diagramModel instanceof MMDiagram)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        
        // The model's parent and orientation are updated before the command is built, so the
        // null-orientation branch below reads the side the topic already has.
        mmTopic.setParentTopic(newMMParent);
        if (RIGHT_ORIENTATION.equals(orientation)) {
            mmTopic.setOrientation(MMOrientationKind.RIGHT);
        } else if (LEFT_ORIENTATION.equals(orientation)){
            mmTopic.setOrientation(MMOrientationKind.LEFT);
        }
        
        MoveMMtopicCommand command = new MoveMMtopicCommand();
        command.setIndex(index);

        // Example: with orientation null and a topic already on the LEFT side, the command gets
        // left = true; with "right", the topic is set to RIGHT above and the command gets left =
        // false.
        if (orientation == null) {
            command.setLeft(mmTopic.getOrientation().equals(MMOrientationKind.LEFT));
        } else {
            if (RIGHT_ORIENTATION.equals(orientation)) {
                command.setLeft(false);
            } else if (LEFT_ORIENTATION.equals(orientation)) {
                command.setLeft(true);
            }
        }
        
        // The command is executed directly with notifications turned off, rather than through
        // CommandExecutor.
        command.setNotifyEnabled(false);
        command.setNewParent(newMMParent);
        command.setTopics(Arrays.asList(mmTopic));
        command.execute();
    }
    
    /**
     * The comparison is case-sensitive, so "Left" or "RIGHT" is rejected while null passes.
     */
    private boolean isValidPosition(String position) {
        return position == null
                || position.equals(RIGHT_ORIENTATION)
                || position.equals(LEFT_ORIENTATION);
    }

    /**
     * A null presentation passes this check, so callers test for null separately; only a non-null
     * presentation that is not a MindMapShapeWrapper is rejected.
     */
    private void checkTopicPresentation(INodePresentation presentation) throws InvalidEditingException {
        if (presentation != null
                && !(presentation instanceof MindMapShapeWrapper)) {
            throw new InvalidEditingException(
                    "illegalModelType", "Please check the model type.");
        }
    }

    /**
     * Deletes the parent's direct child topics one by one through deleteTopic, which executes a
     * DeleteFromDgmCommand for each; the first child that fails ends the loop with an exception.
     */
    public void deleteChildren(INodePresentation parent) throws InvalidEditingException {
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }

        ParameterChecker.checkParameter(parent != null, "parent");
        checkTopicPresentation(parent);
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        MMTopicShape parentTopic = (MMTopicShape) ((MindMapShapeWrapper) parent).getDiagramElement();
        // Children are deleted from this editor's diagram, not from the diagram reached through
        // the parent presentation.
        Diagram diagramModel = ((DiagramWrapper) getDiagram()).getDiagramModel();
        for (Iterator<MMTopicShape> iterator = parentTopic.getChildTopics().iterator();
            iterator.hasNext();) {
            MMTopicShape childTopic = iterator.next();
            deleteTopic(childTopic, diagramModel);
        }
    }

    /**
     * A root topic is refused before any command is built, so the diagram stays unchanged in that
     * case.
     */
    private void deleteTopic(MMTopicShape childTopic, final Diagram targetDiagram)
            throws InvalidEditingException {
        if (childTopic.isRoot()) {
            throw new InvalidEditingException("mindmapRootTopicDeleteError",
                "Root topic in a mindmap cannot be deleted.");
        }

        DeleteFromDgmCommand command = new DeleteFromDgmCommand();
        command.setNotifyEnabled(false);
        command.setDiagram(targetDiagram);
        command.setTargets(new MMTopicShape[] {childTopic});
        command.execute();
        // A transaction error is reported as badTransaction before any other failure, which
        // becomes hasException.
        if (command.hasTransactionError()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        if (command.isException()) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        }
    }

    /**
     * Links two distinct topics of the same diagram; the sides are compared by equals, and the
     * editor must have a target diagram.
     */
    public ILinkPresentation createMMLinkPresentation(INodePresentation source, INodePresentation target) throws InvalidEditingException {
        
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        
        ParameterChecker.checkParameter(source != null, "source");
        ParameterChecker.checkParameter(target != null, "target");
        
        if (!source.getDiagram().equals(target.getDiagram())) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        
        if (getDiagram() == null) {
            throw new InvalidEditingException("noTargetDiagram", "Target Diagram is not set.");
        }
        
        if (source.equals(target)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        // Both ends are cast to MindMapShapeWrapper here, so a presentation of any other type
        // fails with a ClassCastException before the shape type check.
        checkRelationshipEnds(source, target);
        
        MMLinkEdge newLink = this.createMMLinkEdge(source, target);
        
        if (newLink == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        
        // The default edge style is set after the link command has run.
        newLink.setEdgeStyle(NotationFactory.eINSTANCE.createEdgeStyle());
        
        return (ILinkPresentation) ElementCache.getInstance()
                .wrap(newLink);
    }

    private void checkRelationshipEnds(INodePresentation source, INodePresentation target) throws InvalidEditingException {
        Shape sourceElement = ((MindMapShapeWrapper) source).getDiagramElement();
        Shape targetElement = ((MindMapShapeWrapper) target).getDiagramElement();
        
        if (!(sourceElement instanceof MMTopicShape
                && targetElement instanceof MMTopicShape)) {
            throw new InvalidEditingException(
                    "invalidRelationKey", "Target/Source of relationship is invalid.");
        }
    }

    /**
     * The edge is built with an owned MMLabel, and both anchors are computed from the two topic
     * shapes before CreateMMLinkCommand adds it to the editor's diagram.
     */
    private MMLinkEdge createMMLinkEdge(INodePresentation source, INodePresentation target) throws InvalidEditingException {
        MMLinkEdge mindmapLink = MMNotationFactory.eINSTANCE.createMMLinkEdge();
        MMLabel label = MMNotationFactory.eINSTANCE.createMMLabel();
        mindmapLink.getOwnedElements().add(label);
        CreateMMLinkCommand command = new CreateMMLinkCommand();
        if (mindmapLink != null && command != null) {
            MMTopicShape sourceShape = (MMTopicShape) ((MindMapShapeWrapper) source).getDiagramElement();
            MMTopicShape targetShape = (MMTopicShape) ((MindMapShapeWrapper) target).getDiagramElement();
            this.setSourceAnchor(mindmapLink, sourceShape, targetShape);
            this.setTargetAnchor(mindmapLink, sourceShape, targetShape);
            command.setSource(sourceShape);
            command.setTarget(targetShape);
            command.setDiagram(((DiagramWrapper) getDiagram()).getDiagramModel());
            command.setLinkEdge(mindmapLink);
            command.setNotifyOnCreate(false);
            command.execute();
        } else {
            return null;
        }
        return mindmapLink;
    }
    
    /**
     * Copies the calculated ratios into a new RatioAnchor instead of storing the calculator's own
     * object on the edge.
     */
    private void setSourceAnchor(MMLinkEdge edge, MMTopicShape source, MMTopicShape target) {
        
        RatioAnchor sourceAnchor = AnchorCalculator.calculateSourceAnchor(source, target);

        edge.setSourceAnchor(NotationFactory.eINSTANCE.createRatioAnchor(sourceAnchor.getXRatio(),
                sourceAnchor.getYRatio()));
    }

    /**
     * Same as setSourceAnchor for the target end, with the source and target shapes in the same
     * order.
     */
    private void setTargetAnchor(MMLinkEdge edge, MMTopicShape source, MMTopicShape target) {
        
        RatioAnchor targetAnchor = AnchorCalculator.calculateTargetAnchor(source, target);

        edge.setTargetAnchor(NotationFactory.eINSTANCE.createRatioAnchor(targetAnchor.getXRatio(),
                targetAnchor.getYRatio()));        
    }

    /**
     * Replaces any image on the topic: the AWT image is wrapped in an ImageIcon and an
     * ImageIconHolder, then handed to setImageIcon.
     */
    @Override
    public void setImage(INodePresentation topic, Image image) throws InvalidEditingException {
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        
        MMTopicShape topicShape = this.getTopicShape(topic);
        if (!(topicShape instanceof MMTopicShape)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        
        ImageIcon imageIcon = new ImageIcon(image);
        ImageHolder imageIconHolder = new ImageIconHolder(imageIcon);
        setImageIcon(topicShape, imageIconHolder);
    }

    /**
     * Shared by the image methods: rejects a null topic, a read-only diagram and any shape that is
     * not an MMTopicShape; topic must be a MindMapShapeWrapper, or the cast fails.
     */
    private MMTopicShape getTopicShape(INodePresentation topic) throws InvalidEditingException {
        ParameterChecker.checkParameter(topic != null, "topic");
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }

        Shape topicShape = ((MindMapShapeWrapper) topic).getDiagramElement();

        if (!(topicShape instanceof MMTopicShape)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
        return (MMTopicShape) topicShape;
    }

    /**
     * The old image is removed through a RemoveCommand first, and the new image is attached with a
     * plain setter. A failure after that point is reported as hasException while the new image
     * stays attached.
     */
    private void setImageIcon(MMTopicShape topicShape, ImageHolder imageIconHolder) throws InvalidEditingException {
        
        MMImage oldImage = topicShape.getMMImage();
        if (oldImage != null) {
            boolean ok = CommandExecutor.executeCommand(RemoveCommand.create(getEditingContext().getDomain(), oldImage));
            if (!ok) {
                throw new InvalidEditingException("hasException", "An exception has occurred.");
            }
        }
        MMImage newImage = MMNotationFactory.eINSTANCE.createMMImage();
        // Add image shape to topic
        topicShape.setMMImage(newImage);

        try {
            double width = imageIconHolder.getWidth(null);
            double height = imageIconHolder.getHeight(null);
            Bounds bounds = topicShape.getBounds();
    
            newImage.setUri(ImageUtil.toImageResource(ResourceLoader.load(ResourceLoader.load(
                    imageIconHolder.getImage()))).getUri().toString());
            
            // The image takes the topic's top-left corner when the topic has bounds, otherwise (0,
            // 0).
            if (bounds != null) {
                layoutImage(newImage, bounds.getX(), bounds.getY(), width, height);
            } else {
                layoutImage(newImage, 0, 0, width, height);
            }
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        }
    }

    /**
     * Example: with the preference on and limits of 100 by 100, a 400 by 200 image gives ratios
     * 0.25 and 0.5, so both sides scale by 0.25 to 100 by 50. A 50 by 80 image gives ratios 2 and
     * 1.25 and keeps its size. With the preference off, both ratios stay 1.
     */
    private void layoutImage(MMImage image, double x, double y,
            double imageWidth, double imageHeight) {

        boolean isDefaultUse = Preferences.settings
                    .getBoolean("default_size.max_image.default_use");
        double ratioWidth = 1.0;
        double ratioHeight = 1.0;
        if (isDefaultUse) {
            ratioWidth = getMaxImageRatio(imageWidth,
                    "default_size.max_image.default_width", DEFAULT_IMAGE_WIDTH);
            ratioHeight = getMaxImageRatio(imageHeight,
                    "default_size.max_image.default_height", DEFAULT_IMAGE_HEIGHT);
        }
        double width = scaleByRatio(imageWidth, ratioWidth, ratioHeight);
        double height = scaleByRatio(imageHeight, ratioWidth, ratioHeight);
        // The size and the bounds get the same scaled width and height, so both describe one
        // rectangle.
        CommandFactory.setSize(image, width, height);
        image.setBounds(DCFactory.eINSTANCE.createBounds(x, y, width, height));
    }

    /**
     * Returns limit divided by actual size: above 1 means the side fits, below 1 means it must
     * shrink; a stored -1 selects defaultSize.
     */
    private double getMaxImageRatio(double size, String key, double defaultSize) {
        double maxSize = Preferences.settings.getDouble(key);
        maxSize = maxSize == -1 ? defaultSize : maxSize;
        return maxSize / size;
    }
    
    /**
     * A single ratio, the smaller one, is applied to both sides to keep the aspect ratio. Example:
     * ratios 2 and 0.5 turn a 50 by 200 image into 25 by 100.
     */
    private double scaleByRatio(double size, double ratioWidth, double ratioHeight) {
        if (ratioWidth >= 1 && ratioHeight >=  1) {
            return size;
        }
        
        double ratio = Math.min(ratioWidth, ratioHeight);
        return size * ratio;
    }

    /**
     * Removes the topic's image through a RemoveCommand; a topic without an image is left
     * unchanged and no error is raised.
     */
    @Override
    public void deleteImage(INodePresentation topic)
            throws InvalidEditingException {
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        ParameterChecker.checkParameter(topic != null, "topic");
        Shape topicShape = getTopicShape(topic);
        ParameterChecker.checkParameter(topicShape instanceof MMTopicShape, "topic");
        MMTopicShape mmTopicShape = (MMTopicShape) topicShape;
        if (mmTopicShape.getMMImage() != null) {
            boolean ok = CommandExecutor.executeCommand(RemoveCommand.create(getEditingContext().getDomain(), mmTopicShape.getMMImage()));
            if (!ok) {
                throw new InvalidEditingException("hasException", "An exception has occurred.");
            }
        }
    }

    /**
     * Returns null when no project editor is current.
     */
    private EditingContext getEditingContext() {
        ProjectEditorManager instance = ProjectEditorManager.getInstance();
        ProjectEditor editor = instance.getCurrentEditor();
        if (editor == null) {
            return null;
        }
        
        return editor.editingContext;
    }

    /**
     * Only the image's Size feature is set; unlike layoutImage, its bounds are left as they were.
     */
    @Override
    public void setImageSize(INodePresentation topic, double width, double height)
            throws InvalidEditingException {
        
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        ParameterChecker.checkParameter(topic != null, "topic");
        Shape topicShape = getTopicShape(topic);
        ParameterChecker.checkParameter(topicShape instanceof MMTopicShape, "topic");
        EditingDomain domain = getEditingContext().getDomain();
        MMImage image = ((MMTopicShape) topicShape).getMMImage();
        Size value = NotationFactory.eINSTANCE.createSize(width, height);
        boolean ok = CommandExecutor.executeCommand(SetCommand.create(domain, image, NotationPackage.Literals.SHAPE__SIZE, value));
        if (!ok) {
            throw new InvalidEditingException("hasException", "An exception has occurred.");
        }
    }

    /**
     * Shows or hides the boundary of a single topic by calling applyBoundaryVisibility on a
     * command that is built as not undoable, rather than calling execute.
     */
    @Override
    public void setBoundaryVisibility(INodePresentation topic, boolean visible)
            throws InvalidEditingException {
        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        ParameterChecker.checkParameter(topic != null, "topic");
        checkTopicPresentation(topic);
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        
        // The target is registered on the command and also passed directly to
        // applyBoundaryVisibility.
        SetMMBoundaryVisibleCommand command = new SetMMBoundaryVisibleCommand();
        MMTopicShape mindmapShape = (MMTopicShape) ((MindMapShapeWrapper) topic).getDiagramElement();
        command.setTargets(new MMTopicShape[]{mindmapShape});
        command.setUndoable(false);
        try {
            command.applyBoundaryVisibility(getEditingContext(), mindmapShape, visible, true);
        } catch (InvalidModelTypeException e) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    /**
     * Turns one topic into a floating topic through ChangeToFloatingTopicCommand, after the same
     * transaction, type and read-only checks as the other editing methods.
     */
    @Override
    public void changeToFloatingTopic(INodePresentation topic) throws InvalidEditingException {

        if (!TransactionManager.isInTransaction()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
        ParameterChecker.checkParameter(topic != null, "topic");
        checkTopicPresentation(topic);
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        
        MMTopicShape topicShape = (MMTopicShape) ((MindMapShapeWrapper) topic).getDiagramElement();
        
        List<MMTopicShape> topics = new ArrayList<MMTopicShape>();
        topics.add(topicShape);
        
        ChangeToFloatingTopicCommand command = new ChangeToFloatingTopicCommand();
        command.setUndoable(false);
        command.setTopics(topics);
        command.execute();
    }
}

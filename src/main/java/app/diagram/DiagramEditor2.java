/*
 * Creates free-form presentations on the editor's current diagram: note anchors, notes, text,
 * images, rectangles and lines. Each creator validates its arguments, checks that a diagram is set
 * and writable, and builds an empty presentation from JmodelFactory. That presentation gets a
 * depth one below the diagram's minimum and, for shapes, a location, and is handed with the
 * diagram to a matching create command. After execute, the command's missing-transaction flag and
 * then its exception flag are read, and either one raises InvalidEditingException. On success, the
 * API-side presentation is returned through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.BasicDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.ISlot;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.ImageIcon;

import net.astah.dd.di.Diagram;
import net.astah.jmodel.ImagePresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.NoteAnchorPresentation;
import net.astah.jmodel.NotePresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.QualifierBoxPresentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.TextPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jomt.jcontrol.CreateImageCommand;
import net.astah.jomt.jcontrol.CreateLineCommand;
import net.astah.jomt.jcontrol.CreateNoteAnchorCommand;
import net.astah.jomt.jcontrol.CreateNoteCommand;
import net.astah.jomt.jcontrol.CreateRectCommand;
import net.astah.jomt.jcontrol.CreateTextCommand;

import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Element;

public class DiagramEditor2 extends DiagramEditorBase
        implements BasicDiagramEditor {
    /**
     * Anchors the note to p's own model element. A null p is rejected here because its model is
     * read before the three-argument form can check it.
     */
    public ILinkPresentation createNoteAnchor(
            INodePresentation note, IPresentation p)
            throws InvalidEditingException {
        if (p == null)
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        return createNoteAnchor(note, p, p.getModel());
    }

    /**
     * Three-argument form: element is the model element the anchor refers to, which may be p's
     * model itself or a member owned by it.
     */
    public ILinkPresentation createNoteAnchor(INodePresentation note,
                                              IPresentation p,
                                              IElement element)
            throws InvalidEditingException {
        if (note == null || p == null)
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        // Members shown inside a classifier are accepted when their owner is p's model: an
        // attribute (unless p wraps a PartPresentation), an operation or a slot. For example, an
        // operation of class C can be anchored through C's shape. Any other element must be p's
        // model itself.
        if ((element instanceof IAttribute
                && !(((PresentationWrapper) p).getPresentation() instanceof PartPresentation))
                || element instanceof IOperation
                || element instanceof ISlot) {
            if (element.getOwner() != p.getModel())
                throw new InvalidEditingException(
                        "parameterError", "Parameter should be set correctly.");
        } else if (element != p.getModel()) {
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        }
        // Argument checks come first, so bad arguments are reported before any diagram state is
        // examined.
        checkDiagramSet();
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }

        // Both API presentations are unwrapped through PresentationWrapper; the note becomes the
        // anchor's source and p's presentation its target.
        Presentation targetPresentation = ((PresentationWrapper) p).getPresentation();
        Presentation sourcePresentation = ((PresentationWrapper) note).getPresentation();
        // A qualifier box is replaced by its parent presentation, so the anchor attaches to the
        // shape owning the box rather than the box itself.
        if (targetPresentation instanceof QualifierBoxPresentation) {
            QualifierBoxPresentation qb = (QualifierBoxPresentation) targetPresentation;
            targetPresentation = qb.getParentPresentation();
        }
        // Checked after the qualifier swap: a target without a model, or a target that is the note
        // itself, cannot receive an anchor.
        if (targetPresentation.getModel() == null || targetPresentation.equals(sourcePresentation))
            throw new InvalidEditingException(
                    "invalidNoteAnchor",
                    "Invalid NoteAnchor. Please add a NoteAnchor to a Note.");
        NoteAnchorPresentation anchorPresentation = JmodelFactory.INSTANCE.createNoteAnchorPresentation();
        UMLDiagram umlDiagram = (UMLDiagram) ((DiagramWrapper) diagram).getDiagramModel();
        // One less than the smallest depth on the diagram gives the anchor a depth no existing
        // presentation has; with a minimum depth of 3, the anchor gets 2.
        anchorPresentation.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(umlDiagram) - 1);
        CreateNoteAnchorCommand comm = new CreateNoteAnchorCommand();
        comm.setBlockEnabled(false);
        comm.setSourcePresentation((JomtPresentation) sourcePresentation);
        comm.setTargetPresentation((JomtPresentation) targetPresentation);
        // The command needs the underlying UML element, which is taken from element's model
        // adapter, so element must be a ModelElementAdapter.
        comm.setModelElement((Element) ((ModelElementAdapter) element).getModelElement());
        comm.setNoteAnchorPresentation(anchorPresentation);
        comm.setUMLDiagram(umlDiagram);
        // Failure after execute is read from the command's flags below rather than from a return
        // value.
        comm.execute();
        // The missing-transaction flag is tested before the general exception flag, so when both
        // are set the caller sees badTransaction.
        if (comm.isTransactionMissing()) {
            throw new InvalidEditingException(
                    "badTransaction", "Transaction should be set.");
        }
        if (comm.isException()) {
            throw new InvalidEditingException(
                    "hasException", "An exception has occurred.");
        }
        // The result is the API object that ElementCache gives for the new anchor presentation,
        // cast to a link.
        return (ILinkPresentation) ElementCache.getInstance().presentationOf(anchorPresentation);
    }


    /**
     * Creates a note.
     *
     * @param content the content of the note
     * @param point   the position of the note
     * @return the newly created note object.
     * @throws InvalidEditingException if invalid parameters are passed,
     *                                 if the diagram is read-only or
     *                                 if the creation command fails.
     */
    public INodePresentation createNote(String content, Point2D point)
            throws InvalidEditingException {
        if (content == null || point == null)
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        // The diagram is checked only after both arguments pass, and the read-only test uses this
        // editor's diagram field.
        checkDiagramSet();
        if (isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        NotePresentation notePresentation = JmodelFactory.INSTANCE.createNotePresentation();
        net.astah.golf.geom2D.Point p = new net.astah.golf.geom2D.Point(point.getX(), point.getY());
        notePresentation.setLocation(p);
        // Size is fixed at 150 by 60 here; the length of content does not change it in this
        // method.
        notePresentation.setSize(150.0d, 60.0d);
        Diagram elementDiagram = ((DiagramWrapper) diagram).getDiagramModel();
        notePresentation.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(elementDiagram) - 1);
        CreateNoteCommand createNoteCommand = new CreateNoteCommand();
        createNoteCommand.setBlock(false);
        createNoteCommand.setNotePresentation(notePresentation);
        createNoteCommand.setUMLDiagram((UMLDiagram) elementDiagram);
        // Note text goes to the command, not to the presentation, unlike createText, which sets
        // the text on the presentation directly.
        createNoteCommand.setNoteText(content);
        createNoteCommand.execute();
        if (createNoteCommand.isTransactionMissing()) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        }
        if (createNoteCommand.isException()) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(notePresentation);
    }

    /**
     * Places a text label at point. A null content or point is rejected before the diagram is
     * checked.
     */
    @Override
    public INodePresentation createText(String content, Point2D point)
            throws InvalidEditingException {
        if (content == null || point == null)
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        // getDiagram is unwrapped through DiagramWrapper to the diagram model that the command
        // works on.
        Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();
        TextPresentation text = JmodelFactory.INSTANCE.createTextPresentation();
        text.setText(content);
        net.astah.golf.geom2D.Point p = new net.astah.golf.geom2D.Point(point.getX(), point.getY());
        text.setLocation(p);
        text.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(d) - 1);
        CreateTextCommand createText = new CreateTextCommand();
        createText.setBlock(false);
        createText.setPresentation(text);
        createText.setDiagram(d);
        createText.execute();
        if (createText.isTransactionMissing()) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        }
        if (createText.isException()) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(text);
    }

    /**
     * In-memory image variant: the command receives an icon holder for display and a URI produced
     * by imageToUri, and placement is then left to createImageWithCommand.
     */
    @Override
    public INodePresentation createImage(Image image, Point2D point)
            throws InvalidEditingException {
        if (image == null || point == null)
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        ImageIconHolder imageIcon = new ImageIconHolder(new ImageIcon(image));
        URI imageLocation = imageToUri(image);
        CreateImageCommand createImage = new CreateImageCommand();
        createImage.setImageIcon(imageIcon);
        createImage.setImageUri(imageLocation);
        return createImageWithCommand(createImage, point);
    }

    /**
     * File-based variant: only the file is handed to the command, and no icon or URI is prepared
     * here.
     */
    @Override
    public INodePresentation createImage(File imageFile,
                                         Point2D point)
            throws InvalidEditingException {
        if (imageFile == null || point == null)
            throw new InvalidEditingException(
                    "parameterError",
                    "Parameter should be set correctly.");
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        CreateImageCommand createImage = new CreateImageCommand();
        createImage.setImageFile(imageFile);
        return createImageWithCommand(createImage, point);
    }

    /**
     * Shared tail of both image creators. It checks neither the diagram nor its read-only state,
     * so callers must do that first, as both public variants do.
     */
    protected INodePresentation createImageWithCommand(CreateImageCommand createImage,
                                                       Point2D point)
            throws InvalidEditingException {
        Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();
        ImagePresentation imagePresentation = JmodelFactory.INSTANCE.createImagePresentation();
        net.astah.golf.geom2D.Point p = new net.astah.golf.geom2D.Point(point.getX(), point.getY());
        imagePresentation.setLocation(p);
        imagePresentation.setAutoResize(false);
        imagePresentation.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(d) - 1);
        createImage.setBlock(false);
        createImage.setPresentation(imagePresentation);
        createImage.setDiagram(d);
        createImage.execute();
        if (createImage.isTransactionMissing()) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        }
        // As elsewhere, badTransaction takes precedence over hasException when both flags are set.
        if (createImage.isException()) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(imagePresentation);
    }

    /**
     * Only a null point is rejected. A width or height at or below 20 is raised to exactly 20, so
     * createRect(p, 5, 40) gives a 20 by 40 rectangle and a negative height also becomes 20, while
     * 20.5 is kept.
     */
    @Override
    public INodePresentation createRect(Point2D point, double width, double height)
            throws InvalidEditingException {
        if (point == null) {
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        } else {
            if (width <= 20.0D) {
                width = 20.0D;
            }
            if (height <= 20.0D) {
                height = 20.0D;
            }
        }
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();
        CreateRectCommand createRect = new CreateRectCommand();
        RectPresentation rect = JmodelFactory.INSTANCE.createRectPresentation();
        rect.initDefaults();
        net.astah.golf.geom2D.Point p = new net.astah.golf.geom2D.Point(point.getX(), point.getY());
        rect.setLocation(p);
        rect.setWidth(width);
        rect.setHeight(height);
        rect.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(d) - 1);
        createRect.setBlock(false);
        createRect.setPresentation(rect);
        createRect.setDiagram(d);
        createRect.execute();
        if (createRect.isTransactionMissing()) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        }
        if (createRect.isException()) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
        return (INodePresentation) ElementCache.getInstance().presentationOf(rect);
    }

    /**
     * Creates a straight line between two points. Each point is copied into a geometry point, and
     * the line gets the same minimum-minus-one depth as the other shapes.
     */
    @Override
    public ILinkPresentation createLine(Point2D point1, Point2D point2)
            throws InvalidEditingException {
        if (point1 == null || point2 == null)
            throw new InvalidEditingException(
                    "parameterError", "Parameter should be set correctly.");
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();
        LinePresentation line = JmodelFactory.INSTANCE.createLinePresentation();
        net.astah.golf.geom2D.Point p1 = new net.astah.golf.geom2D.Point(point1.getX(), point1.getY());
        line.setStartPoint(p1);
        net.astah.golf.geom2D.Point p2 = new net.astah.golf.geom2D.Point(point2.getX(), point2.getY());
        line.setEndPoint(p2);
        line.setDepth(net.astah.jmodel.DepthUtil.getMinDepth(d) - 1);
        CreateLineCommand createLine = new CreateLineCommand();
        createLine.setBlock(false);
        createLine.setPresentation(line);
        createLine.setDiagram(d);
        createLine.execute();
        if (createLine.isTransactionMissing()) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        }
        if (createLine.isException()) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
        return (ILinkPresentation) ElementCache.getInstance().presentationOf(line);
    }
}

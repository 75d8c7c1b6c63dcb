/*
 * Adds free-form text, image, rectangle and line shapes to the currently set diagram. Each create
 * method validates its arguments, checks that a diagram is set and writable, and obtains a new
 * GraphicalShape from createGraphicalShape. It fills that shape through a ShapeFactory and appends
 * an AddCommand that inserts it at index 0 of the diagram's feature list, all inside one
 * CompoundCommand run by executeCommand. Text and image shapes also append a lazily built shape
 * command, which falls back to a no-op when it cannot run. A failed run becomes an
 * InvalidEditingException; on success the shape is returned wrapped by ElementCache as a
 * presentation.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;
import net.astah.dd.di.DIPackage;
import net.astah.dd.di.Diagram;
import net.astah.jomt.jcontrol.CreateImageCommand;
import net.astah.notation.GraphicalShape;
import net.astah.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * ダイアグラムの編集を行うクラスです。
 */
public class DiagramPresentationEditor
		extends DiagramEditorBase {

	/**
	 * This is the same delegation as in the model editor, kept overridable so subclasses control
	 * how each compound command is executed.
	 */
	protected boolean executeCommand(EditingDomain domain,
			org.eclipse.emf.common.command.Command command)
			throws InvalidEditingException {
		return ModelEditing.executeCommand(domain, command);
	}

	@Override
	public INodePresentation createText(String text, Point2D position)
			throws InvalidEditingException {
		// Arguments are checked before checkDiagramSet, so null input is reported as a parameter
		// error even when no diagram is set.
		if (text == null || position == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkDiagramSet();
		checkNotReadOnly(getDiagram());

		Point location = DCFactory.nM.a(position.getX(), position.getY());
		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		GraphicalShape gs = createGraphicalShape();
		gs.v(ShapeFactory.textShapeFactory().create(location, text, diagram));
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagram);

		CompoundCommand cc = new CompoundCommand();
		// Index 0 places the new shape first in the diagram's feature list.
		cc.append(AddCommand.create(domain, diagram, DIPackage.a.Gp, gs, 0));
		// The wrapper builds the shape command lazily. If that command cannot execute,
		// IdentityCommand takes its place, so the compound command still runs and the shape is
		// still added.
		cc.append(new CommandWrapper() {
			protected Command createCommand() {
				Command result = CommandFactory.createShapeCommand(gs);
				return result.canExecute() ? result : IdentityCommand.INSTANCE;
			}
		});

		// executeの引数にcc
		boolean result = executeCommand(domain, cc);
		if (!result) {
			throw new InvalidEditingException("invalidParent", "Parent is invalid.");
		}

		// The raw shape is wrapped through ElementCache and cast to a node presentation for the
		// API caller.
		return (INodePresentation) ElementCache.getInstance().wrap(gs);
	}

	@Override
	public INodePresentation createImage(java.awt.Image image, Point2D position)
			throws InvalidEditingException {
		if (image == null || position == null) {
			throw new InvalidEditingException(
					"parameterError",
					"Parameter should be set correctly.");
		}
		checkDiagramSet();
		checkNotReadOnly(getDiagram());

		// The AWT image is held in an ImageIcon so its size can be read later, and imageToUri
		// supplies the URI stored on the element.
		final net.astah.golf.widget.r iconHolder=new ImageIconHolder(new ImageIcon(image));
		return createImageNode(iconHolder, imageToUri(image), position);
	}

	@Override
	public INodePresentation createImage(File file, Point2D position)
			throws InvalidEditingException {
		if (file == null || position == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkDiagramSet();
		checkNotReadOnly(getDiagram());
		final Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		// The resolver is tied to this diagram and is used both to turn the file into a URI and to
		// build the icon holder from that URI.
		final ImageUriResolver resolver = ImageUriResolver.forDiagram(diagram);
		final URI uri;
		final net.astah.golf.widget.r iconHolder;
		
		try {
			uri = resolver.resolve(file);
			iconHolder = ImageWidgetFactory.createWidget(resolver, uri);
		} catch (IOException ioe) {
			throw new InvalidEditingException("invalidParent", "Parent is invalid.");
		}
		return createImageNode(iconHolder, uri, position);
	}

	protected INodePresentation createImageNode(net.astah.golf.widget.r iconHolder, URI uri, Point2D p) throws InvalidEditingException {
        // The bounds start with zero width and height at the requested point; the real size is set
        // below from the icon.
        Bounds bounds = DCFactory.nM.a(p.getX(), p.getY(), 0.0, 0.0);
        Diagram diagram = ((DiagramWrapper)getDiagram()).getDiagramModel();
        final GraphicalShape gs = createGraphicalShape();
        gs.v(ShapeFactory.imageShapeFactory().create(bounds, diagram));
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagram);
        GraphicalElement ge = ShapeFactory.getElement(gs);
        CompoundCommand cc = new CompoundCommand();
        // The image URI is stored as a string on the shape's graphical element.
        cc.append(SetCommand.create(domain, ge, DGPackage.a.zT, uri.toString()));
        if (bounds != null) {
            double x = bounds.fA();
            double y = bounds.fB();
            // The icon's two measurements become the natural width and height. One factor from
            // CreateImageCommand.D scales both, so the aspect ratio is kept: with a factor of 0.5,
            // a 200 by 100 icon gets bounds 100 by 50 at the same x and y.
            double width = iconHolder.et(null);
            double height = iconHolder.eu(null);
            double ratio = CreateImageCommand.D(width, height);
            Bounds adjusted = DCFactory.nM.a(x, y, width * ratio, height * ratio);
            cc.append(SetCommand.create(domain, ge, DGPackage.a.zU, adjusted));
        }
        // The URI and size commands come before the add in the compound command, so the element is
        // configured before the shape joins the diagram.
        cc.append(AddCommand.create(domain, diagram, DIPackage.a.Gp, gs, 0));
        cc.append(new CommandWrapper(){
            protected Command createCommand() {
                Command result = CommandFactory.createShapeCommand(gs);
                return result.canExecute() ? result : IdentityCommand.INSTANCE;
            }
        });
        if (!this.executeCommand(domain, cc)) {
            throw new InvalidEditingException("invalidParent", "Parent is invalid.");
        }
        return (INodePresentation)ElementCache.getInstance().wrap(gs);
    }

	@Override
	public INodePresentation createRect(Point2D position, double width, double height) throws InvalidEditingException {
		if (position == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		// Sizes at or below 20 are raised to 20: a request of 5 by 0 becomes 20 by 20, an exact 20
		// stays 20, and 21 is kept as given.
		if (width <= 20.0) {
			width = 20.0;
		}
		if (height <= 20.0) {
			height = 20.0;
		}
		checkDiagramSet();
		checkNotReadOnly(getDiagram());
		Bounds bounds = DCFactory.nM.a(position.getX(), position.getY(), width,
				height);
		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		GraphicalShape gs = createGraphicalShape();
		gs.v(ShapeFactory.rectShapeFactory().create(bounds, diagram));
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagram);

		CompoundCommand cc = new CompoundCommand();
		// Rectangles and lines only need the add; unlike text and images, they get no extra shape
		// command.
		cc.append(AddCommand.create(domain, diagram, DIPackage.a.Gp, gs, 0));
		boolean result = executeCommand(domain, cc);
		if (!result) {
			throw new InvalidEditingException(
					"invalidParent", "Parent is invalid.");
		}

		return (INodePresentation) ElementCache.getInstance().wrap(gs);
	}

	@Override
	public ILinkPresentation createLine(Point2D from, Point2D to) throws InvalidEditingException {
		if (from == null || to == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
		checkDiagramSet();
		checkNotReadOnly(getDiagram());

		// Both endpoints are converted to model points, and the line factory builds the shape
		// between them.
		Point f = DCFactory.nM.a(from.getX(), from.getY());
		Point t = DCFactory.nM.a(to.getX(), to.getY());
		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		GraphicalShape gs = createGraphicalShape();
		gs.v(ShapeFactory.lineShapeFactory().create(f, t, diagram));
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagram);

		CompoundCommand cc = new CompoundCommand();
		cc.append(AddCommand.create(domain, diagram, DIPackage.a.Gp, gs, 0));
		boolean result = executeCommand(domain, cc);
		if (!result) {
			throw new InvalidEditingException("invalidParent", "Parent is invalid.");
		}

		// Lines are wrapped as link presentations rather than node presentations.
		return (ILinkPresentation) ElementCache.getInstance().wrap(gs);
	}

	protected GraphicalShape createGraphicalShape() {
		Diagram diagram = ((DiagramWrapper)getDiagram()).getDiagramModel();
		// A new object is requested for the diagram's feature with the notation type, and anything
		// other than a GraphicalShape is rejected with UnsupportedOperationException.
		Object newObj
			= CommandFactory.newShape(diagram, DIPackage.a.Gp, NotationPackage.a.kRL);
		if (!(newObj instanceof GraphicalShape)) {
			throw new UnsupportedOperationException("未対応の図");
		}
		return (GraphicalShape)newObj;
	}
}

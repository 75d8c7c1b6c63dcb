/*
 * Holds the target diagram of an editor and supplies the validation helpers and delete operations
 * shared by concrete diagram editors. setDiagram must succeed before any method that calls
 * checkDiagramSet, such as deletePresentation. Deletion runs model or diagram delete commands
 * without dialogs, then turns their transaction and exception flags into InvalidEditingException
 * after execute. imageToUri encodes an image as PNG and stores it through an ImageUriResolver
 * keyed by the current diagram's id.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.DiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.emf.common.ecore.ContainerUtil;
import net.astah.jomt.jcontrol.DeleteFromDgmCommand;
import net.astah.jomt.jcontrol.DeleteFromModelCommand;
import net.astah.notation.mindmap.MMTopicShape;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * ダイアグラムエディターの基底クラス。
 */
public class DiagramEditorBase implements DiagramEditor {
	/**
	 * Null until setDiagram succeeds, and null again after deleteDiagram completes.
	 */
	protected IDiagram diagram;
	/**
	 * 読み取り専用の要素かを判定する。
	 * 
	 * @param element
	 *            要素
	 * @return 要素が読み取り専用のときtrue、そうでないときfalse
	 */
	protected boolean isElementReadOnly(IElement element) {
		if (element.isReadOnly()) {
			return true;
		}
		return false;
	}

	/**
	 * ノードやリンクが読み取り専用かを、そのダイアグラムから判定する。
	 * 
	 * @param presentation
	 *            ノードやリンク
	 * @return リンクやノードのダイアグラムが読み取り専用のときtrue、そうでないときfalse
	 */
	protected boolean isPresentationReadOnly(IPresentation presentation) {
		// A presentation whose diagram is null counts as writable.
		IDiagram diagram = presentation.getDiagram();
		if (diagram != null && isElementReadOnly(diagram)) {
			return true;
		}
		return false;
	}

	/**
	 * ダイアグラムが読み取り専用かを判定する。
	 * 
	 * @return ダイアグラムが読み取り専用のときtrue、そうでないときfalse
	 */
	protected boolean isDiagramReadOnly() {
		IDiagram diagram = this.diagram;
		if (diagram != null && isElementReadOnly(diagram)) {
			return true;
		}
		return false;
	}

	/**
	 * モデルの実体がモデルとして適正かをチェックする。
	 * 
	 * @param el
	 *            モデルの実体
	 * @throws InvalidEditingException
	 */
	protected void checkModelType(IElement el) throws InvalidEditingException {
		// Null passes. Any other element must be a ModelElementAdapter, because delete later casts
		// to it to reach the underlying model element.
		if (el != null) {
			if (!(el instanceof ModelElementAdapter)) {
				throw new InvalidEditingException("illegalModelType",
						"Please check the model type.");
			}
		}
	}

	public IDiagram getDiagram() {
		return this.diagram;
	}

	/**
	 * Checks run in order: validity, read-only, then model type. The field is assigned only when
	 * all of them pass, so a failed call keeps the previously set diagram.
	 */
	public void setDiagram(IDiagram diagram) throws InvalidEditingException {
		if (!isValidDiagram(diagram)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (diagram.isReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		checkModelType(diagram);
		this.diagram = diagram;
	}

	/**
	 * ダイアグラムの有効性をチェックする。
	 * 
	 * @param diagram
	 *            ダイアグラム
	 * @return ダイアグラムが有効ならばtrue、そうでなければfalse
	 */
	protected boolean isValidDiagram(IDiagram diagram) {
		// Subclasses can tighten this hook; here only null is rejected.
		return diagram != null;
	}

	/**
	 * ダイアグラムが設定されているかをチェックする。
	 * 
	 * @throws InvalidEditingException
	 */
	protected void checkDiagramSet() throws InvalidEditingException {
		if (diagram == null) {
			throw new InvalidEditingException("noTargetDiagram",
					"Target Diagram is not set.");
		}
	}

	/**
	 * リンクやノードのダイアグラムが適切かをチェックする。
	 * 
	 * @param presentation
	 *            リンクやノード
	 * @throws InvalidEditingException
	 */
	protected void checkPresentationDiagram(IPresentation presentation)
			throws InvalidEditingException {
		checkDiagramSet();
		// A null presentation passes here. Otherwise the presentation's diagram must equal the
		// editor's diagram.
		if (presentation != null && !diagram.equals(presentation.getDiagram())) {
			throw new InvalidEditingException("invalidDiagram",
					"A diagram of an element is not correct.");
		}
	}

	/**
	 * 指定のノード、リンクに対して、操作の対象となるノード、リンクを取得する。
	 * 
	 * @param presentation
	 *            ノードやリンク
	 * @return 操作の対象となるノードやリンク
	 */
	protected IPresentation resolveTargetPresentation(
			IPresentation presentation) throws InvalidEditingException {
		// A mindmap root topic is refused, and an edge is replaced by its target node. Example:
		// passing an edge that leads to topic B makes the caller act on B. Any other presentation
		// is returned unchanged.
		if (presentation != null) {
			String type = presentation.getType();
			if ("Topic".equals(type)) {
				if (getDiagramElement(presentation) instanceof MMTopicShape) {
					MMTopicShape topicShape = (MMTopicShape) getDiagramElement(presentation);
					if (topicShape.isRoot()) {
						throw new InvalidEditingException(
								"mindmapRootTopicDeleteError",
								"Root topic in a mindmap cannot be deleted.");
					}
				}
			} else if ("Edge".equals(type)) {
				return ((ILinkPresentation) presentation)
						.getTarget();
			}
		}
		return presentation;
	}

	/**
	 * 読み取り専用の要素でないかをチェックする。
	 * 
	 * @param element
	 *            要素
	 * @throws InvalidEditingException
	 */
	protected void checkNotReadOnly(IElement element)
			throws InvalidEditingException {
		if (isElementReadOnly(element)) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
	}

	/**
	 * 指定の文字列が空でないかをチェックする。
	 * 
	 * @param name
	 *            文字列
	 * @throws InvalidEditingException
	 */
	protected void checkNameNotEmpty(String name)
			throws InvalidEditingException {
		// Only the empty string is rejected; null and whitespace-only names pass.
		if ("".equals(name)) {
			throw new InvalidEditingException("noNameError",
					"Name of the element should be input.");
		}
	}

	/**
	 * Deletes the diagram's model element from the model. The command's flags are read after
	 * execute, and a bad transaction is reported ahead of a general exception.
	 */
	public void delete(IDiagram diagram) throws InvalidEditingException {
		if (diagram == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		checkModelType(diagram);
		if (isElementReadOnly(diagram)) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}

		DeleteFromModelCommand command = new DeleteFromModelCommand();
		// Non-interactive mode keeps the command from asking the user anything.
		command.setInteractive(false);
		Set<EObject> objs = new HashSet<EObject>();
		objs.add(((ModelElementAdapter) diagram).getModelElement());
		command.setTargets(objs);
		command.execute();
		if (command.isBadTransaction()) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		}
		if (command.isException()) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	public void deleteDiagram() throws InvalidEditingException {
		if (diagram == null) {
			throw new InvalidEditingException("noTargetDiagram",
					"Target Diagram is not set.");
		}
		// The field is cleared only if delete returns without throwing.
		delete(this.diagram);
		this.diagram = null;
	}

	public void deletePresentation(IPresentation presentation)
			throws InvalidEditingException {

		// Resolution runs before the other checks. An edge is swapped for its target before the
		// null and read-only checks, and a root topic throws even when no diagram is set.
		presentation = resolveTargetPresentation(presentation);

		if (presentation == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (isPresentationReadOnly(presentation)) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		checkDiagramSet();
		checkPresentationDiagram(presentation);

		DiagramElement diagramElement = getDiagramElement(presentation);
		// The notation diagram is found by walking up the containment of the diagram element.
		// checkParameter rejects the call when either of the two is missing.
		Diagram notationDiagram = ContainerUtil
				.getContainer(Diagram.class, diagramElement);
		ModelUtils.checkParameter(diagramElement != null
				&& notationDiagram != null, "presentation");

		DeleteFromDgmCommand command = new DeleteFromDgmCommand();
		command.setShowDialog(false);
		command.setDiagram(notationDiagram);
		DiagramElement[] delObjs = new DiagramElement[] { diagramElement };
		command.setElements(delObjs);
		command.execute();

		if (command.isBadTransaction()) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		}
		if (command.isException()) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	/**
	 * Only the two wrapper types are understood; any other presentation yields null, which
	 * deletePresentation then rejects.
	 */
	protected DiagramElement getDiagramElement(IPresentation presentation) {
		if (presentation instanceof PresentationWrapper) {
			PresentationWrapper wrapper = (PresentationWrapper) presentation;
			return wrapper.getPresentation();
		} else if (presentation instanceof PresentationElement) {
			PresentationElement pe = (PresentationElement) presentation;
			return pe.getDiagramElement();
		}
		return null;
	}

	public INodePresentation createText(String text, Point2D location)
			throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

	public INodePresentation createImage(Image image, Point2D location)
			throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

	public INodePresentation createImage(File imageFile, Point2D location)
			throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

	public INodePresentation createRect(Point2D location, double width,
			double height) throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

	public ILinkPresentation createLine(Point2D start, Point2D end)
			throws InvalidEditingException {
		throw new UnsupportedOperationException("未実装です");
	}

	/**
	 * イメージをURIに変換する。
	 * 
	 * @param image
	 *            イメージ
	 * @return URI
	 * @throws InvalidEditingException
	 */
    protected URI imageToUri(Image image) throws InvalidEditingException {
 	   try {
 		   BufferedImage bi;
 		   // A BufferedImage is encoded directly. Any other image is first drawn into a new ARGB
 		   // image of the same size. If that size is not yet known, getWidth or getHeight return
 		   // -1 and the BufferedImage constructor throws IllegalArgumentException, which
 		   // propagates.
 		   if( image instanceof BufferedImage ){
 			   bi = (BufferedImage)image;
 		   }
 		   else {
 			// Create an ARGB buffered image
 		    int type = BufferedImage.TYPE_INT_ARGB;
 		    bi = new BufferedImage(image.getWidth(null), image.getHeight(null), type);

 		    // Copy image to buffered image
 		    Graphics2D g = bi.createGraphics();

 		    // Paint the image onto the buffered image
 		    g.drawImage(image, 0, 0, null);
 		    // Releases the graphics context once the copy is painted.
 		    g.dispose();
 		   }

 		   ByteArrayOutputStream out = new ByteArrayOutputStream();
 		   ImageIO.write(bi, "png", out);
 		   byte[] content = out.toByteArray();
 		   // Requires the editor's diagram to be set and to be a DiagramWrapper, because its id
 		   // selects where the PNG bytes are stored.
 		   ImageUriResolver resolver = ImageUriResolver.forDiagram(((DiagramWrapper) getDiagram())
 		       .getId());
 		   return resolver.store(content);
 	   } catch (IOException e) {
 		   // An IOException from PNG encoding or storing is rethrown with the "invalidParent"
 		   // code.
 		   throw new InvalidEditingException("invalidParent",
 			   "Parent is invalid.");
 	   }
     }

}

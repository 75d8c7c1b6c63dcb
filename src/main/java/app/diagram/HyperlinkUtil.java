/*
 * Static helpers that create and delete hyperlinks on model objects. Each creator first redirects
 * a presentation owner to its model element through resolvePresentationTarget, then builds the
 * link with HyperlinkSupport, sets its description, and returns the wrapper from ElementCache.
 * Every method maps BadTransactionException to an InvalidEditingException with "badTransaction"
 * and any other exception to "hasException", so callers only ever see InvalidEditingException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IHyperlink;

import java.util.List;

import net.astah.jmodel.ImagePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.TextPresentation;
import net.astah.jomt.jutil.HyperlinkSupport;
import net.astah.model.extension.Hyperlink;
import net.astah.model.extension.HyperlinkExtensions;
import net.astah.notation.Diagram;
import net.astah.notation.DiagramElement;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;

/**
 * ハイパーリンクのutilクラス。
 *
 */
public class HyperlinkUtil {
	/**
	 * ファイルの場所からハイパーリンクを作成
	 *
	 * @param owner
	 *            所有者。ノードの場合は対応するモデル要素に置き換えられる
	 * @param fileName
	 * @param directory
	 * @param description
	 * @return IHyperlink
	 * @throws InvalidEditingException
	 */
	public static IHyperlink createFileHyperlink(EModelElement owner,
			String fileName, String directory, String description)
					throws InvalidEditingException {
		// The owner is resolved before the link is built, so a node's link is attached to its
		// model element. The description is set on the created link afterward.
		try {
			Hyperlink linkInst = HyperlinkSupport.createHyperlink(
					resolvePresentationTarget(owner),
					createFileUri(fileName, directory));
			linkInst.setDescription(description);
			return ElementCache.getInstance()
					.wrapHyperlink(linkInst);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	/**
	 * Turns the directory path into a file URI and appends the file name as one more segment.
	 * Example: directory "/tmp/docs" and fileName "a.txt" give file:/tmp/docs/a.txt.
	 */
	protected static URI createFileUri(String fileName, String directory) {
		URI dir = URI.createFileURI(directory);
		return dir.appendSegment(fileName);
	}

	/**
	 * URIからハイパーリンクを作成
	 *
	 * @param owner
	 *            所有者。ノードの場合は対応するモデル要素に置き換えられる
	 * @param uri
	 * @param description
	 * @return IHyperlink
	 * @throws InvalidEditingException
	 */
	public static IHyperlink createUriHyperlink(EModelElement owner,
			String uri, String description) throws InvalidEditingException {
		try {
			Hyperlink linkInst = HyperlinkSupport.createHyperlink(
					resolvePresentationTarget(owner), URI.createURI(uri));
			linkInst.setDescription(description);
			return ElementCache.getInstance()
					.wrapHyperlink(linkInst);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	/**
	 * 他の要素からハイパーリンクを作成
	 *
	 * @param owner
	 *            所有者。ノードの場合は対応するモデル要素に置き換えられる
	 * @param element
	 * @param description
	 * @return IHyperlink
	 * @throws InvalidEditingException
	 */
	public static IHyperlink createElementHyperlink(EModelElement owner,
			IElement element, String description) throws InvalidEditingException {
		try {
			EObject target = resolvePresentationTarget(owner);
			// The linked element must be a ModelElementAdapter; otherwise the ClassCastException
			// is reported as "hasException".
			EObject linkedElement = ((ModelElementAdapter) element).getModelElement();
			Hyperlink linkInst = HyperlinkSupport.createElementHyperlink(target,
					linkedElement);
			linkInst.setDescription(description);
			return ElementCache.getInstance()
					.wrapHyperlink(linkInst);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	/**
	 * ハイパーリンクの削除
	 *
	 * @param hyperlink
	 *            ModelHyperlink
	 * @throws InvalidEditingException
	 */
	public static void deleteHyperlink(IHyperlink hyperlink)
			throws InvalidEditingException {
		try {
			// Looks up the hyperlink list of the link's own owner and removes the link from it. If
			// the link is not in that list, List.remove leaves the list unchanged and no error is
			// raised.
			Hyperlink realHyperlink = ((ModelHyperlink) hyperlink).getHyperlink();
			List<Hyperlink> hyperlinks = HyperlinkExtensions
					.getHyperlinks(realHyperlink.getOwner(), true);
			hyperlinks.remove(realHyperlink);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException",
					"An exception has occurred.");
		}
	}

	/**
	 * ノードの場合、対応するモデル要素を取得する。
	 * @param target リンクやノード
	 * @return モデル要素、またはリンクやノード
	 */
	public static EObject resolvePresentationTarget(EObject target) {
		// Text and image presentations keep their own links, so they are returned as is. Any other
		// Presentation is replaced by its model, even when that model is null.
		if (target instanceof Presentation) {
			if (target instanceof TextPresentation || target instanceof ImagePresentation) {
				return target;
			}
			Presentation p = (Presentation) target;
			return p.getModel();
		} else if (target instanceof DiagramElement && !(target instanceof Diagram)) {
			// Notation elements other than whole diagrams are mapped to their model through
			// ClassifierEdges. A null result keeps the element itself as the target.
			EObject model = ClassifierEdges.modelOf((DiagramElement) target);
			if (model != null) {
				target = model;
			}
		}
		return target;
	}

}

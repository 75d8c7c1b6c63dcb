/*
 * Adapts an extension Hyperlink to the IHyperlink API, classifying it by its type string and
 * shaping name and path by that kind.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IHyperlink;

import java.util.Objects;

import net.astah.model.extension.Hyperlink;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ModelHyperlink implements IHyperlink {

	private Hyperlink hyperlink = null;

	public ModelHyperlink(Hyperlink hyperlink) {
		super();
		this.hyperlink = hyperlink;
	}

	@Override
	public boolean isFile() {
		if (hyperlink.getType().equals("file")) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isURL() {
		if (hyperlink.getType().equals("url")) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isModel() {
		if (hyperlink.getType().equals("model")) {
			return true;
		}
		return false;
	}

	/**
	 * For a model link the name is the target's EMF URI text; a missing target and a null URI both
	 * yield an empty string.
	 */
	@Override
	public String getName() {
		if (isModel()) {
			EObject eobject = hyperlink.getModelTarget();
			if (eobject == null) {
				return "";
			}
			return Objects.toString(EcoreUtil.getURI(eobject), "");
		}
		return hyperlink.getName();
	}

	@Override
	public String getPath() {
		// Model links carry no path of their own, so an empty string is returned instead.
		if (isModel()) {
			return "";
		}
		return hyperlink.getPath();
	}

	@Override
	public String getComment() {
		return hyperlink.getComment();
	}

	public Hyperlink getHyperlink() {
		return hyperlink;
	}

}

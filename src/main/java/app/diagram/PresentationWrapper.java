/*
 * Wraps a diagram Presentation, or a bare DiagramElement when there is none, and exposes it
 * through the IPresentation API. Reads such as hyperlinks, diagram and model use the Presentation
 * when it is set and fall back to the DiagramElement otherwise. Edits work on the Presentation and
 * first pass a read-only check on its diagram. Properties and stereotype visibility are delegated
 * to the shared PresentationAttributes, and hyperlinks to HyperlinkUtil. Label changes go through
 * a ModifyNameCommand that can be injected or is created on first use and then reused.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.ICommunicationDiagram;
import com.fenralia.jude.api.inf.model.IComponentDiagram;
import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;
import com.fenralia.jude.api.inf.model.IDeploymentDiagram;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IHyperlink;
import com.fenralia.jude.api.inf.model.IParametricDiagram;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;
import com.fenralia.jude.api.inf.model.ITransition;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.ActivityEdgePresentation;
import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.ImagePresentation;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.MMTopicPresentation;
import net.astah.jmodel.NoteAnchorPresentation;
import net.astah.jmodel.ObjectNodePresentation;
import net.astah.jmodel.ObjectPresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SequenceDestructionPresentation;
import net.astah.jmodel.SequenceMessageEndPresentation;
import net.astah.jmodel.TextPresentation;
import net.astah.jmodel.TransitionPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jomt.jcontrol.ModifyNameCommand;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IPresentationのラッパークラスです
 */
public class PresentationWrapper implements IPresentation {
	/**
	 * Set by the Presentation constructor and left null by the DiagramElement one.
	 */
	Presentation presentation;
	/**
	 * Set by both constructors. For a Presentation-based wrapper it is the same object as
	 * presentation, which lets getHyperlinks, getDiagram and getModel fall back to it.
	 */
	DiagramElement diagramElement;

	
	private static final Logger logger = LoggerFactory
			.getLogger(PresentationWrapper.class);

	public PresentationWrapper(Presentation presentation) {
		this.presentation = presentation;
		this.diagramElement = presentation;
	}

	public PresentationWrapper(DiagramElement diagramElement) {
		this.diagramElement = diagramElement;
	}
	
	
	/**
	 * setLabel reuses this command. When none was injected, setLabel creates one on first use and
	 * keeps it.
	 */
	private ModifyNameCommand nameCommand;

	public void setNameCommand(ModifyNameCommand nameCommand) {
		this.nameCommand = nameCommand;
	}

	public Presentation getPresentation() {
		return presentation;
	}

	@Override
	public String getID() {
		// The id is the EMF URI of the presentation as a string, or null when getURI gives null.
		return Objects.toString(EcoreUtil.getURI(presentation), null);
	}

	public IHyperlink[] getHyperlinks() {
		List hyperlinks;
		// Hyperlinks are read through d.dB from the Presentation when present, otherwise from the
		// bare element, and then wrapped by the cache.
		if (presentation != null) {
			hyperlinks = net.astah.model.extension.d.dB(presentation);
		} else {
			hyperlinks = net.astah.model.extension.d.dB(diagramElement);
		}
		return ElementCache.getInstance().wrapHyperlinks(hyperlinks);
	}

	public IHyperlink createFileHyperlink(final String name, final String path,
			final String description) throws InvalidEditingException {
		// The checks run in a fixed order: edition, then the line and note-anchor rejection, then
		// read-only, so an edition error is reported ahead of the others. Only text and image
		// presentations get a hyperlink. Every other kind passes the checks and then returns null
		// without changing anything.
		checkNotCommunityEdition();
		assertHyperlinkAllowed();
		checkNotReadOnly();
		if (isOtherThanTextOrImage()) {
			return null; // Do nothing
		}
		return HyperlinkUtil.createFileHyperlink(presentation, name, path,
				description);
	}

	public IHyperlink createURLHyperlink(final String name, final String url)
			throws InvalidEditingException {
		checkNotCommunityEdition();
		assertHyperlinkAllowed();
		checkNotReadOnly();
		// Same guards and the same null result for non-text, non-image presentations as the file
		// hyperlink case.
		if (isOtherThanTextOrImage()) {
			return null; // Do nothing
		}
		return HyperlinkUtil.createUriHyperlink(presentation, name, url);
	}

	public IHyperlink createElementHyperlink(final IElement target,
			String description) throws InvalidEditingException {
		checkNotCommunityEdition();
		assertHyperlinkAllowed();
		checkNotReadOnly();
		if (isOtherThanTextOrImage()) {
			return null; // Do nothing
		}
		return HyperlinkUtil.createElementHyperlink(presentation, target,
				description);
	}

	public void deleteHyperlink(final IHyperlink hyperlink)
			throws InvalidEditingException {
		// Unlike the create methods, deletion is not limited to text and image presentations.
		checkNotCommunityEdition();
		assertHyperlinkAllowed();
		checkNotReadOnly();
		HyperlinkUtil.deleteHyperlink(hyperlink);
	}

	private void assertHyperlinkAllowed() throws InvalidEditingException {
		// Lines and note anchors are rejected with an exception, whereas other non-text, non-image
		// kinds get a null result from the create methods.
		if (isLinkOrNoteAnchor()) {
			throw new InvalidEditingException("invalidHyperlinkModelError",
					"Hyperlink can not be set to the model.");
		}
	}

	private boolean isLinkOrNoteAnchor() {
		return presentation instanceof NoteAnchorPresentation
				|| presentation instanceof LinePresentation;
	}

	private boolean isOtherThanTextOrImage() {
		return !(presentation instanceof TextPresentation)
				&& !(presentation instanceof ImagePresentation);
	}

	public void checkNotCommunityEdition() throws InvalidEditingException {
		// The edition id "J" gets the community-edition error; any other id passes.
		if (AstahEdition.getEditionId().equals("J")) {
			throw new InvalidEditingException("illegalVersionError",
					"Editing API is not available in astah* community.");
		}
	}

	public void checkNotReadOnly() throws InvalidEditingException {
		// The diagram comes from apa() on the presentation. A missing diagram counts as writable;
		// otherwise l.Q decides.
		UMLDiagram diagram = presentation.apa();
		boolean readonly = diagram != null && net.astah.emf.common.ecore.l.Q(diagram);
		if (readonly) {
			throw new InvalidEditingException("readOnly", "Target is read-only.");
		}
	}

	public HashMap getProperties() {
		return PresentationAttributes.getInstance().getProperties(presentation);
	}

	public String getProperty(String key) {
		// The whole property map is rebuilt for one lookup, so a missing key yields null.
		return PresentationAttributes.getInstance().getProperties(
				presentation).get(key);
	}

	public Boolean isStereotypeVisible(String stereotypeName) {
		return PresentationAttributes.getInstance().getStereotypeVisibility(
				presentation, stereotypeName);
	}

	@Override
	public IDiagram getDiagram() {
		// Prefers the Presentation's apa() diagram and falls back to nh() on the bare element. The
		// result is cast, so the cache must map it to an IDiagram.
		if (presentation != null) {
			return (IDiagram) ElementCache.getInstance().wrapElement(
					presentation.apa());
		}
		return (IDiagram) ElementCache.getInstance().wrapElement(
				diagramElement.nh());
	}

	public String getLabel() {
		// Starts from the presentation name, with null turned into empty, and then replaces or
		// extends it by presentation kind. The first matching branch wins, so the order of the
		// instanceof tests matters for classes that match more than one.
		String label = Strings.nullToEmpty(presentation.getName());

		// In parametric diagrams, a label presentation that is not a frame shows its drawn label,
		// with the separator before the property's type tightened.
		if (getDiagram() instanceof IParametricDiagram && presentation instanceof LabelPresentation
				&& !(presentation instanceof FramePresentation)) {
			
            label = ((LabelPresentation) presentation).getLabel();
                        
            if (presentation.aoi() instanceof Property) {
                Property property = (Property) presentation.aoi();
                Type type = property.getType();
                if (type != null) {
                    String typeName = type.getName();
                    if (!UML2Util.isEmpty(typeName)) {
                        // Only a trailing type is tightened: with type name Real, "mass : Real"
                        // becomes "mass:Real". Pattern.quote and quoteReplacement keep regex
                        // characters in the name literal.
                        label = label.replaceAll(" : " + Pattern.quote(typeName) + "$",
                                ":" + Matcher.quoteReplacement(typeName));
                    }
                }        
            }
        } else if (presentation instanceof PartPresentation) {
			if (((PartPresentation) presentation).aoL() != null) {
				// A part with a non-null aoL() loses one trailing space, so "p " becomes "p"; a
				// label without a trailing space is left as it is.
				label = label.replaceFirst(" $", "");
			}
		} else if (presentation instanceof FramePresentation) {
			// Frames put Oq() in front of their label text.
			label = ((FramePresentation) presentation).Oq()
					+ ((FramePresentation) presentation).getLabel();
		} else if (presentation instanceof ObjectNodePresentation) {
			label = ((ObjectNodePresentation) presentation).getLabel();
		} else if (presentation instanceof CombinedFragmentPresentation) {
			CombinedFragment fragment = (CombinedFragment) presentation.aoi();
			// Shows the operator, then the name: operator alt with name x gives "alt : x", and an
			// unnamed fragment gives "alt : ".
			label = fragment.getInteractionOperator().getName() + " : "
					+ Strings.nullToEmpty(fragment.getName());
		} else if (presentation instanceof ObjectPresentation) {
			Lifeline lifeline = (Lifeline) ((ObjectPresentation) presentation)
					.aoi();
			// Shows the represented element's name, plus " : type" when it has a type, as in "a :
			// Account".
			label = Strings.nullToEmpty(lifeline.getRepresents().getName());
			if (lifeline.getRepresents().getType() != null) {
				label += " : "
						+ Strings.nullToEmpty(lifeline.getRepresents().getType()
								.getName());
			}
		} else if (presentation instanceof SequenceMessageEndPresentation
				|| presentation instanceof SequenceDestructionPresentation) {
			// Message ends and destructions always show an empty label.
			label = "";
		} else if (presentation instanceof net.astah.jmodel.impl.be) {
			label = ((net.astah.jmodel.impl.be) presentation).aGW();
		} else if (presentation instanceof ActivityEdgePresentation) {
			final ActivityEdge edge = (ActivityEdge) presentation.aoi();
			// Appends the guard in brackets to the name: name go with guard x > 0 gives "go [x >
			// 0]", and a null guard string gives "go []".
			if (edge.getGuard() != null) {
				label += " ["
						+ Objects.toString(edge.getGuard().stringValue(), "")
						+ "]";
			}
		} else if (presentation instanceof TransitionPresentation) {
			// Rebuilds the label as event [guard] / action, adding each part only when it is
			// non-empty and separating parts with single spaces. For example, event e, an empty
			// guard and action a give "e / a".
			final ITransition transition = (ITransition) getModel();
			StringBuilder sb = new StringBuilder();
			if (!transition.getEvent().isEmpty()) {
				sb.append(transition.getEvent());
			}
			if (!transition.getGuard().isEmpty()) {
				if (!sb.toString().isEmpty()) {
					sb.append(" ");
				}
				sb.append("[");
				sb.append(transition.getGuard());
				sb.append("]");
			}
			if (!transition.getAction().isEmpty()) {
				if (!sb.toString().isEmpty()) {
					sb.append(" ");
				}
				sb.append("/ ");
				sb.append(transition.getAction());
			}
			
			label = sb.toString();
		} else if (presentation instanceof ImagePresentation) {
			// イメージプレゼンテーションの場合は空文字を返す
			label = "";
		}

		return label;
	}

	private boolean isUml14NotationOff() {
		if (!UserPreferences.instance.getBoolean("basic.show_with_uml14_notation")) {
			return true;
		}
		return false;
	}

	@Override
	public IElement getModel() {
		// The model is aoi() on the Presentation, or whatever ModelElementUtil finds for a bare
		// element, wrapped by the cache.
		if (presentation != null) {
			return ElementCache.getInstance().wrapElement(presentation.aoi());
		} else {
			return ElementCache.getInstance().wrapElement(
					ModelElementUtil.getModelElement(diagramElement));
		}
	}

	@Override
	public String getType() {
		// Uses the diagram's own PresentationAttributes when it has one, and the shared instance's
		// shape kind name otherwise. This assumes getDiagram returns a DiagramWrapper.
		PresentationAttributes attributes = ((DiagramWrapper) getDiagram())
				.getPresentationAttributes();
		if(attributes==null){
			return PresentationAttributes.getInstance().getShapeKindName(presentation);
		}
		return attributes.getKindName(getDiagram() , presentation);
	}

	@Override
	public String toString() {
		// Returns null for a wrapper without a Presentation.
		if(presentation!=null) {
			return presentation.getName();
		}
		return null;
	}

	public void setLabel(String label) throws InvalidEditingException {
		checkNotReadOnly();
		// A null label, or any label on a communication, component, deployment, composite
		// structure or sequence diagram, is rejected before a command is built.
		if (!isLabelSettable(label)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (nameCommand == null) {
			nameCommand = new ModifyNameCommand();
		}
		// N(false) is applied on every call, including on an injected command that is being
		// reused.
		nameCommand.N(false);
		// Mind-map topics, text and frames are renamed as presentations. Other kinds rename their
		// model element aoi(), and when that is null no target is set on the command.
		if (presentation instanceof MMTopicPresentation
				|| presentation instanceof TextPresentation
				|| presentation instanceof FramePresentation) {
			nameCommand.ab(presentation);
		} else {
			if (presentation.aoi() != null) {
				nameCommand.a(presentation.aoi());
			}
		}
		String normalized = normalizeNewlines(label);
		nameCommand.setName(normalized);
		nameCommand.execute();
	}

	private String normalizeNewlines(String text) {
		if (text == null) {
			return null;
		}
		// CRLF is replaced first; replacing lone CR first would turn each CRLF into two LFs. With
		// this order, "a\r\nb\rc" becomes "a\nb\nc".
		return text.replaceAll("\r\n", "\n").replaceAll("\r", "\n");
	}

	protected boolean isLabelSettable(String label) {
		if (label == null) {
			return false;
		}
		IDiagram diagram = getDiagram();
		// The empty branches all reach the false return below; only diagrams outside the listed
		// kinds reach return true.
		if (isCommunicationDiagram(diagram)) {
			// do nothing
		} else if (isComponentDiagram(diagram)) {
			// do nothing
		} else if (isDeploymentDiagram(diagram)) {
			// do nothing
		} else if (diagram instanceof ICompositeStructureDiagram ||
				diagram instanceof ISequenceDiagram) {
			// do nothing
		} else {
			logger.debug("IDataFlowDiagramであるかの判定をスキップ");
			logger.debug("IMatrixDiagramであるかの判定をスキップ");
			logger.debug("IRequirementTableであるかの判定をスキップ");
			logger.debug("ITraceabilityMapであるかの判定をスキップ");
			return true;
		}
		return false;
	}

	public void setProperties(Map properties) throws InvalidEditingException {
		// The single read-only check up front makes a read-only target fail as a whole, even
		// though setProperty checks again for each entry.
		checkNotReadOnly();

		// Entries are applied one by one: non-String keys or values are skipped, and a rejected
		// entry is logged while the rest go on. The call can therefore return normally with only
		// some properties set.
		for (Object key : properties.keySet()) {
			Object value = properties.get(key);
			if (!(key instanceof String) || !(value instanceof String)) {
				continue;
			}
			try {
				// Goes through the overridable setProperty, so a subclass's own property handling
				// applies here.
				setProperty((String)key, (String)properties.get(key));
			} catch (InvalidEditingException e) {
				logger.warn("Invalid property: key = {}, value = {}",key,value);
				logger.error("error has occurred.",e);
			}
		}
	}

	public void setProperty(String key, String value)
			throws InvalidEditingException {
		checkNotReadOnly();
		PresentationAttributes.getInstance().setProperty(presentation, key,
				value);
	}

	public void setStereotypeVisibility(String stereotypeName, boolean visible)
			throws InvalidEditingException {
		checkNotReadOnly();
		PresentationAttributes.getInstance().setStereotypeVisibility(
				presentation, stereotypeName, visible);
	}

	/**
	 * Runs the editability check without rejecting the parent block types.
	 */
	protected void checkEditable() throws InvalidEditingException {
		this.validateEditable(false);
	}

	protected void validateEditable(boolean isCheckParentBlock)
			throws InvalidEditingException {
		IDiagram diagram = getDiagram();
		String type = getType();

		// This chain is inverted: every listed case falls through to the parameterError throw
		// despite its empty branch, and only the final else returns normally. In a sequence
		// diagram, only a Lifeline passes. When isCheckParentBlock is true, ParentConstraintBlock,
		// ParentInterfaceBlock and ParentBlock are rejected as well.
		if (isCommunicationDiagram(diagram)) {
		} else if (isComponentDiagram(diagram)) {

		} else if (isDeploymentDiagram(diagram)) {

		} else if (diagram instanceof ISequenceDiagram
				&& !type.equals("Lifeline")) {
		} else if (type.equals("Topic") && !isFloatingTopic()) {
		} else if (type.equals("Edge")) {
		} else if (type.equals("MMLink")) {
		} else if (type.equals("MMBoundary")) {
		} else if (type.equals("InstanceSpecification")) {
		} else if (type.equals("Link")) {
		} else if (isCheckParentBlock
				&& (type.equals("ParentConstraintBlock")
						|| type.equals("ParentInterfaceBlock") || type
							.equals("ParentBlock"))) {
		} else {
			logger.debug("IDataFlowDiagramであるかの判定をスキップ");
			logger.debug("IMatrixDiagramであるかの判定をスキップ");
			logger.debug("IRequirementTableであるかの判定をスキップ");
			return;
		}
		throw new InvalidEditingException("parameterError",
				"Parameter should be set correctly.");
	}

	private boolean isFloatingTopic() {
		throw new UnsupportedOperationException("isFloatingTopicは未実装です");
	}

	private boolean isCommunicationDiagram(IDiagram diagram) {
		return diagram instanceof ICommunicationDiagram;
	}

	private boolean isComponentDiagram(IDiagram diagram) {
		return diagram instanceof IComponentDiagram;	
	}

	private boolean isDeploymentDiagram(IDiagram diagram) {
		return diagram instanceof IDeploymentDiagram;
	}

	public List getRelatedElements() {
		return net.astah.golf.model.H.m(presentation);
	}

	public int getDepth() {
		// Only Jomt presentations have a depth; every other kind reports -1.
		if (presentation instanceof JomtPresentation) {
			return ((JomtPresentation) presentation).getDepth();
		} else {
			return -1;
		}
	}

}

/*
 * Creates link and node presentations on the editor's current structure diagram, and groups
 * existing links, through the editor API. Link and node creation first check the arguments, that a
 * target diagram is set and not read-only, and that a transaction is open on the diagram's editing
 * domain. They then build a presentation, give it to a create command, run the command, pass one
 * less than N.i of the diagram to the new presentation's ag, and return the API wrapper that
 * ElementCache maps it to. Links get a presentation and command chosen by relation type, with the
 * two ends ordered by the relation's source; nodes branch on package, class or attribute elements.
 * Group creation instead runs a SharedStyleCommand over existing links and returns the group node
 * of the first link.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.StructureDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IGeneralization;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.ISubsystem;
import com.fenralia.jude.api.inf.model.ITemplateBinding;
import com.fenralia.jude.api.inf.model.IUseCase;
import com.fenralia.jude.api.inf.model.IUseCaseDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.astah.dd.di.Diagram;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.ContainmentGroupPresentation;
import net.astah.jmodel.ContainmentPresentation;
import net.astah.jmodel.GeneralizationGroupPresentation;
import net.astah.jmodel.GeneralizationPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.ModelPresentation;
import net.astah.jmodel.PackagePresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UseCasePresentation;
import net.astah.jomt.jcontrol.CreateActorCommand;
import net.astah.jomt.jcontrol.CreateAssociationCommand;
import net.astah.jomt.jcontrol.CreateClassCommand;
import net.astah.jomt.jcontrol.CreateClassifierCommand;
import net.astah.jomt.jcontrol.CreateConnectorCommand;
import net.astah.jomt.jcontrol.CreateContainmentCommand;
import net.astah.jomt.jcontrol.CreateDependencyCommand;
import net.astah.jomt.jcontrol.CreateExtendCommand;
import net.astah.jomt.jcontrol.CreateGeneralizationCommand;
import net.astah.jomt.jcontrol.CreateIncludeCommand;
import net.astah.jomt.jcontrol.CreateInterfaceCommand;
import net.astah.jomt.jcontrol.CreatePackageCommand;
import net.astah.jomt.jcontrol.CreatePartCommand;
import net.astah.jomt.jcontrol.CreateRelationCommand;
import net.astah.jomt.jcontrol.CreateTemplateBindingCommand;
import net.astah.jomt.jcontrol.CreateUseCaseCommand;
import net.astah.jomt.jcontrol.SharedStyleCommand;
import net.astah.jomt.jcontrol.mode.CreateContainmentMode;
import net.astah.jomt.jview.ck;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Relationship;

public class StructureDiagramEditorImpl extends DiagramEditor2 implements StructureDiagramEditor {

	/**
	 * Draws an existing model relation between two node presentations. Checks run in this order:
	 * null ends, ends on different diagrams, no target diagram, read-only, no open transaction,
	 * then ends that do not match the relation; all of them run before any presentation is built.
	 */
	public ILinkPresentation createLinkPresentation(IElement relation,
			INodePresentation source, INodePresentation target)
			throws InvalidEditingException {

		if (source == null || target == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (!source.getDiagram().equals(target.getDiagram())) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (getDiagram() == null) {
			throw new InvalidEditingException("noTargetDiagram",
					"Target Diagram is not set.");
		}

		checkNotReadOnly(getDiagram());

		Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(d));
        
		validateRelationEnds(relation, source, target);

		// A null result means this class has no presentation or command for the relation type (see
		// newRelationPresentation and newRelationCommand), and it is reported as a parameterError.
		JomtPresentation pres = createRelationPresentation(relation, source,
				target);

		if (pres == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		pres.ag(net.astah.jmodel.N.i(d) - 1);

		return (ILinkPresentation) ElementCache.getInstance().presentationOf(pres);
	}

	/**
	 * Draws a containment link from a container node to a contained node. It uses the same check
	 * order as createLinkPresentation, with validateContainment in place of the relation-end
	 * check, and needs no model relation.
	 */
	public ILinkPresentation createContainmentLinkPresentation(
			INodePresentation containerDiagramNodePresentation,
			INodePresentation containedDiagramNodePresentation)
			throws InvalidEditingException {

		if (containerDiagramNodePresentation == null
				|| containedDiagramNodePresentation == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (!(containerDiagramNodePresentation.getDiagram()
				.equals(containedDiagramNodePresentation.getDiagram()))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (getDiagram() == null) {
			throw new InvalidEditingException("noTargetDiagram",
					"Target Diagram is not set.");
		}

		checkNotReadOnly(getDiagram());

		Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(d));

		validateContainment(containerDiagramNodePresentation,
				containedDiagramNodePresentation);

		// Null here means a node was not a LabelPresentation, or Lb() of the new link was still
		// null after the command ran.
		JomtPresentation pres = createContainmentPresentation(containerDiagramNodePresentation,
						containedDiagramNodePresentation);

		if (pres == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		pres.ag(net.astah.jmodel.N.i(d) - 1);

		return (ILinkPresentation) ElementCache.getInstance().presentationOf(pres);
	}

	/**
	 * Returns the group node a generalization link belongs to. The result is null when the type is
	 * not "Generalization", the wrapped presentation is not a GeneralizationPresentation, or NA()
	 * is false. A null argument throws NullPointerException at getType, and a "Generalization"
	 * link that is not a LinkPresentationWrapper throws ClassCastException.
	 */
	public INodePresentation getGeneralizationGroup(
			ILinkPresentation generalizationPresentation) {
		if (!generalizationPresentation.getType().equals("Generalization")) {
			return null;
		}

		if (((LinkPresentationWrapper) generalizationPresentation)
				.getPresentation() instanceof GeneralizationPresentation) {
			GeneralizationPresentation generalization = (GeneralizationPresentation) ((LinkPresentationWrapper) generalizationPresentation)
					.getPresentation();

			if (generalization.NA()) {
				GeneralizationGroupPresentation pres = generalization.Ov();

				return (INodePresentation) ElementCache.getInstance().presentationOf(pres);

			}
		}

		return null;
	}

	/**
	 * Merges generalization links into one shared-style group laid out as "vertical" or
	 * "horizontal", and returns the group node of the first link. Any other alignment string,
	 * including a different letter case, is a parameterError; an empty array returns null before
	 * the diagram is touched.
	 */
	public INodePresentation createGeneralizationGroup(
			ILinkPresentation[] generalizationPresentations, String alignment)
			throws InvalidEditingException {
		if (generalizationPresentations == null || alignment == null
				|| (! (alignment.equals("vertical") || alignment.equals("horizontal")))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (generalizationPresentations.length == 0) {
			return null;
		}

		// Every link must wrap a GeneralizationPresentation and belong to this editor's diagram,
		// compared by reference. One bad element rejects the whole array before anything changes.
		for (ILinkPresentation l : generalizationPresentations) {
			if (! (((LinkPresentationWrapper) l).getPresentation() instanceof GeneralizationPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			if (l.getDiagram() != diagram) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		checkNotReadOnly(getDiagram());

		Diagram d = ((DiagramWrapper) diagram).getDiagramModel();

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(d));

		// The list keeps the caller's order, so element 0 is the link whose group is returned
		// below.
		List<GeneralizationPresentation> generalizations = new ArrayList<GeneralizationPresentation>();

		for (ILinkPresentation l : generalizationPresentations) {
			GeneralizationPresentation jl = (GeneralizationPresentation) ((LinkPresentationWrapper) l)
					.getPresentation();

			generalizations.add(jl);
		}

		// The command receives the diagram only when it is a UMLDiagram; the link list and the
		// validated alignment string are passed as they are.
		SharedStyleCommand command = new SharedStyleCommand();

		if (d instanceof UMLDiagram) {
			command.d((UMLDiagram) d);
		}

		command.fO(false);
		command.dw(generalizations);
		command.N(false);
		command.bz(alignment);

		command.execute();

		// The first link stands for the group. With a one-element array, the group of that single
		// link is returned.
		GeneralizationPresentation topLinkPres = generalizations.get(0);

		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(topLinkPres.Ov());
	}

	/**
	 * Same lookup as getGeneralizationGroup, for containment links. The result is null unless the
	 * type is "Containment", the wrapped presentation is a ContainmentPresentation and NA() is
	 * true; in that case NB() supplies the group.
	 */
	public INodePresentation getContainmentGroup(
			ILinkPresentation containmentPresentation) {
		if (!containmentPresentation.getType().equals("Containment")) {
			return null;
		}

		if (((LinkPresentationWrapper) containmentPresentation)
				.getPresentation() instanceof ContainmentPresentation) {
			ContainmentPresentation containment = (ContainmentPresentation) ((LinkPresentationWrapper) containmentPresentation)
					.getPresentation();

			if (containment.NA()) {
				ContainmentGroupPresentation pres = containment.NB();

				return (INodePresentation) ElementCache.getInstance().presentationOf(pres);

			}
		}

		return null;
	}

	/**
	 * Containment counterpart of createGeneralizationGroup, with the same alignment, empty-array
	 * and same-diagram checks.
	 */
	public INodePresentation createContainmentGroup(
			ILinkPresentation[] containmentPresentations, String alignment)
			throws InvalidEditingException {
		if (containmentPresentations == null || alignment == null
				|| (! (alignment.equals("vertical") || alignment.equals("horizontal")))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		if (containmentPresentations.length == 0) {
			return null;
		}

		// Links are accepted here by their type string alone and are cast to
		// ContainmentPresentation only when the list is collected.
		for (ILinkPresentation l : containmentPresentations) {
			if (! (l.getType().equals("Containment"))) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			if (l.getDiagram() != diagram) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		checkNotReadOnly(getDiagram());

		Diagram d = ((DiagramWrapper) diagram).getDiagramModel();

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain
				.getEditingDomainFor(d));

		List<ContainmentPresentation> containments = new ArrayList<ContainmentPresentation>();

		for (ILinkPresentation l : containmentPresentations) {
			ContainmentPresentation jl = (ContainmentPresentation) ((LinkPresentationWrapper) l)
					.getPresentation();

			containments.add(jl);
		}

		SharedStyleCommand command = new SharedStyleCommand();

		if (d instanceof UMLDiagram) {
			command.d((UMLDiagram) d);
		}

		command.fO(false);
		command.dA(containments);
		command.N(false);
		command.bz(alignment);

		command.execute();

		ContainmentPresentation topLinkPres = containments.get(0);

		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(topLinkPres.NB());
	}

	/**
	 * Builds the link for a relation and runs its create command. A generalization always uses a
	 * GeneralizationPresentation and a CreateGeneralizationCommand. Other relations get both from
	 * the overridable factories, and if either factory returns null this method returns null.
	 */
	protected JomtPresentation createRelationPresentation(IElement relation,
			INodePresentation source, INodePresentation target)
			throws InvalidEditingException {

        if (relation instanceof IGeneralization) {
            GeneralizationPresentation linkPresentation = JmodelFactory.aOn.PV();

            CreateGeneralizationCommand command = new CreateGeneralizationCommand();
            
            Presentation sourcePres = ((DiagramNodePresentation) source)
					.getPresentation();

			Presentation targetPres = ((DiagramNodePresentation) target)
					.getPresentation();

			setRelationPoints(linkPresentation, (RectPresentation) sourcePres,
					(RectPresentation) targetPres);

			// aw always receives the node showing the supertype: the nodes are used as given if
			// the source node is the supertype, and swapped otherwise. Example: with source node B
			// and target node A for "B generalizes to A", the supertype is A, B does not match it,
			// so aw gets A's node.
			IElement sourceElement = getRelationSource(relation);

			if (source.getModel().equals(sourceElement)) {
				command.aw((LabelPresentation) sourcePres);
				command.ax((LabelPresentation) targetPres);
			} else {
				command.aw((LabelPresentation) targetPres);
				command.ax((LabelPresentation) sourcePres);
			}

            command.d((UMLDiagram) ((DiagramWrapper) getDiagram())
					.getDiagramModel());
            command.c(linkPresentation);
            command.R((Element) ((ModelElementAdapter)relation).getModelElement());
            command.N(false);

            command.execute();

			// Runs after execute, so it reads the link ends as the command left them.
			adjustLabelPositions(linkPresentation);

			return linkPresentation;

		} else {
			BinaryRelationPresentation linkPresentation = newRelationPresentation(relation);

			CreateRelationCommand command = newRelationCommand(relation);

			if (linkPresentation == null || command == null) {
				return null;
			}

			Presentation sourcePres = ((DiagramNodePresentation) source)
					.getPresentation();

			Presentation targetPres = ((DiagramNodePresentation) target)
					.getPresentation();

			setRelationPoints(linkPresentation, (RectPresentation) sourcePres,
					(RectPresentation) targetPres);

			// sourceElement comes from the relation and sourceModel from the node the caller
			// passed as source. Comparing them shows whether the caller gave the ends in the
			// relation's order.
			IElement sourceElement = getRelationSource(relation);

			IElement sourceModel = source.getModel();

			command.d((UMLDiagram) ((DiagramWrapper) getDiagram())
					.getDiagramModel());

			command.p(linkPresentation);

			Element umlRelation = (Element) ((ModelElementAdapter)relation).getModelElement();

			if (command instanceof CreateConnectorCommand) {
				if (sourceModel.equals(sourceElement)) {
					command.I((JomtPresentation) targetPres);
					command.J((JomtPresentation) sourcePres);
				} else {
					command.I((JomtPresentation) sourcePres);
					command.J((JomtPresentation) targetPres);
				}
				((CreateConnectorCommand) command).Q(umlRelation);
			} else if (command instanceof CreateExtendCommand
					|| command instanceof CreateIncludeCommand) {
				if (sourceModel.equals(sourceElement)) {
					command.I((JomtPresentation) targetPres);
					command.J((JomtPresentation) sourcePres);
				} else {
					command.I((JomtPresentation) sourcePres);
					command.J((JomtPresentation) targetPres);
				}

				command.a((Relationship) umlRelation);
			} else {
				if (sourceModel.equals(sourceElement)) {
					command.I((JomtPresentation) sourcePres);
					command.J((JomtPresentation) targetPres);
				} else {
					command.I((JomtPresentation) targetPres);
					command.J((JomtPresentation) sourcePres);
				}

				command.a((Relationship) umlRelation);
			}

			command.eQ(false);

			command.execute();

			adjustLabelPositions(linkPresentation);

			return linkPresentation;
		}

	}

	/**
	 * Places the labels of both link ends. An end whose alt() is 1 or 3 gets 0.3 as the second
	 * factor and any other end gets 0.5, with 0.5 as the first factor either way. Lb() drives t
	 * and La() drives s. Returns the link it was given.
	 */
	private BinaryRelationPresentation adjustLabelPositions(
			BinaryRelationPresentation link) {
		JomtPresentation pres = link.Lb();

		if (pres.alt() == 1 || pres.alt() == 3) {
			link.t(0.5, 0.3);
		} else {
			link.t(0.5, 0.5);
		}

		pres = link.La();

		if (pres.alt() == 1 || pres.alt() == 3) {
			link.s(0.5, 0.3);
		} else {
			link.s(0.5, 0.5);
		}

		return link;
	}

	/**
	 * Picks the end that createRelationPresentation and validateRelationEnds treat as the source;
	 * other relation types give null. An association whose member-end array is empty throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	protected IElement getRelationSource(IElement relation) {
		if (relation instanceof IAssociation) {
			return ((IAssociation) relation).getMemberEnds()[0].getType();
		} else if (relation instanceof IDependency) {
			return ((IDependency) relation).getSupplier();
		} else if (relation instanceof ITemplateBinding) {
			return ((ITemplateBinding) relation).getBoundElement();
		} else if (relation instanceof IGeneralization) {
			return ((IGeneralization) relation).getSuperType();
		} else
			return null;
	}

	/**
	 * Mirror of getRelationSource: the second member end type, the client, the template or the
	 * subtype, and null for other types. An association needs at least two member ends.
	 */
	protected IElement getRelationTarget(IElement relation) {
		if (relation instanceof IAssociation) {
			return ((IAssociation) relation).getMemberEnds()[1].getType();
		} else if (relation instanceof IDependency) {
			return ((IDependency) relation).getClient();
		} else if (relation instanceof ITemplateBinding) {
			return ((ITemplateBinding) relation).getTemplate();
		} else if (relation instanceof IGeneralization) {
			return ((IGeneralization) relation).getSubType();
		} else
			return null;
	}

	/**
	 * Presentation factory by relation type, returning null for types it does not know. It must
	 * cover the same types as newRelationCommand, because either factory returning null stops the
	 * link.
	 */
	protected BinaryRelationPresentation newRelationPresentation(
			IElement relation) {
		if (relation instanceof IAssociation) {
			return JmodelFactory.aOn.Pm();
		} else if (relation instanceof IDependency) {
			return JmodelFactory.aOn.PF();
		} else if (relation instanceof ITemplateBinding) {
			return JmodelFactory.aOn.QU();
		} else if (relation instanceof IGeneralization) {
			return JmodelFactory.aOn.PV();
		} else
			return null;
	}

	/**
	 * Command factory by relation type. Generalizations have no entry because
	 * createRelationPresentation builds their command itself.
	 */
	protected CreateRelationCommand newRelationCommand(IElement relation) {
		if (relation instanceof IAssociation) {
			return new CreateAssociationCommand();
		} else if (relation instanceof IDependency) {
			return new CreateDependencyCommand();
		} else if (relation instanceof ITemplateBinding) {
			return new CreateTemplateBindingCommand();
		} else
			return null;
	}

	/**
	 * Accepts the two nodes in either orientation: the node models must be the very objects (==)
	 * the relation has as source and target, in one order or the other. Example: a dependency with
	 * supplier A and client B passes for source A with target B and for source B with target A,
	 * but fails if either node shows C.
	 */
	protected void validateRelationEnds(IElement relation,
			INodePresentation source, INodePresentation target)
			throws InvalidEditingException {
		IElement sourceElement = getRelationSource(relation);

		IElement targetElement = getRelationTarget(relation);

		if ((targetElement != source.getModel() || sourceElement != target
				.getModel())
				&& (targetElement != target.getModel() || sourceElement != source
						.getModel())) {

			throw new InvalidEditingException("invalidRelationKey",
					"Target/Source of relationship is invalid.");

		}
	}

	/**
	 * Throws invalidRelationKey unless four conditions hold: both nodes have a model, the
	 * container's diagram is a class, use case or composite structure diagram, and
	 * CreateContainmentMode.p accepts the two presentations. The conditions are short-circuited
	 * left to right, so p runs only once the others hold.
	 */
	protected void validateContainment(
			INodePresentation containerDiagramNodePresentation,
			INodePresentation containedDiagramNodePresentation)
			throws InvalidEditingException {

		IElement container = containerDiagramNodePresentation.getModel();
		IElement contained = containedDiagramNodePresentation.getModel();

		if (container == null
				|| contained == null
				|| !(containerDiagramNodePresentation.getDiagram() instanceof IClassDiagram
						|| containerDiagramNodePresentation.getDiagram() instanceof IUseCaseDiagram || containerDiagramNodePresentation
						.getDiagram() instanceof ICompositeStructureDiagram)
				|| !(new CreateContainmentMode().p(
						((DiagramNodePresentation) containerDiagramNodePresentation)
								.getPresentation(),
						((DiagramNodePresentation) containedDiagramNodePresentation)
								.getPresentation()))) {
			throw new InvalidEditingException("invalidRelationKey",
					"Target/Source of relationship is invalid.");
		}

	}

	/**
	 * Top-level form, the same as passing a null parent.
	 */
	public INodePresentation createNodePresentation(IElement element,
			Point2D location) throws InvalidEditingException {

		return createNodePresentation(element, null, location);
	}

	/**
	 * Creates a node for a model element at point, optionally inside parent. The parent check,
	 * diagram-set check, read-only check and transaction check all run before
	 * createNodeElementPresentation touches the diagram.
	 */
	public INodePresentation createNodePresentation(IElement element,
			INodePresentation parent, Point2D point)
			throws InvalidEditingException {

		JomtPresentation result = null;

		checkNodeParent(element, parent);

		checkDiagramSet();

		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();

		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}

		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(diagram));

		result = createNodeElementPresentation(element, parent, point);

		result.ag(net.astah.jmodel.N.i(diagram) - 1);

		return (INodePresentation) ElementCache.getInstance().presentationOf(result);

	}

	// parent can be null
	protected void checkNodeParent(IElement element, INodePresentation parent)
			throws InvalidEditingException {
		// Accepts every element and parent here; an override can refuse a parent before any
		// presentation is built.
		return;
	}

	// parent can be null
	protected JomtPresentation createNodeElementPresentation(IElement element,
			INodePresentation parent, Point2D point)
			throws InvalidEditingException {
		// A model may sit only under a node whose model is a subsystem or another model. With no
		// parent this check is skipped, and isModelRootDiagram decides later.
		JomtPresentation result = null;

		if (element instanceof IModel && parent != null) {
			IElement parentModel = parent.getModel();

			if (!(parentModel instanceof ISubsystem) && !(parentModel instanceof IModel)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}

		// dia stays null when the diagram model is not a UMLDiagram. The class branch then skips
		// setting it, while the package and part branches pass it on as it is.
		UMLDiagram dia = null;

		Diagram d = ((DiagramWrapper) getDiagram()).getDiagramModel();
		if (d instanceof UMLDiagram) {
			dia = (UMLDiagram) d;
		}

		// The presentation from createPackagePresentation is placed at point. The parent's
		// rectangle, or null at top level, goes to j.
		if (element instanceof IPackage) {
			PackagePresentation pres = createPackagePresentation((IPackage) element);
			pres.p(new net.astah.golf.geom2D.e(point.getX(), point.getY()));

			CreatePackageCommand command = newPackageCommand((IPackage) element);
			command.d(pres);
			command.d(dia);

			Presentation parentPresentation = null;
			if (parent != null) {
				parentPresentation = ((DiagramNodePresentation) parent)
						.getPresentation();
				command.j((RectPresentation) parentPresentation);
			} else {
				command.j(null);
			}

			command.g((org.eclipse.uml2.uml.Package) ((ModelElementAdapter)element).getModelElement());
			command.N(false);

			// A model outside a model root shows a message and is refused; the command is not
			// executed.
			if (element instanceof IModel
					&& !isModelRootDiagram(dia, parentPresentation)) {
				ck.I("uml", "invalid_model.message");
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			} else {
				command.execute();
			}

			result = pres;
		} else if (element instanceof IClass && !(element instanceof ISubsystem)) {

			CreateClassifierCommand command = null;

			// A use case reaching here is also an IClass and gets the use-case presentation and
			// command. For other classes, ab.aR is tested before the Interface check, so a
			// classifier matching both becomes an actor. Actors and interfaces get bT(1) on the
			// presentation; plain classes do not.
			if (element instanceof IUseCase) {
				result = JmodelFactory.aOn.Rh();
				net.astah.jomt.jcontrol.e.t((UseCasePresentation) result);
				command = new CreateUseCaseCommand();
			} else {
				Classifier c = ((UmlClass) element).getClassifier();
				result = JmodelFactory.aOn.Pr();
				net.astah.jomt.jcontrol.e.t((ClassifierPresentation) result);

				if (net.astah.jmodel.ab.aR(c)) {
					result.bT(1);
					command = new CreateActorCommand();
				} else if (c instanceof Interface) {
					result.bT(1);
					command = new CreateInterfaceCommand();
				} else {
					command = new CreateClassCommand();
				}
			}

			if (parent != null) {
				command
						.D((JomtPresentation) ((DiagramNodePresentation) parent)
								.getPresentation());
			} else {
				command.D(null);
			}

			result
					.p(new net.astah.golf.geom2D.e(point.getX(), point
							.getY()));

			command.L(result);
			if (dia instanceof UMLDiagram) {
				command.d(dia);
			}

			command.h(((UmlClass) element)
					.getClassifier());
			command.eG(false);

			command.execute();
		} else if (element instanceof IAttribute) {
			// An attribute is shown as a part. It needs a parent node whose model passes
			// isClassElement; otherwise nothing is created and a parameterError is thrown.
			if (parent == null) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			if (!isClassElement(parent.getModel())) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			result = createPartPresentation();

			// Keeps the part from starting left of or above the parent: a coordinate smaller than
			// the parent's is moved to 50 past the parent's. Example: parent at (100, 200) and
			// point (80, 250) give (150, 250).
			Point2D p = parent.getLocation();

			double x = point.getX();
			double y = point.getY();

			if (x < p.getX())
				x = p.getX() + 50;
			if (y < p.getY())
				y = p.getY() + 50;

			result
					.p(new net.astah.golf.geom2D.e(x, y));
			((PartPresentation) result).ck(false);

			// This command instance alone has br() overridden to return true.
			CreatePartCommand command = new CreatePartCommand() {
				protected boolean br() {
					return true;
				}
			};

			command.D((Property) ((ModelElementAdapter)element).getModelElement());
			command.D((JomtPresentation) ((DiagramNodePresentation) parent)
					.getPresentation());
			command.L(result);
			command.d(dia);
			command.N(false);

			command.execute();
		}

		// Elements that are not a package, class or attribute are refused.
		if (result == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		return result;
	}

	/**
	 * Overridable factory for the part presentation used by the attribute branch.
	 */
	protected PartPresentation createPartPresentation() {
		return JmodelFactory.aOn.bq();
	}

	/**
	 * With a parent, only a ModelPresentation parent counts. Without one, it walks up from the
	 * Namespace that ase() returns to the first enclosing Package and reports whether that Package
	 * is a Model. Example: a diagram owned by a class in a Model reaches the Model and returns
	 * true. A diagram in a plain package inside a Model stops at that package and returns false. A
	 * chain with no Package returns false.
	 */
	private boolean isModelRootDiagram(UMLDiagram diagram, Presentation parent) {
		if (parent != null) {
			return parent instanceof ModelPresentation;
		}

		Namespace n = (Namespace) diagram.ase();

		while (n != null && !(n instanceof org.eclipse.uml2.uml.Package)) {
			n = n.getNamespace();
		}

		if (n instanceof Model) {
			return true;
		}

		return false;
	}

	/**
	 * Overridable test the attribute branch uses to decide which parents can hold a part; here any
	 * IClass qualifies.
	 */
	protected boolean isClassElement(IElement element) {
		if (element instanceof IClass) {
			return true;
		}

		return false;
	}

	/**
	 * Models get the presentation from Qq and all other packages the one from Qz.
	 */
	private PackagePresentation createPackagePresentation(IPackage element) {
		PackagePresentation pres = null;

		if (element instanceof IModel) {
			pres = JmodelFactory.aOn.Qq();
		} else {
			pres = JmodelFactory.aOn.Qz();
		}

		return pres;
	}

	/**
	 * Models and other packages get the same command type; they differ only in presentation and in
	 * the root check.
	 */
	private CreatePackageCommand newPackageCommand(IPackage element) {
		CreatePackageCommand command = null;

		if (element instanceof IModel) {
			command = new CreatePackageCommand();
		} else {
			command = new CreatePackageCommand();
		}

		return command;
	}

	/**
	 * The point list holds only the two node points, so bendPoints has length 2 - 2 = 0 and the
	 * loop never runs. The link's Kz collection is therefore cleared and left empty. When both
	 * ends are the same rectangle, bq(true) is also set on the link.
	 */
	protected void setRelationPoints(BinaryRelationPresentation link,
			RectPresentation source, RectPresentation target) {
		List<net.astah.golf.geom2D.e> points = new ArrayList<net.astah.golf.geom2D.e>();

		points.add(source.nv());
		points.add(target.nv());

		// remove source/target end points from list
		net.astah.golf.geom2D.e[] bendPoints = new net.astah.golf.geom2D.e[points
				.size() - 2];

		for (int i = 1; i < points.size() - 1; i++) {
			bendPoints[i - 1] = points.get(i);
		}

		link.Kz().clear();
		link.Kz().addAll(Arrays.asList(bendPoints));

		if (bendPoints.length == 0 && source == target) {
			link.bq(true);
		}
	}

	/**
	 * Builds and runs a containment command only when both nodes are LabelPresentations, taking
	 * the command's diagram from the container's apa(). Returns null for other node kinds, or when
	 * Lb() of the new link is still null after execute.
	 */
	private JomtPresentation createContainmentPresentation(
			INodePresentation containerDiagramNodePresentation,
			INodePresentation containedDiagramNodePresentation) {
		CreateContainmentCommand command = new CreateContainmentCommand();

		Presentation containerPres = ((DiagramNodePresentation) containerDiagramNodePresentation)
				.getPresentation();

		Presentation containedPres = ((DiagramNodePresentation) containedDiagramNodePresentation)
				.getPresentation();

		if (containerPres instanceof LabelPresentation
				&& containedPres instanceof LabelPresentation) {
			ContainmentPresentation linkPresentation = JmodelFactory.aOn.Pz();

			command.g(linkPresentation);

			command.au((LabelPresentation) containerPres);

			command.av((LabelPresentation) containedPres);

			command.d(containerPres.apa());

			command.ep(false);

			command.N(false);

			command.execute();

			if (linkPresentation.Lb() == null) {
				return null;
			}

			return linkPresentation;
		}

		return null;
	}

}

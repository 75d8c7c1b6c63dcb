// Stand-in for the modelling tool's core: the implementation classes of the diagram model.
package net.astah.dd.di.impl;

import net.astah.jmodel.*;
import net.astah.notation.mindmap.*;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * One EMF object class; each nested class implements one stand-in interface (its name is the
 * interface's name after "net.astah.", dots turned into '_') and has the EClass of that name.
 */
public abstract class DiagramElementImpl extends DynamicEObjectImpl {
    protected DiagramElementImpl() {
        eSetClass(Model.c(getClass().getSimpleName()));
        if (this instanceof PathPresentation) {
            eSet(Model.f("nameLabel"), Model.create(LabelPresentation.class));
        }
    }

    /** A shape's size is also the size of its bounds, however it is set (as in Shape.setSize). */
    @Override
    public void eSet(org.eclipse.emf.ecore.EStructuralFeature feature, Object value) {
        super.eSet(feature, value);
        if (this instanceof net.astah.notation.Shape && value instanceof net.astah.notation.Size
                && "size".equals(feature.getName())) {
            ((net.astah.notation.Shape) this).bounds$().f$("width", ((net.astah.notation.Size) value).getWidth());
            ((net.astah.notation.Shape) this).bounds$().f$("height", ((net.astah.notation.Size) value).getHeight());
        }
    }

    public static class dd_dg_Line extends DiagramElementImpl implements net.astah.dd.dg.Line {}
    public static class dd_dg_Rectangle extends DiagramElementImpl implements net.astah.dd.dg.Rectangle {}
    public static class dd_dg_Text extends DiagramElementImpl implements net.astah.dd.dg.Text {}
    public static class dd_dc_Bounds extends DiagramElementImpl implements net.astah.dd.dc.Bounds {}
    public static class dd_dc_Point extends DiagramElementImpl implements net.astah.dd.dc.Point {}
    public static class dd_dc_Dimension extends DiagramElementImpl implements net.astah.dd.dc.Dimension {}
    public static class notation_Shape extends DiagramElementImpl implements net.astah.notation.Shape {}
    public static class notation_GraphicalShape extends DiagramElementImpl implements net.astah.notation.GraphicalShape {}
    public static class notation_TableView extends DiagramElementImpl implements net.astah.notation.TableView {}
    public static class notation_Size extends DiagramElementImpl implements net.astah.notation.Size {}
    public static class notation_RatioAnchor extends DiagramElementImpl implements net.astah.notation.RatioAnchor {}
    public static class notation_mindmap_MMTopicShape extends DiagramElementImpl implements MMTopicShape {}
    public static class notation_mindmap_MMBoundaryShape extends DiagramElementImpl implements MMBoundaryShape {}
    public static class notation_mindmap_MMLabel extends DiagramElementImpl implements MMLabel {}
    public static class notation_mindmap_MMImage extends DiagramElementImpl implements MMImage {}
    public static class notation_mindmap_MMBranchEdge extends DiagramElementImpl implements MMBranchEdge {}
    public static class notation_mindmap_MMLinkEdge extends DiagramElementImpl implements MMLinkEdge {}
    public static class notation_mindmap_MMDiagram extends DiagramElementImpl implements MMDiagram {}
    public static class jmodel_RectPresentation extends DiagramElementImpl implements RectPresentation {}
    public static class jmodel_LabelPresentation extends DiagramElementImpl implements LabelPresentation {}
    public static class jmodel_CompositeJomtPresentation extends DiagramElementImpl implements CompositeJomtPresentation {}
    public static class jmodel_ClassifierPresentation extends DiagramElementImpl implements ClassifierPresentation {}
    public static class jmodel_PackagePresentation extends DiagramElementImpl implements PackagePresentation {}
    public static class jmodel_ModelPresentation extends DiagramElementImpl implements ModelPresentation {}
    public static class jmodel_UseCasePresentation extends DiagramElementImpl implements UseCasePresentation {}
    public static class jmodel_PartPresentation extends DiagramElementImpl implements PartPresentation {}
    public static class jmodel_PortPresentation extends DiagramElementImpl implements PortPresentation {}
    public static class jmodel_InstanceSpecificationPresentation extends DiagramElementImpl implements InstanceSpecificationPresentation {}
    public static class jmodel_StatePresentation extends DiagramElementImpl implements StatePresentation {}
    public static class jmodel_SubmachineStatePresentation extends DiagramElementImpl implements SubmachineStatePresentation {}
    public static class jmodel_FinalStatePresentation extends DiagramElementImpl implements FinalStatePresentation {}
    public static class jmodel_InitialStatePresentation extends DiagramElementImpl implements InitialStatePresentation {}
    public static class jmodel_ChoicePresentation extends DiagramElementImpl implements ChoicePresentation {}
    public static class jmodel_DeepHistoryPresentation extends DiagramElementImpl implements DeepHistoryPresentation {}
    public static class jmodel_ShallowHistoryPresentation extends DiagramElementImpl implements ShallowHistoryPresentation {}
    public static class jmodel_ForkPresentation extends DiagramElementImpl implements ForkPresentation {}
    public static class jmodel_JoinPresentation extends DiagramElementImpl implements JoinPresentation {}
    public static class jmodel_JunctionPointPresentation extends DiagramElementImpl implements JunctionPointPresentation {}
    public static class jmodel_EntryPointPresentation extends DiagramElementImpl implements EntryPointPresentation {}
    public static class jmodel_ExitPointPresentation extends DiagramElementImpl implements ExitPointPresentation {}
    public static class jmodel_ActionPresentation extends DiagramElementImpl implements ActionPresentation {}
    public static class jmodel_CallBehaviorActionPresentation extends DiagramElementImpl implements CallBehaviorActionPresentation {}
    public static class jmodel_SendSignalActionPresentation extends DiagramElementImpl implements SendSignalActionPresentation {}
    public static class jmodel_AcceptEventActionPresentation extends DiagramElementImpl implements AcceptEventActionPresentation {}
    public static class jmodel_AcceptTimeEventActionPresentation extends DiagramElementImpl implements AcceptTimeEventActionPresentation {}
    public static class jmodel_ObjectNodePresentation extends DiagramElementImpl implements ObjectNodePresentation {}
    public static class jmodel_PinPresentation extends DiagramElementImpl implements PinPresentation {}
    public static class jmodel_InputPinPresentation extends DiagramElementImpl implements InputPinPresentation {}
    public static class jmodel_OutputPinPresentation extends DiagramElementImpl implements OutputPinPresentation {}
    public static class jmodel_ActivityParameterNodePresentation extends DiagramElementImpl implements ActivityParameterNodePresentation {}
    public static class jmodel_InitialNodePresentation extends DiagramElementImpl implements InitialNodePresentation {}
    public static class jmodel_ActivityFinalNodePresentation extends DiagramElementImpl implements ActivityFinalNodePresentation {}
    public static class jmodel_FlowFinalNodePresentation extends DiagramElementImpl implements FlowFinalNodePresentation {}
    public static class jmodel_DecisionNodePresentation extends DiagramElementImpl implements DecisionNodePresentation {}
    public static class jmodel_MergeNodePresentation extends DiagramElementImpl implements MergeNodePresentation {}
    public static class jmodel_ForkNodePresentation extends DiagramElementImpl implements ForkNodePresentation {}
    public static class jmodel_JoinNodePresentation extends DiagramElementImpl implements JoinNodePresentation {}
    public static class jmodel_ActivityPartitionPresentation extends DiagramElementImpl implements ActivityPartitionPresentation {}
    public static class jmodel_FramePresentation extends DiagramElementImpl implements FramePresentation {}
    public static class jmodel_CombinedFragmentPresentation extends DiagramElementImpl implements CombinedFragmentPresentation {}
    public static class jmodel_InteractionUsePresentation extends DiagramElementImpl implements InteractionUsePresentation {}
    public static class jmodel_ObjectPresentation extends DiagramElementImpl implements ObjectPresentation {}
    public static class jmodel_LifelinePresentation extends DiagramElementImpl implements LifelinePresentation {}
    public static class jmodel_ExecutionSpecificationPresentation extends DiagramElementImpl implements ExecutionSpecificationPresentation {}
    public static class jmodel_SequenceMessageEndPresentation extends DiagramElementImpl implements SequenceMessageEndPresentation {}
    public static class jmodel_SequenceDestructionPresentation extends DiagramElementImpl implements SequenceDestructionPresentation {}
    public static class jmodel_StateInvariantPresentation extends DiagramElementImpl implements StateInvariantPresentation {}
    public static class jmodel_NotePresentation extends DiagramElementImpl implements NotePresentation {}
    public static class jmodel_TextPresentation extends DiagramElementImpl implements TextPresentation {}
    public static class jmodel_ImagePresentation extends DiagramElementImpl implements ImagePresentation {}
    public static class jmodel_QualifierBoxPresentation extends DiagramElementImpl implements QualifierBoxPresentation {}
    public static class jmodel_CellPresentation extends DiagramElementImpl implements CellPresentation {}
    public static class jmodel_MMTopicPresentation extends DiagramElementImpl implements MMTopicPresentation {}
    public static class jmodel_MMBoundaryPresentation extends DiagramElementImpl implements MMBoundaryPresentation {}
    public static class jmodel_CommunicationMessagePresentation extends DiagramElementImpl implements CommunicationMessagePresentation {}
    public static class jmodel_GeneralizationGroupPresentation extends DiagramElementImpl implements GeneralizationGroupPresentation {}
    public static class jmodel_ContainmentGroupPresentation extends DiagramElementImpl implements ContainmentGroupPresentation {}
    public static class jmodel_LinePresentation extends DiagramElementImpl implements LinePresentation {}
    public static class jmodel_PolyLinePresentation extends DiagramElementImpl implements PolyLinePresentation {}
    public static class jmodel_PathPresentation extends DiagramElementImpl implements PathPresentation {}
    public static class jmodel_BinaryRelationPresentation extends DiagramElementImpl implements BinaryRelationPresentation {}
    public static class jmodel_BinaryRelationNameDirectionPresentation extends DiagramElementImpl implements BinaryRelationNameDirectionPresentation {}
    public static class jmodel_AssociationPresentation extends DiagramElementImpl implements AssociationPresentation {}
    public static class jmodel_GeneralizationPresentation extends DiagramElementImpl implements GeneralizationPresentation {}
    public static class jmodel_DependencyPresentation extends DiagramElementImpl implements DependencyPresentation {}
    public static class jmodel_RealizationPresentation extends DiagramElementImpl implements RealizationPresentation {}
    public static class jmodel_UsagePresentation extends DiagramElementImpl implements UsagePresentation {}
    public static class jmodel_IncludePresentation extends DiagramElementImpl implements IncludePresentation {}
    public static class jmodel_ExtendPresentation extends DiagramElementImpl implements ExtendPresentation {}
    public static class jmodel_TemplateBindingPresentation extends DiagramElementImpl implements TemplateBindingPresentation {}
    public static class jmodel_ConnectorPresentation extends DiagramElementImpl implements ConnectorPresentation {}
    public static class jmodel_ContainmentPresentation extends DiagramElementImpl implements ContainmentPresentation {}
    public static class jmodel_InstanceSpecificationLinkPresentation extends DiagramElementImpl implements InstanceSpecificationLinkPresentation {}
    public static class jmodel_TransitionPresentation extends DiagramElementImpl implements TransitionPresentation {}
    public static class jmodel_ActivityEdgePresentation extends DiagramElementImpl implements ActivityEdgePresentation {}
    public static class jmodel_ControlFlowPresentation extends DiagramElementImpl implements ControlFlowPresentation {}
    public static class jmodel_SequenceMessagePresentation extends DiagramElementImpl implements SequenceMessagePresentation {}
    public static class jmodel_NoteAnchorPresentation extends DiagramElementImpl implements NoteAnchorPresentation {}
    public static class jmodel_AssociationClassAnchorPresentation extends DiagramElementImpl implements AssociationClassAnchorPresentation {}
    public static class jmodel_TimeConstraintPresentation extends DiagramElementImpl implements TimeConstraintPresentation {}
    public static class jmodel_DurationConstraintPresentation extends DiagramElementImpl implements DurationConstraintPresentation {}
    public static class jmodel_MMEdgePresentation extends DiagramElementImpl implements MMEdgePresentation {}
    public static class jmodel_MMLinkPresentation extends DiagramElementImpl implements MMLinkPresentation {}
    public static class jmodel_UMLClassDiagram extends DiagramElementImpl implements UMLClassDiagram {}
    public static class jmodel_UMLUseCaseDiagram extends DiagramElementImpl implements UMLUseCaseDiagram {}
    public static class jmodel_UMLStateChartDiagram extends DiagramElementImpl implements UMLStateChartDiagram {}
    public static class jmodel_UMLActivityDiagram extends DiagramElementImpl implements UMLActivityDiagram {}
    public static class jmodel_UMLSequenceDiagram extends DiagramElementImpl implements UMLSequenceDiagram {}
    public static class jmodel_UMLCompositeStructureDiagram extends DiagramElementImpl implements UMLCompositeStructureDiagram {}
    public static class dd_dg_Image extends DiagramElementImpl implements net.astah.dd.dg.Image {}
    public static class notation_Line extends DiagramElementImpl implements net.astah.notation.LineConstraint {}
    public static class notation_RightAngleLine extends DiagramElementImpl implements net.astah.notation.LineConstraint {}
    public static class notation_Curve extends DiagramElementImpl implements net.astah.notation.LineConstraint {}
    public static class notation_RightAngleCurve extends DiagramElementImpl implements net.astah.notation.LineConstraint {}
}

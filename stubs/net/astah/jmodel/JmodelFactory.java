// Stand-in for the modelling tool's core: the factory of presentations.
package net.astah.jmodel;

import net.astah.dd.di.impl.Model;

/**
 * eINSTANCE, INSTANCE and aOn are the same factory; the short-named methods create the same
 * presentations as the create* ones (e.g. Qf() an instance specification, PV() a generalization).
 */
public interface JmodelFactory {
    JmodelFactory INSTANCE = new JmodelFactory() {
    };
    JmodelFactory eINSTANCE = INSTANCE;
    JmodelFactory aOn = INSTANCE;

    default ExtendPresentation createExtendPresentation() { return Model.create(ExtendPresentation.class); }
    default IncludePresentation createIncludePresentation() { return Model.create(IncludePresentation.class); }
    default ConnectorPresentation createConnectorPresentation() { return Model.create(ConnectorPresentation.class); }
    default UsagePresentation createUsagePresentation() { return Model.create(UsagePresentation.class); }
    default RealizationPresentation createRealizationPresentation() { return Model.create(RealizationPresentation.class); }
    default PortPresentation createPortPresentation() { return Model.create(PortPresentation.class); }
    default ClassifierPresentation createClassifierPresentation() { return Model.create(ClassifierPresentation.class); }
    default NoteAnchorPresentation createNoteAnchorPresentation() { return Model.create(NoteAnchorPresentation.class); }
    default NotePresentation createNotePresentation() { return Model.create(NotePresentation.class); }
    default TextPresentation createTextPresentation() { return Model.create(TextPresentation.class); }
    default ImagePresentation createImagePresentation() { return Model.create(ImagePresentation.class); }
    default RectPresentation createRectPresentation() { return Model.create(RectPresentation.class); }
    default LinePresentation createLinePresentation() { return Model.create(LinePresentation.class); }
    default StatePresentation createStatePresentation() { return Model.create(StatePresentation.class); }
    default InitialStatePresentation createInitialPseudostatePresentation() { return Model.create(InitialStatePresentation.class); }
    default ChoicePresentation createChoicePresentation() { return Model.create(ChoicePresentation.class); }
    default JunctionPointPresentation createJunctionPresentation() { return Model.create(JunctionPointPresentation.class); }
    default ShallowHistoryPresentation createShallowHistoryPresentation() { return Model.create(ShallowHistoryPresentation.class); }
    default DeepHistoryPresentation createDeepHistoryPresentation() { return Model.create(DeepHistoryPresentation.class); }
    default FinalStatePresentation createFinalStatePresentation() { return Model.create(FinalStatePresentation.class); }
    default SubmachineStatePresentation createSubmachineStatePresentation() { return Model.create(SubmachineStatePresentation.class); }
    default UseCasePresentation createUseCasePresentation() { return Model.create(UseCasePresentation.class); }
    default InitialNodePresentation createInitialNodePresentation() { return Model.create(InitialNodePresentation.class); }
    default ActivityFinalNodePresentation createActivityFinalNodePresentation() { return Model.create(ActivityFinalNodePresentation.class); }
    default ActionPresentation createActionPresentation() { return Model.create(ActionPresentation.class); }
    default FlowFinalNodePresentation createFlowFinalNodePresentation() { return Model.create(FlowFinalNodePresentation.class); }
    default SendSignalActionPresentation createSendSignalActionPresentation() { return Model.create(SendSignalActionPresentation.class); }
    default AcceptEventActionPresentation createAcceptEventActionPresentation() { return Model.create(AcceptEventActionPresentation.class); }
    default AcceptTimeEventActionPresentation createAcceptTimeEventActionPresentation() { return Model.create(AcceptTimeEventActionPresentation.class); }
    default CallBehaviorActionPresentation createCallBehaviorActionPresentation() { return Model.create(CallBehaviorActionPresentation.class); }
    default InputPinPresentation createInputPinPresentation() { return Model.create(InputPinPresentation.class); }
    default OutputPinPresentation createOutputPinPresentation() { return Model.create(OutputPinPresentation.class); }
    default ControlFlowPresentation createControlFlowPresentation() { return Model.create(ControlFlowPresentation.class); }
    default ObjectNodePresentation createObjectNodePresentation() { return Model.create(ObjectNodePresentation.class); }
    default ActivityParameterNodePresentation createActivityParameterNodePresentation() { return Model.create(ActivityParameterNodePresentation.class); }
    default DecisionNodePresentation createDecisionNodePresentation() { return Model.create(DecisionNodePresentation.class); }
    default MergeNodePresentation createMergeNodePresentation() { return Model.create(MergeNodePresentation.class); }
    default ForkNodePresentation createForkNodePresentation() { return Model.create(ForkNodePresentation.class); }
    default JoinNodePresentation createJoinNodePresentation() { return Model.create(JoinNodePresentation.class); }
    default BinaryRelationPresentation createBinaryRelationPresentation() { return Model.create(BinaryRelationPresentation.class); }
    default ActivityPartitionPresentation createActivityPartitionPresentation() { return Model.create(ActivityPartitionPresentation.class); }
    default TransitionPresentation QY() { return Model.create(TransitionPresentation.class); }
    default ForkPresentation PR() { return Model.create(ForkPresentation.class); }
    default JoinPresentation Qj() { return Model.create(JoinPresentation.class); }
    default InstanceSpecificationPresentation Qf() { return Model.create(InstanceSpecificationPresentation.class); }
    default InstanceSpecificationLinkPresentation Qe() { return Model.create(InstanceSpecificationLinkPresentation.class); }
    default LifelinePresentation Qn() { return Model.create(LifelinePresentation.class); }
    default CombinedFragmentPresentation Ps() { return Model.create(CombinedFragmentPresentation.class); }
    default InteractionUsePresentation Qh() { return Model.create(InteractionUsePresentation.class); }
    default StateInvariantPresentation QO() { return Model.create(StateInvariantPresentation.class); }
    default SequenceDestructionPresentation QK() { return Model.create(SequenceDestructionPresentation.class); }
    default SequenceMessagePresentation QM() { return Model.create(SequenceMessagePresentation.class); }
    default GeneralizationPresentation PV() { return Model.create(GeneralizationPresentation.class); }
    default AssociationPresentation Pm() { return Model.create(AssociationPresentation.class); }
    default DependencyPresentation PF() { return Model.create(DependencyPresentation.class); }
    default TemplateBindingPresentation QU() { return Model.create(TemplateBindingPresentation.class); }
    default UseCasePresentation Rh() { return createUseCasePresentation(); }
    default ClassifierPresentation Pr() { return createClassifierPresentation(); }
    default PartPresentation bq() { return Model.create(PartPresentation.class); }
    default ModelPresentation Qq() { return Model.create(ModelPresentation.class); }
    default PackagePresentation Qz() { return Model.create(PackagePresentation.class); }
    default ContainmentPresentation Pz() { return Model.create(ContainmentPresentation.class); }
}

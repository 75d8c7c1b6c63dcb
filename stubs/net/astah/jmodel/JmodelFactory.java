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

    /** A new node presentation of its kind's plain default size; editors may set another after. */
    private static <T extends Presentation> T node(Class<T> type, double width, double height) {
        T p = Model.create(type);
        p.setSize(width, height);
        return p;
    }

    default ExtendPresentation createExtendPresentation() { return Model.create(ExtendPresentation.class); }
    default IncludePresentation createIncludePresentation() { return Model.create(IncludePresentation.class); }
    default ConnectorPresentation createConnectorPresentation() { return Model.create(ConnectorPresentation.class); }
    default UsagePresentation createUsagePresentation() { return Model.create(UsagePresentation.class); }
    default RealizationPresentation createRealizationPresentation() { return Model.create(RealizationPresentation.class); }
    default PortPresentation createPortPresentation() { return node(PortPresentation.class, 10, 10); }
    default ClassifierPresentation createClassifierPresentation() { return node(ClassifierPresentation.class, 80, 40); }
    default NoteAnchorPresentation createNoteAnchorPresentation() { return Model.create(NoteAnchorPresentation.class); }
    default NotePresentation createNotePresentation() { return node(NotePresentation.class, 80, 40); }
    default TextPresentation createTextPresentation() { return node(TextPresentation.class, 80, 20); }
    default ImagePresentation createImagePresentation() { return node(ImagePresentation.class, 80, 40); }
    default RectPresentation createRectPresentation() { return node(RectPresentation.class, 80, 40); }
    default LinePresentation createLinePresentation() { return Model.create(LinePresentation.class); }
    default StatePresentation createStatePresentation() { return node(StatePresentation.class, 80, 40); }
    default InitialStatePresentation createInitialPseudostatePresentation() { return node(InitialStatePresentation.class, 20, 20); }
    default ChoicePresentation createChoicePresentation() { return node(ChoicePresentation.class, 20, 20); }
    default JunctionPointPresentation createJunctionPresentation() { return node(JunctionPointPresentation.class, 20, 20); }
    default ShallowHistoryPresentation createShallowHistoryPresentation() { return node(ShallowHistoryPresentation.class, 20, 20); }
    default DeepHistoryPresentation createDeepHistoryPresentation() { return node(DeepHistoryPresentation.class, 20, 20); }
    default FinalStatePresentation createFinalStatePresentation() { return node(FinalStatePresentation.class, 20, 20); }
    default SubmachineStatePresentation createSubmachineStatePresentation() { return node(SubmachineStatePresentation.class, 80, 40); }
    default UseCasePresentation createUseCasePresentation() { return node(UseCasePresentation.class, 80, 40); }
    default InitialNodePresentation createInitialNodePresentation() { return node(InitialNodePresentation.class, 20, 20); }
    default ActivityFinalNodePresentation createActivityFinalNodePresentation() { return node(ActivityFinalNodePresentation.class, 20, 20); }
    default ActionPresentation createActionPresentation() { return node(ActionPresentation.class, 80, 40); }
    default FlowFinalNodePresentation createFlowFinalNodePresentation() { return node(FlowFinalNodePresentation.class, 20, 20); }
    default SendSignalActionPresentation createSendSignalActionPresentation() { return node(SendSignalActionPresentation.class, 80, 40); }
    default AcceptEventActionPresentation createAcceptEventActionPresentation() { return node(AcceptEventActionPresentation.class, 80, 40); }
    default AcceptTimeEventActionPresentation createAcceptTimeEventActionPresentation() { return node(AcceptTimeEventActionPresentation.class, 20, 20); }
    default CallBehaviorActionPresentation createCallBehaviorActionPresentation() { return node(CallBehaviorActionPresentation.class, 80, 40); }
    default InputPinPresentation createInputPinPresentation() { return node(InputPinPresentation.class, 10, 10); }
    default OutputPinPresentation createOutputPinPresentation() { return node(OutputPinPresentation.class, 10, 10); }
    default ControlFlowPresentation createControlFlowPresentation() { return Model.create(ControlFlowPresentation.class); }
    default ObjectNodePresentation createObjectNodePresentation() { return node(ObjectNodePresentation.class, 40, 20); }
    default ActivityParameterNodePresentation createActivityParameterNodePresentation() { return node(ActivityParameterNodePresentation.class, 40, 20); }
    default DecisionNodePresentation createDecisionNodePresentation() { return node(DecisionNodePresentation.class, 20, 20); }
    default MergeNodePresentation createMergeNodePresentation() { return node(MergeNodePresentation.class, 20, 20); }
    default ForkNodePresentation createForkNodePresentation() { return node(ForkNodePresentation.class, 80, 6); }
    default JoinNodePresentation createJoinNodePresentation() { return node(JoinNodePresentation.class, 80, 6); }
    default BinaryRelationPresentation createBinaryRelationPresentation() { return Model.create(BinaryRelationPresentation.class); }
    default ActivityPartitionPresentation createActivityPartitionPresentation() { return node(ActivityPartitionPresentation.class, 200, 300); }
    default TransitionPresentation QY() { return Model.create(TransitionPresentation.class); }
    default ForkPresentation PR() { return node(ForkPresentation.class, 80, 6); }
    default JoinPresentation Qj() { return node(JoinPresentation.class, 80, 6); }
    default InstanceSpecificationPresentation Qf() { return node(InstanceSpecificationPresentation.class, 80, 40); }
    default InstanceSpecificationLinkPresentation Qe() { return Model.create(InstanceSpecificationLinkPresentation.class); }
    default LifelinePresentation Qn() { return node(LifelinePresentation.class, 80, 40); }
    default CombinedFragmentPresentation Ps() { return node(CombinedFragmentPresentation.class, 200, 100); }
    default InteractionUsePresentation Qh() { return node(InteractionUsePresentation.class, 200, 100); }
    default StateInvariantPresentation QO() { return node(StateInvariantPresentation.class, 80, 40); }
    default SequenceDestructionPresentation QK() { return node(SequenceDestructionPresentation.class, 20, 20); }
    default SequenceMessagePresentation QM() { return Model.create(SequenceMessagePresentation.class); }
    default GeneralizationPresentation PV() { return Model.create(GeneralizationPresentation.class); }
    default AssociationPresentation Pm() { return Model.create(AssociationPresentation.class); }
    default DependencyPresentation PF() { return Model.create(DependencyPresentation.class); }
    default TemplateBindingPresentation QU() { return Model.create(TemplateBindingPresentation.class); }
    default UseCasePresentation Rh() { return createUseCasePresentation(); }
    default ClassifierPresentation Pr() { return createClassifierPresentation(); }
    default PartPresentation bq() { return node(PartPresentation.class, 80, 40); }
    default ModelPresentation Qq() { return node(ModelPresentation.class, 80, 40); }
    default PackagePresentation Qz() { return node(PackagePresentation.class, 80, 40); }
    default ContainmentPresentation Pz() { return Model.create(ContainmentPresentation.class); }
}

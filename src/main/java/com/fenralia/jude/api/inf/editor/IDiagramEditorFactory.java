/*
 * Hands out one editor per diagram kind, and every getter can throw InvalidUsingException. The
 * block definition, internal block, parametric and requirement editors it returns add no methods
 * to DiagramEditor.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;

public interface IDiagramEditorFactory {
    ClassDiagramEditor getClassDiagramEditor() throws InvalidUsingException;
    UseCaseDiagramEditor getUseCaseDiagramEditor() throws InvalidUsingException;
    CompositeStructureDiagramEditor getCompositeStructureDiagramEditor() throws InvalidUsingException;
    StateMachineDiagramEditor getStateMachineDiagramEditor() throws InvalidUsingException;
    SequenceDiagramEditor getSequenceDiagramEditor() throws InvalidUsingException;
    /**
     * Returns MindmapEditor, which carries the topic operations, not the method-less
     * MindmapDiagramEditor.
     */
    MindmapEditor getMindmapEditor() throws InvalidUsingException;
    RequirementDiagramEditor getRequirementDiagramEditor() throws InvalidUsingException;
    ActivityDiagramEditor getActivityDiagramEditor() throws InvalidUsingException;
    BlockDefinitionDiagramEditor getBlockDefinitionDiagramEditor() throws InvalidUsingException;
    InternalBlockDiagramEditor getInternalBlockDiagramEditor() throws InvalidUsingException;
    ParametricDiagramEditor getParametricDiagramEditor() throws InvalidUsingException;
}

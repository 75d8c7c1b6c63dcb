/*
 * Hands out model editors, which change elements rather than diagrams; unlike the diagram editor
 * factory, its getters throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IModelEditorFactory {
    BasicModelEditor getBasicModelEditor() throws InvalidEditingException;
    UseCaseModelEditor getUseCaseModelEditor() throws InvalidEditingException;
    CompositeStructureModelEditor getCompositeStructureModelEditor() throws InvalidEditingException;
    /**
     * Deprecated, and the MindmapDiagramEditor it returns declares no methods.
     */
    @Deprecated
    MindmapDiagramEditor getMindmapDiagramEditor() throws InvalidEditingException;
    SysmlModelEditor getSysmlModelEditor() throws InvalidEditingException;
}

/*
 * Adds notes and note anchors to the plain diagram operations; the behaviour and structure editors
 * build on it, so every diagram editor derived from those can annotate.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;

public interface BasicDiagramEditor extends DiagramEditor {
    ILinkPresentation createNoteAnchor(INodePresentation note, IPresentation p) throws InvalidEditingException;
    /**
     * The three-argument overload also names an element, beside the presentation p, for the
     * anchor.
     */
    ILinkPresentation createNoteAnchor(INodePresentation note, IPresentation p, IElement element) throws InvalidEditingException;
    INodePresentation createNote(String content, Point2D point) throws InvalidEditingException;
}

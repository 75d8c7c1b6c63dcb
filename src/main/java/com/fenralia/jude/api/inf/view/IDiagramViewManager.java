/*
 * Contract for working with the diagram editor: view properties stored per presentation under
 * string keys, the current and open diagrams and opening or closing them, selection of
 * presentations, automatic layout, conversion between integer device coordinates and double world
 * coordinates, zoom and pan, and adding or removing entity-selection, drop-target and
 * editor-selection listeners. Layout and diagram auto-creation declare InvalidEditingException,
 * view-property access declares InvalidUsingException, and the other methods declare no checked
 * exception.
 */
package com.fenralia.jude.api.inf.view;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public interface IDiagramViewManager {
    /**
     * setViewProperty sets one key on one presentation, while setViewProperties applies one map of
     * key-value pairs to every presentation in the array.
     */
    void setViewProperty(IPresentation presentation, String key, Object value) throws InvalidUsingException;
    void setViewProperties(IPresentation[] presentations, Map<String, Object> properties) throws InvalidUsingException;
    Object getViewProperty(IPresentation presentation, String key) throws InvalidUsingException;
    Map<String, Object> getViewProperties(IPresentation presentation) throws InvalidUsingException;
    void clearAllViewProperties(IPresentation presentation) throws InvalidUsingException;
    /**
     * Two overloads clear the properties either of one presentation or for a whole diagram.
     */
    void clearAllViewProperties(IDiagram diagram) throws InvalidUsingException;
    void showInDiagramEditor(IPresentation presentation);
    IDiagram getCurrentDiagram();
    Rectangle2D getCurrentDiagramEditorBoundsRect();
    IPresentation[] getSelectedPresentations();
    IElement[] getSelectedElements();
    void addEntitySelectionListener(IEntitySelectionListener listener);
    void removeEntitySelectionListener(IEntitySelectionListener listener);
    void addDropTargetListener(DiagramDropTargetListener listener);
    void removeDropTargetListener(DropTargetListener listener);
    void layoutAll() throws InvalidEditingException;
    void layoutSelected() throws InvalidEditingException;
    IDiagram autoCreateClassDiagram(IClass selectedElement, boolean autoLayout) throws InvalidEditingException;
    IDiagram[] getOpenDiagrams();
    void open(IDiagram diagram);
    void closeCurrentDiagramEditor();
    void close(IDiagram diagram);
    void closeAll();
    void select(IPresentation presentationToSelect);
    void select(IPresentation[] presentationsToSelect);
    void selectAll();
    void unselectAll();
    /**
     * Device coordinates are ints and world coordinates doubles, so converting world to device
     * drops any fractional part; toWorldCoord returns both axes as one Point2D.
     */
    double toWorldCoordX(int xDevice);
    double toWorldCoordY(int yDevice);
    Point2D toWorldCoord(int xDevice, int yDevice);
    int toDeviceCoordX(double xWorld);
    int toDeviceCoordY(double yWorld);
    void addDiagramEditorSelectionListener(IDiagramEditorSelectionListener listener);
    void removeDiagramEditorSelectionListener(IDiagramEditorSelectionListener listener);
    void zoom(double zoomFactor, boolean isReset);
    void pan(double dx, double dy);
    double getZoomFactor();
}

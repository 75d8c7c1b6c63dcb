/*
 * A state in a state machine with entry, exit and do activity strings, internal transitions and
 * subvertexes. A state can have several regions: getRegionSize gives their count, and
 * getRegionRectangle and getSubvertexes(int) take a region index, both declaring
 * InvalidUsingException. Internal transitions are added from guard, event and action strings and
 * are removed only all together.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;

import java.awt.geom.Rectangle2D;

public interface IState extends IVertex {
    IStateMachine getSubmachine();
    boolean isSubmachineState();
    String getEntry();
    String getExit();
    String getDoActivity();
    ITransition[] getInternalTransitions();
    IVertex[] getSubvertexes();
    Rectangle2D getRegionRectangle(int index) throws InvalidUsingException;
    int getRegionSize();
    IVertex[] getSubvertexes(int index) throws InvalidUsingException;
    void addInternalTransition(String guard, String event, String action) throws InvalidEditingException;
    void deleteAllInternalTransitions() throws InvalidEditingException;
    void setDoActivity(String doActivity) throws InvalidEditingException;
    void setEntry(String entry) throws InvalidEditingException;
    void setExit(String exit) throws InvalidEditingException;
    IPseudostate[] getConnectionPoints();
}

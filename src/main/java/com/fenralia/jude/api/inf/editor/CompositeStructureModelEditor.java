/*
 * Model-level counterpart of the composite structure editor: creates connectors between
 * attribute-and-port pairs and usages or realizations from a port to a type, with no diagram
 * involved.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.IUsage;

public interface CompositeStructureModelEditor {
    /**
     * Each end is an attribute paired with one of its ports.
     */
    IConnector createConnector(IAttribute end1, IPort port1, IAttribute end2, IPort port2) throws InvalidEditingException;
    /**
     * Usage and realization take the same port, type and fqi string arguments.
     */
    IUsage createUsage(IPort ownerPort, IClass type, String fqi) throws InvalidEditingException;
    IRealization createRealization(IPort port, IClass type, String fqi) throws InvalidEditingException;
}

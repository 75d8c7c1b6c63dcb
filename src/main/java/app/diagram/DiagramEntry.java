package app.diagram;

import org.eclipse.emf.common.notify.Adapter;

/**
 * An entry attached to a diagram element as an EMF adapter, e.g. the view properties of a
 * presentation (ViewPropertyHolder).
 */
public interface DiagramEntry extends Adapter {
}

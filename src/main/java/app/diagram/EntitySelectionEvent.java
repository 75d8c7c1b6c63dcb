/*
 * Carries no data; each entity-selection notification passes a fresh instance.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.IEntitySelectionEvent;

public class EntitySelectionEvent implements IEntitySelectionEvent {
}

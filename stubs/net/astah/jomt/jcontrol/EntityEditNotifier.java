// Stand-in for the modelling tool's core: passes deletions and renames to the hooks.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import net.astah.jmodel.Presentation;
import org.eclipse.uml2.uml.Element;

public class EntityEditNotifier implements EntityEditHook {
    private static final EntityEditNotifier INSTANCE = new EntityEditNotifier();
    private final List<EntityEditHook> hooks = new ArrayList<>();

    public static EntityEditNotifier getInstance() {
        return INSTANCE;
    }

    public void addHook(EntityEditHook hook) {
        if (!hooks.contains(hook)) {
            hooks.add(hook);
        }
    }

    @Override
    public void notifyEntitiesDeleted(Element[] elements) {
        hooks.forEach(h -> h.notifyEntitiesDeleted(elements));
    }

    @Override
    public void notifyPresentationsDeleted(Presentation[] presentations) {
        hooks.forEach(h -> h.notifyPresentationsDeleted(presentations));
    }

    @Override
    public void notifyEntityRenamed(Element element, String newName) {
        hooks.forEach(h -> h.notifyEntityRenamed(element, newName));
    }
}

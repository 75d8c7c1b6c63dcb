// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/** A mind map; bQY() is the root topic, bQZ() the floating topics. */
public interface MMDiagram extends net.astah.notation.Diagram {
    default void setRootTopic(MMTopicShape t) {
        f$("root", t);
    }

    default MMTopicShape bQY() {
        return (MMTopicShape) f$("root");
    }

    default EList<MMTopicShape> bQZ() {
        EList<MMTopicShape> r = new BasicEList<>();
        eAllContents().forEachRemaining(o -> {
            if (o instanceof MMTopicShape && ((MMTopicShape) o).isFloating()) {
                r.add((MMTopicShape) o);
            }
        });
        return r;
    }
}

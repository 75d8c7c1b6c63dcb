// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

import net.astah.dd.di.impl.Model;

public interface MMNotationFactory {
    MMNotationFactory eINSTANCE = new MMNotationFactory() {
    };

    default MMDiagram createMMDiagram() {
        return Model.create(MMDiagram.class);
    }

    default MMTopicShape createMMTopicShape() {
        return Model.create(MMTopicShape.class);
    }

    default MMLinkEdge createMMLinkEdge() {
        return Model.create(MMLinkEdge.class);
    }

    default MMLabel createMMLabel() {
        return Model.create(MMLabel.class);
    }

    default MMImage createMMImage() {
        return Model.create(MMImage.class);
    }
}

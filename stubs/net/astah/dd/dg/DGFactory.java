// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

import net.astah.dd.di.impl.Model;

public interface DGFactory {
    DGFactory eINSTANCE = new DGFactory() {
    };

    default Text createText() {
        return Model.create(Text.class);
    }

    default Rectangle createRectangle() {
        return Model.create(Rectangle.class);
    }

    default Image createImage() {
        return Model.create(Image.class);
    }

    default Line createLine() {
        return Model.create(Line.class);
    }
}

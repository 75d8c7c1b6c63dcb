// Stand-in for the modelling tool's core: product licensing.
package net.astah.notation.mindmap;

import net.astah.core.product.Feature;

public class MindmapFeatures {
    public static final Feature MINDMAP = new Feature("mindmap");
}

// Stand-in for the modelling tool's core: product licensing.
package net.astah.jomt;

import net.astah.core.product.Feature;

public class Features {
    public static final Feature ASTAH_FEATURE = new Feature("tool");
}

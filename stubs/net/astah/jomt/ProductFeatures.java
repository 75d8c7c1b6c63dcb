// Stand-in for the modelling tool's core: product licensing.
package net.astah.jomt;

import net.astah.core.product.Feature;

public class ProductFeatures {
    public static final Feature API = new Feature("api");
}

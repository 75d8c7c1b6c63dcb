// Stand-in for the modelling tool's core: product licensing.
package net.astah.core.product;

import java.util.Collections;
import java.util.List;

/** An installed product; the stand-in has none. */
public abstract class Product {
    public abstract String getVersion();

    public static List<Product> getProducts(Feature[] features) {
        return Collections.emptyList();
    }
}

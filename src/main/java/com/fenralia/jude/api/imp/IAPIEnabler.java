/*
 * Exposes the name, version and edition code of a product that enables the API. findEnabler walks
 * the products offering the API feature in the order Product.getProducts gives them. It returns
 * the first one that is licensed and adapts to this interface, or null if none does.
 */
package com.fenralia.jude.api.imp;

import net.astah.core.product.Feature;
import net.astah.core.product.LicenseManager;
import net.astah.core.product.Product;
import net.astah.jomt.ProductFeatures;

import org.eclipse.core.runtime.Adapters;

public interface IAPIEnabler {
    public String getProductName();
    public String getProductVersion();
    public int getEditionCode();

    // returns the enabler of the first licensed product that adapts to IAPIEnabler
    static IAPIEnabler findEnabler() {
        for (Product product : Product.getProducts(new Feature[]{ProductFeatures.API})) {
            // Unlicensed products are skipped even when they could adapt.
            if (LicenseManager.getLicense(product) != null) {
                IAPIEnabler enabler = Adapters.adapt(product, IAPIEnabler.class);
                if (enabler != null) {
                    return enabler;
                }
            }
        }
        return null;
    }
}

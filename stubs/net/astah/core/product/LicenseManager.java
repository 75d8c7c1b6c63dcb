// Stand-in for the modelling tool's core: product licensing.
package net.astah.core.product;

/** Always refuses: no feature is confirmed and no product has a licence. */
public class LicenseManager {
    public static boolean confirm(Feature feature) {
        return false;
    }

    public static Object getLicense(Product product) {
        return null;
    }
}

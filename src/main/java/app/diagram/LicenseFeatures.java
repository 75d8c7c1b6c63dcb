/*
 * Holds the feature constant that the API's licence checks ask about.
 */
package app.diagram;

import net.astah.core.product.Feature;

/** The licensed features the API asks the licence manager for. */
public class LicenseFeatures {
    public static final Feature MODELING = new Feature("modeling");
}

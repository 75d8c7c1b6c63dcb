// Stand-in for the modelling tool's core: product licensing.
package net.astah.core.product;

/** A licensed feature. */
public final class Feature {
    private final String id;

    public Feature(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
